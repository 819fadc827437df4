/*
 * Flattens an ObservationCollectionDocument into lookup tables keyed by "siteCode;epoch", where
 * each value is a six-entry map of position and sigma Doubles. createHashMapFromObsCollDoc fills
 * siteHm and createHashtableFromObsCollDoc fills siteHt. Both walk the same path through the
 * document, from timestamp to result to XYZPosition and XYZSigma to site name. The two public
 * tables are shared instance state that accumulates across calls and is never cleared.
 * printSiteHashMap dumps a two-level HashMap such as siteHm to standard output.
 */
package edu.ucsd.sopac.reason.coords;

import edu.ucsd.sopac.reason.grws.GRWS_Config;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;

import net.opengis.gml.CodeType;
import net.opengis.gml.CompositeValueDocument;
import net.opengis.gml.ResultOfDocument;
import net.opengis.gml.TimeInstantType;
import net.opengis.gml.TimePositionType;
import net.opengis.gml.TimeStampDocument;
import net.opengis.gml.ValueComponents;
import net.opengis.om.ObservationMemberDocument;
import net.opengis.om.RelatedFeatureDocument;

import org.apache.log4j.Logger;
import org.apache.log4j.PropertyConfigurator;
import org.solrafen.sensorgrid.ObservationCollection;
import org.solrafen.sensorgrid.ObservationCollectionDocument;
import org.solrafen.sensorgrid.PositionMessage;
import org.solrafen.sensorgrid.Site;
import org.solrafen.sensorgrid.X;
import org.solrafen.sensorgrid.XSig;
import org.solrafen.sensorgrid.XYZPosition;
import org.solrafen.sensorgrid.XYZSigma;
import org.solrafen.sensorgrid.Y;
import org.solrafen.sensorgrid.YSig;
import org.solrafen.sensorgrid.Z;
import org.solrafen.sensorgrid.ZSig;

/**
 * Utilities to manage the hashmap and hashtable for the site->epoch->xyz
 * data
 */
