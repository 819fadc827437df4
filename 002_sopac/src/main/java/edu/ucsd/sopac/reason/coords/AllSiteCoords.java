package edu.ucsd.sopac.reason.coords;

import edu.ucsd.sopac.reason.asa.resources.Config;
import edu.ucsd.sopac.reason.grws.GRWS_Config;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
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
 * <p>Uses PropertyConfigurator.configure to set log4j values from a properties URL<br>
 * Sets up HashMap from ObservationCollectionDocument (ocd) via setAllSiteCoordsHM<br>
 * Uses XML bean objects to traverse entire xml document<br>
 * Parses each observation member for its site, epoch, x,y,z data and associated sigma values<br>
  * </p>
 *
 */

public class AllSiteCoords implements GRWS_Config {

    /**
     * Configures log4j from a fixed properties URL each time an instance is built. A malformed URL
     * is only printed, so logging keeps whatever configuration it already had.
     */
    public AllSiteCoords(){
        try {
              URL url = new URL("http://logconfig.example/config/log4j/log4j.properties");
              PropertyConfigurator.configure(url);
          }
          catch (MalformedURLException e) {
              System.err.println(e.toString());
          }
    }

    /**
     * Maps a site code String to its SiteCoords. MAX_SITES only presizes the table and is not a
     * limit on the number of sites.
     */
    private HashMap siteHM = new HashMap(Config.MAX_SITES);
    /**
     * Static and only a log prefix, so every instance shares and overwrites it.
     */
    private static String codeLocation = null;
    private static Logger logger;

    /**
     * Merges every observation member of the document into siteHM, one epoch per member. No
     * element is checked, so each member must carry a timestamp, an XYZ position, an XYZ sigma and
     * a related site name.
     */
    public void setAllSiteCoordsHM(ObservationCollectionDocument obsCollDoc
                                   ) {
        codeLocation = "createHashMapFromObsCollDoc";
        logger.debug(codeLocation + ":begin");

        ObservationCollection obsCollElement = obsCollDoc.getObservationCollection();
        ObservationMemberDocument.ObservationMember[] observationMember = obsCollElement.
                getObservationMemberArray();

        for (int k = 0; k < observationMember.length; k++) {
            PositionMessage positionMessage = observationMember[k].getPositionMessage();

            TimeStampDocument.TimeStamp timeStamp = positionMessage.getTimeStamp();
            TimeInstantType timeInstant = timeStamp.getTimeInstant();
            TimePositionType timePosition = timeInstant.getTimePosition();
            String epoch = timePosition.getStringValue();
            logger.debug(codeLocation + ":epoch: " + epoch);

            ResultOfDocument.ResultOf resultOf = positionMessage.getResultOf();
            CompositeValueDocument.CompositeValue compositeValue = resultOf.
                    getCompositeValue();
            ValueComponents valueComponents = compositeValue.getValueComponents();

            XYZPosition xyzPosition = valueComponents.getXYZPosition();
            ValueComponents valueComponents2 = xyzPosition.getValueComponents();
            X x = valueComponents2.getX();
            Y y = valueComponents2.getY();
            Z z = valueComponents2.getZ();

            XYZSigma xyzSigma = valueComponents.getXYZSigma();
            ValueComponents valueComponents3 = xyzSigma.getValueComponents();
            XSig xSig = valueComponents3.getXSig();
            YSig ySig = valueComponents3.getYSig();
            ZSig zSig = valueComponents3.getZSig();

            // Values are stored as Double.toString text. 6378137.0 stays "6378137.0", but 0.0005
            // becomes "5.0E-4" and 1.0E7 switches to exponent form.
            Double xDouble = new Double(x.getDoubleValue());
            Double yDouble = new Double(y.getDoubleValue());
            Double zDouble = new Double(z.getDoubleValue());

            Double xSigDouble = new Double(xSig.getDoubleValue());
            Double ySigDouble = new Double(ySig.getDoubleValue());
            Double zSigDouble = new Double(zSig.getDoubleValue());

            XYZ xyz = new XYZ(xDouble.toString(), yDouble.toString(),
                              zDouble.toString(),
                              xSigDouble.toString(), ySigDouble.toString(),
                              zSigDouble.toString());

            RelatedFeatureDocument.RelatedFeature relatedFeature = positionMessage.
                    getRelatedFeature();
            Site site = relatedFeature.getSite();
            CodeType codeType = site.getName();
            String siteCode = codeType.getStringValue();

            // Section to set siteHM for each site, add new site name to siteHM
            SiteCoords siteCoords = getSiteObject(siteCode);

            // The first member seen for a site creates its SiteCoords. Later members of the same
            // site add epochs to that object.
            if (siteCoords == null) {
                // add site object so it can be updated
                logger.debug(codeLocation + "returned site object is null, create new");
                siteCoords = new SiteCoords(siteCode);
            }
            // else we have a valid object and we do nothing but set epoch values for it
            siteCoords.setEpoch_XYZ_HM(epoch, xyz);
            // Needed for a new site. For an existing one it puts back the same reference, which
            // changes nothing.
            setSiteHM(siteCode, siteCoords);
        }
       logger.debug(codeLocation + ":end");
    }

    /**
     * Method to get SiteObject SiteCoords object from siteAbbrev
     * @param    siteAbbrev1              a  String
     * @return a SiteCoords
     */
    public SiteCoords getSiteObject(String siteAbbrev1) {

        // Returns null when the code has no entry, which is how setAllSiteCoordsHM detects a new
        // site.
        SiteCoords siteCoords = (SiteCoords) siteHM.get(siteAbbrev1);
        return siteCoords;

    }

    /**
     * Method to store a SiteCoords object under siteAbbrev
     * @param    siteAbbrev              a  String
     * @param    siteObj              a  SiteCoords
     * @return void
     */
    public void setSiteHM(String siteAbbrev, SiteCoords siteObj) {
        siteHM.put(siteAbbrev, siteObj);
    }

    /**
     * Method to get the HashMap of SiteCoords objects keyed by site code
     * @return    SiteHM            a  HashMap
     */
    public HashMap getSiteHM() {
        // Returns the live map and not a copy, so caller changes affect this object.
        return siteHM;
    }

    /**
     * Prints the complete nested hashmaps<br>
     * for each site<br>
     * for each epoch<br>
     * @param     siteHm       HashMap that is to be printed
     * @return void
     */
    public void printSiteHashMap(HashMap siteHm) {
        HashMap hm = siteHm;
        Iterator iter = hm.entrySet().iterator();
        while (iter.hasNext()) {
            Map.Entry entry = (Map.Entry) iter.next();
            String key = (String) entry.getKey();
            System.out.println("key: " + key);

            HashMap valueHm1 = (HashMap) entry.getValue();
            Iterator iter2 = valueHm1.entrySet().iterator();

            while (iter2.hasNext()) {
                try {
                    Map.Entry entry2 = (Map.Entry) iter2.next();
                    String key2 = (String) entry2.getKey();
                    String value2 = (String) entry2.getValue();
                    System.out.println("key2: " + key2 + " value2: " +
                                       value2);
                }
                catch (Exception e2) {
                    System.err.println("error2 was " + e2);
                    // Returning here stops printing for every remaining site, not just the current
                    // one.
                    return;
                }
            }
        }

    }

    static {

        // Runs once when the class loads, before any instance can call logger.
        logger = Logger.getLogger(AllSiteCoords.class);
    }

}
