/*
 * Carries one parsed product: its label file, data file, LID and version. The generator tests its
 * LID by substring against collection LIDs, copies both files into each matching collection
 * directory, and writes "P,lid::version" lines into the collection inventory.
 */
package esac.archive.npsa.bundlegen.label;

import java.io.File;

public class ProductLabelObject {

    private File productLabelFile;
    private File productFile;
    private String productLid;
    private String version;

    public File getProductLabelFile() {
        return productLabelFile;
    }

    public void setProductLabelFile(File productLabelFile) {
        this.productLabelFile = productLabelFile;
    }

    public File getProductFile() {
        return productFile;
    }

    public void setProductFile(File productFile) {
        this.productFile = productFile;
    }

    public String getProductLid() {
        return productLid;
    }

    public void setProductLid(String productLid) {
        this.productLid = productLid;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
