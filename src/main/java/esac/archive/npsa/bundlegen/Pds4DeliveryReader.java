/*
 * Turns a delivered PDS4 package on the local filesystem into a generated bundle directory, doing
 * all the work in the constructor. The bundle id is either the directory's own name or, for a
 * delivery wrapper, a part taken from the wrapper name through the delivery naming pattern; in the
 * wrapper case its single subdirectory holds the bundle. Predefined mission metadata is loaded for
 * that id, each product label in the bundle directory is parsed and added to it, and the bundle
 * generator writes the result, whose location getGeneratedBundleDir returns.
 */
package esac.archive.npsa.bundlegen;

import esac.archive.npsa.bundlegen.generator.Pds4BundleGenerator;
import esac.archive.npsa.bundlegen.label.BundleLabelObject;
import esac.archive.npsa.bundlegen.parser.MissionFilesSelector;
import esac.archive.npsa.bundlegen.parser.Pds4LabelParser;
import esac.archive.npsa.bundlegen.util.NpsaIngestionConstants;

import java.io.File;
import java.io.IOException;
import java.security.InvalidParameterException;
import java.util.regex.Matcher;

import javax.xml.parsers.ParserConfigurationException;

import org.xml.sax.SAXException;

public class Pds4DeliveryReader {

    /**
     * Set only by the constructor, from the generator's return value.
     */
    private File generatedBundleDir;

    /**
     * The whole name must match the pattern, not just a prefix; the eighth capture group is
     * returned as the bundle name, and a non-matching name throws InvalidParameterException.
     */
    public static String extractBundleNameFromDelivery(String deliveryFileName) {
        Matcher nameMatcher = NpsaIngestionConstants.DELIVERY_NAMING_CONVENTION_PATTERN.matcher(deliveryFileName);

        if (!nameMatcher.matches()) {
            throw new InvalidParameterException("Delivered file name does not match expected pattern [" +
                    deliveryFileName + "].");
        }

        return nameMatcher.group(8);
    }

    /**
     * Reads a PDS4 delivery located in the local filesystem and generates a bundle from it.
     *
     * @param deliveredDir the directory that contains a delivered bundle
     * @param onlineMode   activates online mode.
     * @param directory    whether deliveredDir is itself the bundle directory
     * @throws Exception if the delivery structure is incorrect or the bundle cannot be generated
     */
    public Pds4DeliveryReader(File deliveredDir, Boolean onlineMode, Boolean directory) throws Exception {

        File bundleDir;
        String bundleId;

        // Both flags are unboxed here and by the selector call, so callers must pass non-null
        // Booleans.
        if(directory) {
            bundleId = deliveredDir.getName();
            bundleDir = deliveredDir;
        } else {
            bundleId = extractBundleNameFromDelivery(deliveredDir.getName());
            File[] deliveredDirs = deliveredDir.listFiles( NpsaIngestionConstants.IS_DIRECTORY_FILTER );
            // Only exactly one subdirectory is accepted, since zero or several leave no single
            // bundle directory to read.
            if(deliveredDirs.length != 1) throw new Exception("Incorrect directory structure");
            bundleDir = deliveredDirs[0];
        }

        BundleLabelObject labelObject = MissionFilesSelector.populatePredefinedMetadata(bundleId, onlineMode);

        // Only files directly inside bundleDir that pass the filter are parsed; nested directories
        // are not searched here.
        File[] productLabels = bundleDir.listFiles(NpsaIngestionConstants.PRODUCTS_LABEL_FILTER);

        for (File productLabelFile : productLabels) {
            labelObject.addProduct(
                    Pds4LabelParser.parseProductLabelObject(
                            productLabelFile
                    )
            );
        }

        Pds4BundleGenerator bundleGenerator = new Pds4BundleGenerator();
        this.generatedBundleDir = bundleGenerator.generateBundle(bundleId, labelObject);

    }

    public File getGeneratedBundleDir() {
        return this.generatedBundleDir;
    }

    public static void main(String[] args) {

        File deliveredDir = new File(args[0]);

        // Missing optional arguments default to false, and parseBoolean gives true only for "true"
        // in any letter case, so "yes" or "1" also mean false.
        Boolean onlineMode = args.length > 1 && Boolean.parseBoolean(args[1]), isDirectory = args.length > 2 && Boolean.parseBoolean(args[2]);

        try {
            Pds4DeliveryReader reader = new Pds4DeliveryReader(
                    deliveredDir,
                    onlineMode,
                    isDirectory
            );

            System.out.println("Bundle generated: " + reader.getGeneratedBundleDir());
        } catch (ParserConfigurationException | SAXException | IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
