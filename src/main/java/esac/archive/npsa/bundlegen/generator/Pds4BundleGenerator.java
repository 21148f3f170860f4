/*
 * Lays out a bundle directory on disk from a filled BundleLabelObject. generateBundle creates the
 * bundle directory and marks a collection primary when some product LID contains its LID. For each
 * primary collection it creates a subdirectory holding a product inventory .tab file, a collection
 * label, and copies of each matching product's label and data file. It then rebuilds the bundle's
 * member entries from the updated collections and writes the bundle label, with labels filled from
 * fixed template paths resolved against the working directory.
 */
package esac.archive.npsa.bundlegen.generator;

import esac.archive.npsa.bundlegen.label.BundleLabelObject;
import esac.archive.npsa.bundlegen.label.CollectionLabelObject;
import esac.archive.npsa.bundlegen.label.ProductLabelObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.io.FileUtils;

public class Pds4BundleGenerator {

    /**
     * Generates the PDS4 bundle structure in the local filesystem.
     *
     * @param bundleName  Name of the bundle to be generated
     * @param labelObject BundleObject containing all necessary data to generate the bundle.
     * @return the generated bundle directory
     * @throws IOException if a directory or file cannot be created or copied
     */
    public File generateBundle(String bundleName, BundleLabelObject labelObject) throws IOException {

        // A relative path, so the bundle lands in the current working directory; mkdir fails if
        // the directory already exists, so a second run with the same name stops here.
        File bundleDir = new File(bundleName);

        if (!bundleDir.mkdir()) {
            throw new IOException("Could not create bundle directory [" + bundleName + "].");
        }

        List<CollectionLabelObject> updatedCollections = new ArrayList<CollectionLabelObject>();

        for (CollectionLabelObject cObj : labelObject.getCollectionObjects()) {
            for (ProductLabelObject pObj : labelObject.getProducts()) {

                System.out.println("POBJ: " + pObj.getProductLid());
                System.out.println("COBJ: " + cObj.getCollectionLid());

                // A substring test: collection LID "urn:x:b:data" matches product
                // "urn:x:b:data:p1" and any other product LID that contains it anywhere.
                if (pObj.getProductLid().contains(cObj.getCollectionLid())) {
                    cObj.setMemberStatus("primary");
                }
            }
            // A status already in the mapping before this call is kept unless a match overwrote it
            // with primary; only an unset status defaults to secondary.
            if (cObj.getMemberStatus() == null) {
                cObj.setMemberStatus("secondary");
            }
            if (cObj.getMemberStatus().equalsIgnoreCase("primary")) {

                File collectionDir = new File(bundleDir, cObj.getName());

                if (!collectionDir.exists()) {
                    if (!collectionDir.mkdir()) {
                        throw new IOException("Could not create collection directory [" + collectionDir + "].");
                    }
                }

                File collectionLabelFile = new File(collectionDir, "collection_" + cObj.getName() + ".xml");
                // The tab file is written before the label because its byte length and line count
                // go into the collection mapping that fills the label; for three matching products
                // the records value is "3", one line per product.
                File collectionTabFile = createCollectionTab(collectionLabelFile, cObj, labelObject.getProducts());
                cObj.setTabFileSize("" + collectionTabFile.length());
                cObj.setTabRecords("" + FileUtils.readLines(collectionTabFile, "UTF-8").size());
                collectionLabelFile = createCollectionLabel(collectionLabelFile, cObj);

                for (ProductLabelObject pObj : labelObject.getProducts()) {

                    if (pObj.getProductLid().contains(cObj.getCollectionLid())) {

                        File destLabelFile = new File(collectionDir, pObj.getProductLabelFile().getName());
                        // The third argument keeps the source file's modification date on the
                        // copy.
                        FileUtils.copyFile(pObj.getProductLabelFile(), destLabelFile, true);

                        File destProductFile = new File(collectionDir, pObj.getProductFile().getName());
                        FileUtils.copyFile(pObj.getProductFile(), destProductFile, true);
                    }
                }
            }
            // Secondary collections are kept too, so they still appear in the bundle member
            // entries.
            updatedCollections.add(cObj);
        }
        // Rebuilds the member entry text from the statuses set above; the bundle label must be
        // written after this to carry them.
        labelObject.setCollections(updatedCollections);
        File bundleLabelFile = new File(bundleDir, "bundle_" + bundleName + ".xml");
        bundleLabelFile = createBundleLabel(bundleLabelFile, labelObject);

        return bundleDir;
    }

    public File createBundleLabel(File outputLabelFile, BundleLabelObject labelObject) throws IOException {

        File templateFile = new File("src/conf/templates/Pds4BundleLabelTemplate.xml");

        return Pds4LabelGenerator.fillLabelFromTemplate(templateFile, labelObject.getLabelMapping(), outputLabelFile);
    }

    public File createCollectionLabel(File outputLabelFile, CollectionLabelObject labelObject) throws IOException {

        File templateFile = new File("src/conf/templates/Pds4CollectionLabelTemplate.xml");

        return Pds4LabelGenerator.fillLabelFromTemplate(templateFile, labelObject.getLabelMapping(), outputLabelFile);
    }

    public File createCollectionTab(File collectionLabelFile, CollectionLabelObject cObj,
                                    List<ProductLabelObject> productLabelObjects)
            throws IOException {

        // Cuts at the first dot: "collection_data.xml" gives "collection_data.tab", while a
        // collection named "a.b" would give "collection_a.tab".
        String collectionFilename = collectionLabelFile.getName().substring(
                0, collectionLabelFile.getName().indexOf(".")
        );

        File tabFile = new File(collectionLabelFile.getParentFile(), collectionFilename + ".tab");

        StringBuffer sBuff = new StringBuffer();

        // Each matching product adds one line "P,<lid>::<version>", in product list order.
        for (ProductLabelObject pObj : productLabelObjects) {
            if (pObj.getProductLid().contains(cObj.getCollectionLid())) {
                sBuff.append("P,");
                sBuff.append(pObj.getProductLid());
                sBuff.append("::");
                sBuff.append(pObj.getVersion());
                sBuff.append("\n");
            }
        }

        OutputStreamWriter outputStreamWriter = null;

        if (!tabFile.exists()) {
            tabFile.createNewFile();
        }

        // Opening the stream truncates an existing file, so a rerun replaces the inventory rather
        // than appending to it.
        outputStreamWriter = new OutputStreamWriter(new FileOutputStream(tabFile));
        outputStreamWriter.write(sBuff.toString());
        outputStreamWriter.flush();
        outputStreamWriter.close();

        return tabFile;
    }
}
