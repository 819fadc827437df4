package edu.ucsd.sopac.reason.grws.document;

import edu.ucsd.sopac.grws.GeophysicalResourceFileCollectionDocument;
import edu.ucsd.sopac.grws.GeophysicalResourceFileCollectionType;
import edu.ucsd.sopac.reason.grws.GRWS_Config;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;
import org.apache.xmlbeans.XmlException;

/**
 * A geophysicalResourceFileCollection document, with the GeoResFile entries whose files it holds.
 */
public class GeoResFileCollDoc implements GRWS_Config {

    static Logger logger = Logger.getLogger(GeoResFileCollDoc.class);
    private GeophysicalResourceFileCollectionDocument grfcDoc;
    private GeophysicalResourceFileCollectionType grfcType;
    private List geoResFileDocList = new ArrayList();

    public GeoResFileCollDoc() {}

    /**
     * Parses a collection instance; on a parse error the document stays null.
     */
    public GeoResFileCollDoc(String xmlInstance) {
        try {
            grfcDoc = GeophysicalResourceFileCollectionDocument.Factory.parse(xmlInstance);
            grfcType = grfcDoc.getGeophysicalResourceFileCollection();
        }
        catch (XmlException ex) {
            logger.error("GeoResFileCollDoc: xml exception: " + ex);
        }
    }

    /**
     * Starts a new, empty collection document. GeoResFile.setGeophysicalResourceFileType adds
     * the files to getGeophysicalResourceFileCollectionType().
     */
    public boolean setGeophysicalResourceFileCollectionType() {
        grfcDoc = GeophysicalResourceFileCollectionDocument.Factory.newInstance();
        grfcType = grfcDoc.addNewGeophysicalResourceFileCollection();
        return true;
    }

    public GeophysicalResourceFileCollectionDocument getGeophysicalResourceFileCollectionDocument() { return grfcDoc; }
    public GeophysicalResourceFileCollectionType getGeophysicalResourceFileCollectionType() { return grfcType; }

    /**
     * The live list of GeoResFile entries of this collection.
     */
    public List getGeoResFileDocList() { return geoResFileDocList; }
}
