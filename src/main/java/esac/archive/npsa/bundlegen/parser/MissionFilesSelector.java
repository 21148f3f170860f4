package esac.archive.npsa.bundlegen.parser;

import esac.archive.npsa.bundlegen.label.BundleLabelObject;
import esac.archive.npsa.bundlegen.label.CollectionLabelObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

public class MissionFilesSelector {

    /**
     * Reads the predefined mission metadata of a bundle, from src/conf/missions/ or, in online mode,
     * from the URL given by the system property npsa.missions.url.
     *
     * @param bundleId   ID of the bundle whose metadata is read
     * @param onlineMode whether the metadata is read from the archive's server
     * @return BundleLabelObject holding the mission metadata and its collections
     * @throws IOException if the mission file cannot be read
     */
    public static BundleLabelObject populatePredefinedMetadata(String bundleId, Boolean onlineMode) throws IOException {

        // The mission file is named after the bundle ID, e.g. em16_tgo_cas.properties.
        String missionFileName = bundleId + ".properties";
        Properties mission = new Properties();

        // npsa.missions.url is joined to the file name as is, so it must end with a slash.
        // Offline, the relative directory is resolved against the working directory.
        InputStream inputStream = onlineMode
                ? new URL(System.getProperty("npsa.missions.url") + missionFileName).openStream()
                : new FileInputStream(new File("src/conf/missions", missionFileName));
        // The stream is opened before the try, so it is closed even when load fails.
        try {
            mission.load(inputStream);
        } finally {
            inputStream.close();
        }

        BundleLabelObject labelObject = new BundleLabelObject();
        // Keys absent from the file leave the matching label fields null.
        labelObject.setLogicalIdentifier(mission.getProperty("logical_identifier"));
        labelObject.setTitle(mission.getProperty("title"));
        labelObject.setInvestigationAreaName(mission.getProperty("investigation_area.name"));
        labelObject.setInvestigationAreaType(mission.getProperty("investigation_area.type"));
        labelObject.setInvestigationAreaLid(mission.getProperty("investigation_area.lid"));
        labelObject.setObservingSystemName(mission.getProperty("observing_system.name"));
        labelObject.setInstrumentHostName(mission.getProperty("instrument_host.name"));
        labelObject.setInstrumentHostType(mission.getProperty("instrument_host.type"));
        labelObject.setInstrumentHostLid(mission.getProperty("instrument_host.lid"));
        labelObject.setInstrumentName(mission.getProperty("instrument.name"));
        labelObject.setInstrumentDescription(mission.getProperty("instrument.description"));
        labelObject.setInstrumentLid(mission.getProperty("instrument.lid"));

        List<CollectionLabelObject> collections = new ArrayList<CollectionLabelObject>();

        // The value is a comma-separated list of names, each used as a key prefix. With
        // collections=data_raw, this reads data_raw.lid, data_raw.title and so on. Names are not
        // trimmed, so spaces after commas become part of the keys.
        for (String name : mission.getProperty("collections").split(",")) {
            CollectionLabelObject cObj = new CollectionLabelObject();
            cObj.setName(name);
            cObj.setCollectionLid(mission.getProperty(name + ".lid"));
            cObj.setReferenceType(mission.getProperty(name + ".reference_type"));
            cObj.setTitle(mission.getProperty(name + ".title"));
            cObj.setDescription(mission.getProperty(name + ".description"));
            collections.add(cObj);
        }
        labelObject.setCollections(collections);

        return labelObject;
    }
}