public class SiteEpoch_XYZ_Utils
        implements GRWS_Config {
    /**
     * Keys are "siteCode;epoch" strings and values are HashMaps with keys x, y, z, xSig, ySig and
     * zSig; callers read the field directly.
     */
    public HashMap siteHm;
    /**
     * Same keys and layout as siteHm, but each value is a Hashtable; it is filled only by
     * createHashtableFromObsCollDoc.
     */
    public Hashtable siteHt;

    public SiteEpoch_XYZ_Utils() {
        siteHm = new HashMap(20000);
        siteHt = new Hashtable(20000);
        try {
            // Configures log4j from a remote properties URL every time an instance is built;
            // constructing the URL only checks its syntax, and only that syntax failure is caught
            // below.
            PropertyConfigurator.configure(
                    new URL(
                            "http://config.example/config/log4j/log4j.properties"));
        } catch (MalformedURLException me) {
            // A malformed URL is reported to stderr and construction continues, leaving log4j in
            // whatever configuration it already had.
            System.err.println(me.toString());
        }

    }

    /**
     * Static label written at the start of each create method and used as the prefix of its debug
     * lines, so it is shared by all instances.
     */
    private static String codeLocation = null;
    private static Logger logger = Logger.getLogger(SiteEpoch_XYZ_Utils.class);


    /**
     * Inserts a caller-built inner map under the given key, replacing any entry already there;
     * printSiteHashMap expects the value to be a HashMap whose keys are Strings.
     */
    public void addXyzHmKey(String siteEpoch, HashMap xyzHm) {
        siteHm.put(siteEpoch, xyzHm);
    }

    /**
     * Members are processed in array order; an empty member array adds nothing and logs only begin
     * and end. A missing element anywhere along the getter chain raises NullPointerException, and
     * any entries already added stay in siteHm.
     */
    public void createHashMapFromObsCollDoc(ObservationCollectionDocument obsCollDoc) {
        codeLocation = "createHashMapFromObsCollDoc";
        logger.debug(codeLocation + ":begin");
        ObservationCollection obsCollElement = obsCollDoc.getObservationCollection();
        ObservationMemberDocument.ObservationMember[] observationMember = obsCollElement.getObservationMemberArray();
        for (int i = 0; i < observationMember.length; i++) {
            PositionMessage positionMessage = observationMember[i].getPositionMessage();

            //TimeStamp
            TimeStampDocument.TimeStamp ts = positionMessage.getTimeStamp();
            TimeInstantType ti = ts.getTimeInstant();
            TimePositionType epochTpt = ti.getTimePosition();
            // The epoch is kept exactly as the document's time-position text, with no parsing, so
            // two spellings of the same instant become different keys.
            String epoch = epochTpt.getStringValue();
            logger.debug(codeLocation + ":epoch: " + epoch);

            // get the result
            ResultOfDocument.ResultOf resultOf = positionMessage.getResultOf();
            CompositeValueDocument.CompositeValue compositeValue = resultOf.getCompositeValue();
            ValueComponents compositeComponents = compositeValue.getValueComponents();
            // The position and the sigmas come from the same composite value components; the six
            // numbers are then read from their respective nested components.
            XYZPosition xyzPosition = compositeComponents.getXYZPosition();

            ValueComponents positionComponents = xyzPosition.getValueComponents();
            X xTag = positionComponents.getX();
            Y yTag = positionComponents.getY();
            Z zTag = positionComponents.getZ();

            // get the xyzSigma
            XYZSigma xyzSigma = compositeComponents.getXYZSigma();
            ValueComponents xyzSigComponents = xyzSigma.getValueComponents();
            XSig xSigTag = xyzSigComponents.getXSig();
            YSig ySigTag = xyzSigComponents.getYSig();
            ZSig zSigTag = xyzSigComponents.getZSig();

            //Put coords in a HashMap for each epoch. Use a Double Object
            // because primitive types cannot be used in hash structures.
            HashMap xyzHm = new HashMap(6);
            Double xD = new Double(xTag.getDoubleValue());
            Double yD = new Double(yTag.getDoubleValue());
            Double zD = new Double(zTag.getDoubleValue());

            Double xSigD = new Double(xSigTag.getDoubleValue());
            Double ySigD = new Double(ySigTag.getDoubleValue());
            Double zSigD = new Double(zSigTag.getDoubleValue());

            xyzHm.put("x", xD);
            xyzHm.put("y", yD);
            xyzHm.put("z", zD);
            xyzHm.put("xSig", xSigD);
            xyzHm.put("ySig", ySigD);
            xyzHm.put("zSig", zSigD);

            // get the siteCode
            RelatedFeatureDocument.RelatedFeature relatedFeature = positionMessage.getRelatedFeature();
            Site site = relatedFeature.getSite();
            CodeType name = site.getName();
            String siteCode = name.getStringValue();
            // For example, site name "ABCD" and epoch text "E1" give the key "ABCD;E1". A second
            // member with the same site and epoch overwrites the first one's coordinates.
            String siteEpoch = siteCode + ";" + epoch;
            logger.debug(codeLocation + ":siteEpoch: " + siteEpoch);
            siteHm.put(siteEpoch, xyzHm);
        }
        logger.debug(codeLocation + ":end");
    }

    /**
     * Follows the same path as createHashMapFromObsCollDoc and writes to siteHt instead. It does
     * not log the epoch on its own line, only the combined key.
     */
    public void createHashtableFromObsCollDoc(ObservationCollectionDocument obsCollDoc) {
        codeLocation = "createHashtableFromObsCollDoc";
        logger.debug(codeLocation + ":begin");
        ObservationCollection obsCollElement = obsCollDoc.getObservationCollection();
        ObservationMemberDocument.ObservationMember[] observationMember = obsCollElement.getObservationMemberArray();
        for (int i = 0; i < observationMember.length; i++) {
            PositionMessage positionMessage = observationMember[i].getPositionMessage();

            //TimeStamp
            TimeStampDocument.TimeStamp ts = positionMessage.getTimeStamp();
            TimeInstantType ti = ts.getTimeInstant();
            TimePositionType epochTpt = ti.getTimePosition();
            String epoch = epochTpt.getStringValue();

            // get the result
            ResultOfDocument.ResultOf resultOf = positionMessage.getResultOf();
            CompositeValueDocument.CompositeValue compositeValue = resultOf.getCompositeValue();
            ValueComponents compositeComponents = compositeValue.getValueComponents();
            XYZPosition xyzPosition = compositeComponents.getXYZPosition();

            ValueComponents positionComponents = xyzPosition.getValueComponents();
            X xTag = positionComponents.getX();
            Y yTag = positionComponents.getY();
            Z zTag = positionComponents.getZ();

            // get the xyzSigma
            XYZSigma xyzSigma = compositeComponents.getXYZSigma();
            ValueComponents xyzSigComponents = xyzSigma.getValueComponents();
            XSig xSigTag = xyzSigComponents.getXSig();
            YSig ySigTag = xyzSigComponents.getYSig();
            ZSig zSigTag = xyzSigComponents.getZSig();

            //Put coords in a Hashtable for each epoch. Use a Double Object
            // because primitive types cannot be used in hash structures.
            Hashtable xyzHt = new Hashtable(6);
            Double xD = new Double(xTag.getDoubleValue());
            Double yD = new Double(yTag.getDoubleValue());
            Double zD = new Double(zTag.getDoubleValue());

            Double xSigD = new Double(xSigTag.getDoubleValue());
            Double ySigD = new Double(ySigTag.getDoubleValue());
            Double zSigD = new Double(zSigTag.getDoubleValue());

            xyzHt.put("x", xD);
            xyzHt.put("y", yD);
            xyzHt.put("z", zD);
            xyzHt.put("xSig", xSigD);
            xyzHt.put("ySig", ySigD);
            xyzHt.put("zSig", zSigD);

            // get the siteCode
            RelatedFeatureDocument.RelatedFeature relatedFeature = positionMessage.getRelatedFeature();
            Site site = relatedFeature.getSite();
            CodeType name = site.getName();
            String siteCode = name.getStringValue();
            // String concatenation never yields null, so the Hashtable put cannot fail on the key;
            // a null site name would be stored as "null;" followed by the epoch.
            String siteEpoch = siteCode + ";" + epoch;
            logger.debug(codeLocation + ":siteEpoch: " + siteEpoch);
            siteHt.put(siteEpoch, xyzHt);
        }
        logger.debug(codeLocation + ":end");
    }


    /**
     * Prints the map passed in, not the siteHm field. Entries come out in hash order, not
     * insertion order.
     */
    public void printSiteHashMap(HashMap siteHm) {
        Iterator iter = siteHm.entrySet().iterator();
        while (iter.hasNext()) {
            Map.Entry entry = (Map.Entry)iter.next();
            String key = (String)entry.getKey();
            System.out.println("key: " + key);
            // This cast sits outside the try, so a value that is not a HashMap throws
            // ClassCastException out of the method.
            HashMap epochHm = (HashMap)entry.getValue();
            Iterator iter2 = epochHm.entrySet().iterator();
            while (iter2.hasNext()) {
                try {
                    Map.Entry entry2 = (Map.Entry)iter2.next();
                    String key2 = (String)entry2.getKey();
                    Object value2 = entry2.getValue();
                    System.out.println("key2: " + key2 + " value2: " + value2);
                } catch (Exception e2) {
                    System.err.println("error2 was " + e2);
                    return;
                }
            }
        }
    }
}
