/*
 * Tests that Pds4DeliveryReader turns delivered PDS4 product labels into a bundle folder named
 * after the bundle ID in the working directory, holding a bundle label and, per collection, a
 * label, an inventory table and the product files. Each test writes a small delivery into a
 * temporary folder, builds the reader, then reads the output back relative to the working
 * directory. One test serves an edited mission properties file from a local HTTP server to
 * exercise online mode through the npsa.missions.url property.
 */
package esac.archive.npsa.bundlegen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.security.InvalidParameterException;
import java.util.Arrays;
import java.util.Set;
import java.util.TreeSet;

import org.apache.commons.io.FileUtils;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.sun.net.httpserver.HttpServer;

public class Pds4DeliveryReaderTest {

    private static final String BUNDLE_ID = "em16_tgo_cas";
    /**
     * Product LIDs are this prefix plus collection and product, e.g.
     * urn:esa:psa:em16_tgo_cas:data_raw:raw_1; assertCollection rebuilds the same form for its
     * expectations.
     */
    private static final String LID = "urn:esa:psa:em16_tgo_cas:";

    @Rule
    public TemporaryFolder temporaryFolder = new TemporaryFolder();

    /**
     * Output lands in the working directory, not the temporary folder, so it must be removed after
     * every test or the next test would read stale files.
     */
    @After
    public void deleteGeneratedBundle() throws IOException {
        FileUtils.deleteDirectory(new File(BUNDLE_ID));
    }

    /**
     * The delivered name becomes the outer folder and the bundle folder sits inside it, so tests
     * can pass either level to the reader.
     */
    private File writeDelivery(String deliveredName) throws IOException {
        File bundleDir = new File(temporaryFolder.newFolder(deliveredName), BUNDLE_ID);
        writeProduct(bundleDir, "raw_1", "data_raw:raw_1");
        writeProduct(bundleDir, "raw_2", "data_raw:raw_2");
        writeProduct(bundleDir, "cal_1", "data_calibrated:cal_1");
        return bundleDir;
    }

    /**
     * The label carries only the identification fields and a file_name, which are what
     * Pds4LabelParser reads; the data file is written beside the label because file_name is
     * resolved against the label's folder.
     */
    private static void writeProduct(File bundleDir, String name, String lid) throws IOException {
        FileUtils.writeStringToFile(new File(bundleDir, name + ".xml"),
                "<Product_Observational xmlns=\"http://pds.nasa.gov/pds4/pds/v1\"><Identification_Area>"
                        + "<logical_identifier>" + LID + lid + "</logical_identifier><version_id>1.0</version_id>"
                        + "</Identification_Area><File_Area_Observational><File><file_name>" + name + ".dat"
                        + "</file_name></File></File_Area_Observational></Product_Observational>", "UTF-8");
        FileUtils.writeStringToFile(new File(bundleDir, name + ".dat"), name, "UTF-8");
    }

    private static String read(String path) throws IOException {
        return FileUtils.readFileToString(new File(BUNDLE_ID, path), "UTF-8");
    }

    /**
     * For data_raw with raw_1 and raw_2 this expects six files, tab lines such as
     * P,urn:esa:psa:em16_tgo_cas:data_raw:raw_1::1.0 and <records>2</records>; sets make the
     * checks independent of listing and line order.
     */
    private static void assertCollection(String name, String... products) throws IOException {
        Set<String> files = new TreeSet<String>(Arrays.asList("collection_" + name + ".tab", "collection_" + name + ".xml"));
        Set<String> tabLines = new TreeSet<String>();
        for (String product : products) {
            files.addAll(Arrays.asList(product + ".xml", product + ".dat"));
            tabLines.add("P," + LID + name + ":" + product + "::1.0");
        }
        assertEquals(files, new TreeSet<String>(Arrays.asList(new File(BUNDLE_ID, name).list())));
        assertEquals(tabLines, new TreeSet<String>(Arrays.asList(read(name + "/collection_" + name + ".tab").split("\n"))));
        assertTrue(read(name + "/collection_" + name + ".xml").contains("<records>" + products.length + "</records>"));
    }

