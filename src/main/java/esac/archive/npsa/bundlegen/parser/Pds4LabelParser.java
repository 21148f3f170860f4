package esac.archive.npsa.bundlegen.parser;

import esac.archive.npsa.bundlegen.label.ProductLabelObject;

import java.io.File;
import java.io.IOException;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.xml.sax.SAXException;

public class Pds4LabelParser {

    /**
     * Label elements are matched only in this namespace. A label without it yields no elements.
     */
    public static final String PDS4_NAMESPACE = "http://pds.nasa.gov/pds4/pds/v1";

    /**
     * Reads the identification and file name of a PDS4 product label.
     *
     * @param productLabelFile the product label to be read
     * @return ProductLabelObject with the label, its product file, logical identifier and version
     * @throws ParserConfigurationException if no XML parser can be created
     * @throws SAXException if the label is not well formed
     * @throws IOException if the label cannot be read
     */
    public static ProductLabelObject parseProductLabelObject(File productLabelFile)
            throws ParserConfigurationException, SAXException, IOException {

        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        // Needed for getElementsByTagNameNS. Without it, the namespace lookups find nothing.
        factory.setNamespaceAware(true);
        // A label containing a DOCTYPE declaration fails with SAXException.
        factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
        Document label = factory.newDocumentBuilder().parse(productLabelFile);

        Element identificationArea = firstElement(label.getDocumentElement(), "Identification_Area");

        ProductLabelObject productLabelObject = new ProductLabelObject();
        productLabelObject.setProductLabelFile(productLabelFile);
        // Trimmed because pretty-printed labels wrap the text in whitespace.
        productLabelObject.setProductLid(firstElement(identificationArea, "logical_identifier").getTextContent().trim());
        productLabelObject.setVersion(firstElement(identificationArea, "version_id").getTextContent().trim());
        // file_name is searched across the whole label and the first match wins. It is resolved
        // against the label's directory, so /d/raw_1.xml naming raw_1.dat gives /d/raw_1.dat.
        productLabelObject.setProductFile(new File(productLabelFile.getParentFile(),
                firstElement(label.getDocumentElement(), "file_name").getTextContent().trim()));

        return productLabelObject;
    }

    private static Element firstElement(Element parent, String name) {
        // Returns null when no such element exists.
        return (Element) parent.getElementsByTagNameNS(PDS4_NAMESPACE, name).item(0);
    }
}
