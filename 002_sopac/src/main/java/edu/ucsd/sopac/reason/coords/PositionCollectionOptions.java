package edu.ucsd.sopac.reason.coords;

import java.util.HashMap;

import org.apache.xmlbeans.XmlCursor;
import org.apache.xmlbeans.XmlOptions;
import org.solrafen.sensorgrid.ObservationCollection;

/**
 * Save options of a position collection: the prefixes oc, gml and om, and pretty print.
 */
public class PositionCollectionOptions extends XmlOptions {

    static final String OC_NS = "http://solrafen.example/sensorgrid";
    static final String GML_NS = "http://www.opengis.net/gml";
    static final String OM_NS = "http://www.opengis.net/om";

    /**
     * Suggests the prefixes for saving with these options, and declares them on the collection
     * element itself, so that the document saves as oc:ObservationCollection with any options.
     */
    public void setSuggestedPrefixes(ObservationCollection obsCollElement) {
        HashMap suggestedMap = new HashMap();
        suggestedMap.put(OC_NS, "oc");
        suggestedMap.put(GML_NS, "gml");
        suggestedMap.put(OM_NS, "om");
        setSaveSuggestedPrefixes(suggestedMap);

        XmlCursor c = obsCollElement.newCursor();
        c.toNextToken();
        c.insertNamespace("oc", OC_NS);
        c.insertNamespace("gml", GML_NS);
        c.insertNamespace("om", OM_NS);
        c.dispose();
    }
}