    @Test
    public void generatesBundleFromDelivery() throws Exception {
        File bundleDir = writeDelivery("tgo_psa-pds4-PI-01-em16_tgo_cas-20170101T120000.tar");

        // Here the delivery folder, the bundle's parent, is passed with the last flag false, while
        // the next test passes the bundle folder itself with true.
        File generated = new Pds4DeliveryReader(bundleDir.getParentFile(), false, false).getGeneratedBundleDir();

        assertEquals(new File(BUNDLE_ID), generated);
        // Whitespace is stripped so the checks hold however the label is indented.
        String bundleLabel = read("bundle_" + BUNDLE_ID + ".xml").replaceAll("\\s+", "");
        assertTrue(bundleLabel.contains("<lid_reference>" + LID + "data_raw</lid_reference><member_status>primary"));
        assertTrue(bundleLabel.contains("<lid_reference>" + LID + "data_calibrated</lid_reference><member_status>primary"));
        // The document collection is listed as secondary even though this delivery has no document
        // products, and no folder is made for it.
        assertTrue(bundleLabel.contains("<lid_reference>" + LID + "document</lid_reference><member_status>secondary"));
        assertFalse(new File(BUNDLE_ID, "document").exists());
        assertCollection("data_raw", "raw_1", "raw_2");
        assertCollection("data_calibrated", "cal_1");
    }

    @Test
    public void generatesBundleFromBundleDirectory() throws Exception {
        File bundleDir = writeDelivery("delivery");
        // A document product's file_name sits deeper, under Document_File; the parser takes the
        // first file_name anywhere below the root.
        FileUtils.writeStringToFile(new File(bundleDir, "guide.xml"),
                "<Product_Document xmlns=\"http://pds.nasa.gov/pds4/pds/v1\"><Identification_Area>"
                        + "<logical_identifier>" + LID + "document:guide</logical_identifier><version_id>1.0</version_id>"
                        + "</Identification_Area><Document><Document_Edition><Document_File><file_name>guide.dat"
                        + "</file_name></Document_File></Document_Edition></Document></Product_Document>", "UTF-8");
        FileUtils.writeStringToFile(new File(bundleDir, "guide.dat"), "guide", "UTF-8");

        new Pds4DeliveryReader(bundleDir, false, true);

        assertCollection("data_calibrated", "cal_1");
        assertCollection("document", "guide");
    }

    @Test(expected = InvalidParameterException.class)
    public void rejectsDeliveryBreakingNamingConvention() throws Exception {
        // Unlike the name used in generatesBundleFromDelivery, this one lacks the prefix and
        // timestamp parts.
        new Pds4DeliveryReader(writeDelivery("em16_tgo_cas.tar").getParentFile(), false, false);
    }

    @Test
    public void readsMissionFileFromServerInOnlineMode() throws Exception {
        // Only the title line is replaced, so finding the new title in the bundle label proves the
        // served copy was read.
        final byte[] missionFile = FileUtils.readFileToString(new File("src/conf/missions/em16_tgo_cas.properties"), "UTF-8")
                .replaceFirst("(?m)^title=.*$", "title=Served Title").getBytes("UTF-8");
        // Port 0 lets the system choose a free port, read back at the next setProperty; the URL
        // ends in a slash because the file name is appended directly.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/em16_tgo_cas.properties", exchange -> {
            exchange.sendResponseHeaders(200, missionFile.length);
            try (OutputStream body = exchange.getResponseBody()) {
                body.write(missionFile);
            }
        });
        server.start();
        System.setProperty("npsa.missions.url", "http://127.0.0.1:" + server.getAddress().getPort() + "/");
        try {
            new Pds4DeliveryReader(writeDelivery("delivery"), true, true);
        } finally {
            // Done in finally so a failing constructor cannot leave the server running or the
            // property set for later tests.
            server.stop(0);
            System.clearProperty("npsa.missions.url");
        }

        assertTrue(read("bundle_" + BUNDLE_ID + ".xml").contains("<title>Served Title</title>"));
    }

    @Test
    public void rejectsBundleWithoutMissionFile() throws Exception {
        // The expected message shows the folder name is looked up as unknown_bundle.properties,
        // and no output folder may be left behind.
        File bundleDir = temporaryFolder.newFolder("unknown_bundle");
        try {
            new Pds4DeliveryReader(bundleDir, false, true);
            fail();
        } catch (FileNotFoundException e) {
            assertTrue(e.getMessage().contains("unknown_bundle.properties"));
        }
        assertFalse(new File("unknown_bundle").exists());
    }
}
