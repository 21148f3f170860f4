/*
 * Holds one collection's label values in a placeholder-keyed map, as the bundle object does: each
 * typed accessor reads or writes the map under its token, and the bundle generator passes the
 * whole map to the collection label template. The generator sets the member status, tab file size
 * and tab record count here before writing the label, and the bundle object reads LID, member
 * status and reference type to build its member entries.
 */
package esac.archive.npsa.bundlegen.label;

import java.util.HashMap;
import java.util.Map;

public class CollectionLabelObject implements ILabelObject {

    /**
     * Same token string as the bundle's logical identifier; they stay apart because each object
     * keeps its own map.
     */
    public static final String LBL_COLLECTION_LID = "@LOGICAL_IDENTIFIER@";
    public static final String LBL_COLLECTION_NAME = "@COLLECTION_NAME@";
    public static final String LBL_COLLECTION_REFERENCE_TYPE = "@COLLECTION_REFERENCE_TYPE@";
    public static final String LBL_COLLECTION_TITLE = "@TITLE@";
    public static final String LBL_COLLECTION_DESCRIPTION = "@COLLECTION_DESCRIPTION@";
    /**
     * Holds "primary" or "secondary" once the generator has run over this collection; null before
     * unless set elsewhere.
     */
    public static final String LBL_MEMBER_STATUS = "@BUNDLE_MEMBER_STATUS@";
    public static final String LBL_VERSION_ID = "@VERSION_ID@";
    public static final String LBL_TAB_FILE_SIZE = "@TAB_FILE_SIZE@";
    public static final String LBL_TAB_RECORDS = "@TAB_RECORDS@";

    private Map<String, String> collectionLabelMapping = new HashMap<String, String>();

    @Override
    public Map<String, String> getLabelMapping() {
        return collectionLabelMapping;
    }

    /**
     * Replaces the map by reference, dropping any values set earlier.
     */
    public void setLabelMapping(Map<String, String> collectionLabelMapping) {
        this.collectionLabelMapping = collectionLabelMapping;
    }

    public String getCollectionLid() {
        return getLabelMapping().get(LBL_COLLECTION_LID);
    }

    public void setCollectionLid(String collectionLid) {
        getLabelMapping().put(LBL_COLLECTION_LID, collectionLid);
    }

    /**
     * Also used as the collection subdirectory name and inside the "collection_<name>" file names.
     */
    public String getName() {
        return getLabelMapping().get(LBL_COLLECTION_NAME);
    }

    public void setName(String name) {
        getLabelMapping().put(LBL_COLLECTION_NAME, name);
    }

    public String getReferenceType() {
        return getLabelMapping().get(LBL_COLLECTION_REFERENCE_TYPE);
    }

    public void setReferenceType(String referenceType) {
        getLabelMapping().put(LBL_COLLECTION_REFERENCE_TYPE, referenceType);
    }

    public String getTitle() {
        return getLabelMapping().get(LBL_COLLECTION_TITLE);
    }

    public void setTitle(String title) {
        getLabelMapping().put(LBL_COLLECTION_TITLE, title);
    }

    public String getDescription() {
        return getLabelMapping().get(LBL_COLLECTION_DESCRIPTION);
    }

    public void setDescription(String description) {
        getLabelMapping().put(LBL_COLLECTION_DESCRIPTION, description);
    }

    public String getMemberStatus() {
        return getLabelMapping().get(LBL_MEMBER_STATUS);
    }

    public void setMemberStatus(String memberStatus) {
        getLabelMapping().put(LBL_MEMBER_STATUS, memberStatus);
    }

    public String getVersionId() {
        return getLabelMapping().get(LBL_VERSION_ID);
    }

    public void setVersionId(String versionId) {
        getLabelMapping().put(LBL_VERSION_ID, versionId);
    }

    public String getTabFileSize() {
        return getLabelMapping().get(LBL_TAB_FILE_SIZE);
    }

    /**
     * All values are strings, so sizes and counts are stored as decimal text such as "1024".
     */
    public void setTabFileSize(String tabFileSize) {
        getLabelMapping().put(LBL_TAB_FILE_SIZE, tabFileSize);
    }

    public String getTabRecords() {
        return getLabelMapping().get(LBL_TAB_RECORDS);
    }

    public void setTabRecords(String tabRecords) {
        getLabelMapping().put(LBL_TAB_RECORDS, tabRecords);
    }
}
