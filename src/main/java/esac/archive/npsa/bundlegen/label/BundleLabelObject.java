/*
 * Holds bundle-level label values in a single map keyed by placeholder tokens, which the bundle
 * generator passes whole to the label template filler. Each typed getter and setter reads or
 * writes that map under its token, so values set through setters and values put straight into the
 * map are the same data. Beside the map sit two lists: collection objects, whose XML member
 * entries are rendered into the map under the member-entries token whenever the list is set or
 * extended, and parsed products, added one at a time.
 */
package esac.archive.npsa.bundlegen.label;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BundleLabelObject implements ILabelObject {
    /**
     * These tokens double as map keys; CollectionLabelObject uses the same strings for LID,
     * version and title, but each object has its own map so they do not collide.
     */
    public static final String LBL_LOGICAL_IDENTIFIER = "@LOGICAL_IDENTIFIER@";
    public static final String LBL_VERSION_ID = "@VERSION_ID@";
    public static final String LBL_TITLE = "@TITLE@";
    public static final String LBL_INFORMATION_MODEL_VERSION = "@INFORMATION_MODEL_VERSION@";
    public static final String LBL_MODIFICATION_DATE = "@MODIFICATION_DATE@";
    public static final String LBL_VERSION_DESCRIPTION = "@VERSION_DESCRIPTION@";
    public static final String LBL_INVESTIGATION_AREA_NAME = "@INVESTIGATION_AREA_NAME@";
    public static final String LBL_INVESTIGATION_AREA_TYPE = "@INVESTIGATION_AREA_TYPE@";
    public static final String LBL_INVESTIGATION_AREA_LID = "@INVESTIGATION_AREA_LID@";
    public static final String LBL_OBSERVING_SYSTEM_NAME = "@OBSERVING_SYSTEM_NAME@";
    public static final String LBL_INSTRUMENT_HOST_NAME = "@INSTRUMENT_HOST_NAME@";
    public static final String LBL_INSTRUMENT_HOST_TYPE = "@INSTRUMENT_HOST_TYPE@";
    public static final String LBL_INSTRUMENT_HOST_LID = "@INSTRUMENT_HOST_LID@";
    public static final String LBL_INSTRUMENT_NAME = "@INSTRUMENT_NAME@";
    public static final String LBL_INSTRUMENT_DESCRIPTION = "@INSTRUMENT_DESCRIPTION@";
    public static final String LBL_INSTRUMENT_LID = "@INSTRUMENT_LID@";
    public static final String LBL_BUNDLE_MEMBER_ENTRIES = "@BUNDLE_MEMBER_ENTRIES@";

    /**
     * Starts empty so setters work without a prior setLabelMapping call.
     */
    private Map<String, String> missionLabelMapping = new HashMap<String, String>();

    private List<CollectionLabelObject> collections;
    private List<ProductLabelObject> products;

    @Override
    public Map<String, String> getLabelMapping() {
        return missionLabelMapping;
    }

    /**
     * Replaces the whole map, so values set before this call are no longer visible through the
     * getters; the passed map is stored by reference.
     */
    public void setLabelMapping(Map<String, String> missionLabelMapping) {
        this.missionLabelMapping = missionLabelMapping;
    }

    /**
     * Returns null when no value has been set for the token.
     */
    public String getLogicalIdentifier() {
        return getLabelMapping().get(LBL_LOGICAL_IDENTIFIER);
    }

    public void setLogicalIdentifier(String logicalIdentifier) {
        getLabelMapping().put(LBL_LOGICAL_IDENTIFIER, logicalIdentifier);
    }

    public String getVersionId() {
        return getLabelMapping().get(LBL_VERSION_ID);
    }

    public void setVersionId(String versionId) {
        getLabelMapping().put(LBL_VERSION_ID, versionId);
    }

    public String getTitle() {
        return getLabelMapping().get(LBL_TITLE);
    }

    public void setTitle(String title) {
        getLabelMapping().put(LBL_TITLE, title);
    }

    public String getInformationModelVersion() {
        return getLabelMapping().get(LBL_INFORMATION_MODEL_VERSION);
    }

    public void setInformationModelVersion(String informationModelVersion) {
        getLabelMapping().put(LBL_INFORMATION_MODEL_VERSION, informationModelVersion);
    }

    public String getModificationDate() {
        return getLabelMapping().get(LBL_MODIFICATION_DATE);
    }

    public void setModificationDate(String modificationDate) {
        getLabelMapping().put(LBL_MODIFICATION_DATE, modificationDate);
    }

    public String getVersionDescription() {
        return getLabelMapping().get(LBL_VERSION_DESCRIPTION);
    }

    public void setVersionDescription(String versionDescription) {
        getLabelMapping().put(LBL_VERSION_DESCRIPTION, versionDescription);
    }

    public String getInvestigationAreaName() {
        return getLabelMapping().get(LBL_INVESTIGATION_AREA_NAME);
    }

    public void setInvestigationAreaName(String investigationAreaName) {
        getLabelMapping().put(LBL_INVESTIGATION_AREA_NAME, investigationAreaName);
    }

    public String getInvestigationAreaType() {
        return getLabelMapping().get(LBL_INVESTIGATION_AREA_TYPE);
    }

    public void setInvestigationAreaType(String investigationAreaType) {
        getLabelMapping().put(LBL_INVESTIGATION_AREA_TYPE, investigationAreaType);
    }

    public String getInvestigationAreaLid() {
        return getLabelMapping().get(LBL_INVESTIGATION_AREA_LID);
    }

    public void setInvestigationAreaLid(String investigationAreaLid) {
        getLabelMapping().put(LBL_INVESTIGATION_AREA_LID, investigationAreaLid);
    }

    public String getObservingSystemName() {
        return getLabelMapping().get(LBL_OBSERVING_SYSTEM_NAME);
    }

    public void setObservingSystemName(String observingSystemName) {
        getLabelMapping().put(LBL_OBSERVING_SYSTEM_NAME, observingSystemName);
    }

    public String getInstrumentHostName() {
        return getLabelMapping().get(LBL_INSTRUMENT_HOST_NAME);
    }

    public void setInstrumentHostName(String instrumentHostName) {
        getLabelMapping().put(LBL_INSTRUMENT_HOST_NAME, instrumentHostName);
    }

    public String getInstrumentHostType() {
        return getLabelMapping().get(LBL_INSTRUMENT_HOST_TYPE);
    }

    public void setInstrumentHostType(String instrumentHostType) {
        getLabelMapping().put(LBL_INSTRUMENT_HOST_TYPE, instrumentHostType);
    }

    public String getInstrumentHostLid() {
        return getLabelMapping().get(LBL_INSTRUMENT_HOST_LID);
    }

    public void setInstrumentHostLid(String instrumentHostLid) {
        getLabelMapping().put(LBL_INSTRUMENT_HOST_LID, instrumentHostLid);
    }

    public String getInstrumentName() {
        return getLabelMapping().get(LBL_INSTRUMENT_NAME);
    }

    public void setInstrumentName(String instrumentName) {
        getLabelMapping().put(LBL_INSTRUMENT_NAME, instrumentName);
    }

    public String getInstrumentDescription() {
        return getLabelMapping().get(LBL_INSTRUMENT_DESCRIPTION);
    }

    public void setInstrumentDescription(String instrumentDescription) {
        getLabelMapping().put(LBL_INSTRUMENT_DESCRIPTION, instrumentDescription);
    }

    public String getInstrumentLid() {
        return getLabelMapping().get(LBL_INSTRUMENT_LID);
    }

    public void setInstrumentLid(String instrumentLid) {
        getLabelMapping().put(LBL_INSTRUMENT_LID, instrumentLid);
    }

    /**
     * Returns the rendered member-entry XML string from the map, not the collection list;
     * getCollectionObjects gives the objects.
     */
    public String getCollections() {
        return getLabelMapping().get(LBL_BUNDLE_MEMBER_ENTRIES);
    }

    public List<CollectionLabelObject> getCollectionObjects() {
        return this.collections;
    }

    /**
     * Stores the list reference and re-renders the member entries at once, so later status changes
     * on the collections show only after a set or add method runs again.
     */
    public void setCollections(List<CollectionLabelObject> collections) {
        this.collections = collections;
        setCollections();
    }

    /**
     * Requires the collection list to be set. Each collection becomes one Bundle_Member_Entry
     * block with its LID, member status and reference type, a null value being appended as the
     * text "null", and the whole text replaces the previous value for the token.
     */
    public void setCollections() {

        StringBuffer sBuff = new StringBuffer();

        // Two collections produce two consecutive blocks; an empty list produces an empty string.
        for (CollectionLabelObject cObj : collections) {
            sBuff.append("<Bundle_Member_Entry>\n");
            sBuff.append("\t\t<lid_reference>");
            sBuff.append(cObj.getCollectionLid());
            sBuff.append("</lid_reference>\n");
            sBuff.append("\t\t<member_status>");
            sBuff.append(cObj.getMemberStatus());
            sBuff.append("</member_status>\n");
            sBuff.append("\t\t<reference_type>");
            sBuff.append(cObj.getReferenceType());
            sBuff.append("</reference_type>\n");
            sBuff.append("\t</Bundle_Member_Entry>\n");
        }
        getLabelMapping().put(LBL_BUNDLE_MEMBER_ENTRIES, sBuff.toString());
    }

    /**
     * When no list exists yet, the caller's list itself is adopted, so a later call's addAll also
     * changes that caller-owned list.
     */
    public void addCollections(List<CollectionLabelObject> collections) {
        if (this.collections == null) {
            this.collections = collections;
        } else {
            this.collections.addAll(collections);
        }
        setCollections();
    }

    /**
     * Null until the first addProduct call.
     */
    public List<ProductLabelObject> getProducts() {
        return this.products;
    }

    /**
     * Creates the list lazily; duplicates are kept, as nothing checks for an existing product.
     */
    public void addProduct(ProductLabelObject product) {
        if (products == null) {
            products = new ArrayList<ProductLabelObject>();
        }
        products.add(product);
    }
}
