/*
 * Builds or loads an XMLBeans ObservationCollectionDocument of site positions. The Map overload of
 * setPositionCollectionDocument starts a fresh document and walks a map of site code to
 * SiteCoords. For each epoch, setPositionCollectionElements appends one observationMember holding
 * the epoch, x/y/z, their sigmas and the site code. The other overloads instead parse an existing
 * instance from a gzipped DataHandler, a stream or a String. Every path stores its result in the
 * shared obsCollDoc field, which getPositionCollectionDocument returns.
 */
package edu.ucsd.sopac.reason.coords;

import edu.ucsd.sopac.reason.grws.GRWS_Config;
import edu.ucsd.sopac.utils.general.Config;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.util.Iterator;
import java.util.Map;
import java.util.zip.GZIPInputStream;

import javax.activation.DataHandler;

import net.opengis.gml.BoundedByDocument;
import net.opengis.gml.CodeType;
import net.opengis.gml.CompositeValueDocument;
import net.opengis.gml.ResultOfDocument;
import net.opengis.gml.TimeInstantType;
import net.opengis.gml.TimePositionType;
import net.opengis.gml.TimeStampDocument;
import net.opengis.gml.ValueComponents;
import net.opengis.om.ObservationMemberDocument;
import net.opengis.om.RelatedFeatureDocument;

import org.apache.xmlbeans.XmlException;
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
 * Class to set values of obsCollDoc, either from a Hash Map of site XYZ values
 * or by parsing an xml instance.<br>
 * Use setPositionCollectionOptions() to apply the values in pco.<br>
 *
 */
public class PositionCollectionUtils
    implements GRWS_Config, Config {

  /**
   * Holds the output options that setPositionCollectionOptions applies. It is created with the
   * object, so it is never null.
   */
  public PositionCollectionOptions pco = new PositionCollectionOptions();

  /**
   * Replaced wholesale by each setPositionCollectionDocument call. It is null until the first
   * successful one, and a failed parse leaves the previous document in place.
   */
  public ObservationCollectionDocument obsCollDoc;

  /**
   * Set only by createNewPositionCollectionDocument, which is reached through the Map overload.
   * The parse overloads replace obsCollDoc but leave this field as it was.
   * setPositionCollectionElements and setPositionCollectionOptions need it to point at the
   * intended document.
   */
  public ObservationCollection obsCollElement;

  /**
   * Prefix for error messages. The String overload and setPositionCollectionValues declare locals
   * of the same name, so they do not change this field.
   */
  private String codeLocation = null;


  // builds a new obsCollDoc from a map of site code to SiteCoords
  public boolean setPositionCollectionDocument(Map siteHm) {
    codeLocation = "setPositionCollectionDocument: (HashMap):";
    // Must run first, so members go into a new document instead of being appended to one built
    // earlier.
    createNewPositionCollectionDocument();
    // now have basic obsCollDoc, now add the site epoch values

    Iterator iter = siteHm.entrySet().iterator();
    // With an empty map nothing is added, and the result is a document holding only boundedBy,
    // with a return of true.
    while (iter.hasNext()) {
      // The callee calls iter.next() itself, so each pass consumes exactly one site. The hasNext
      // check here is what keeps it from running past the end.
      if (!setPositionCollectionValues(iter)) {
        System.err.println(codeLocation +
                           ":setPositionCollectionValues failed, returning");
        // Members already added for earlier sites and epochs stay in obsCollDoc, so after false
        // the document is partly filled.
        return false;
      }
    }
    return true;
  }

  // parses a gzipped xml instance delivered through a DataHandler
  public boolean setPositionCollectionDocument(
      DataHandler dh) throws IOException {
    codeLocation = "setPositionCollectionDocument:(DataHandler):";
    // The stream must hold gzip data. A bad gzip header makes the GZIPInputStream constructor
    // throw IOException, which propagates to the caller.
    BufferedInputStream bis = new BufferedInputStream(new GZIPInputStream(dh.
        getInputStream()));
    if (!setPositionCollectionDocument(bis)) {
      System.err.println(codeLocation + "error parsing buffered input stream");
      // The stream is closed on both the failure and success paths. The DataHandler's stream is
      // closed through the buffered wrapper.
      bis.close();
      return false;
    }
    bis.close();
    return true;
  }

  public boolean setPositionCollectionDocument(BufferedInputStream bis) {
    codeLocation = "setPositionCollectionDocument:(BufferedInputStream):";
    try {
      // On XmlException or IOException obsCollDoc is left unchanged, so
      // getPositionCollectionDocument can still return an older document.
      obsCollDoc = ObservationCollectionDocument.Factory.parse(bis);
      return true;
    }
    catch (XmlException ex) {
      System.err.println(codeLocation + "xml exception" + ex);
      ex.printStackTrace();
      return false;
    }
    catch (IOException ex2) {
      System.err.println(codeLocation + "io exception" + ex2);
      ex2.printStackTrace();
      return false;
    }

  }

  // Used if passed String xmlInstance
  public boolean setPositionCollectionDocument(String xmlInstance) {
    String codeLocation = "setPositionCollectionDocument";
       try {
         // The broad catch also covers XmlException. Any failure returns false and leaves
         // obsCollDoc unchanged.
         obsCollDoc = ObservationCollectionDocument.Factory.parse(xmlInstance);
         return true;
       }
       catch (Exception ex2) {
         System.err.println(codeLocation + "exception" + ex2);
         ex2.printStackTrace();
         return false;
       }
  }


  /**
   * instantiates obsCollection document, sets its boundedBy element to null
   */
  private void createNewPositionCollectionDocument() {
    obsCollDoc = ObservationCollectionDocument.Factory.newInstance();

    obsCollElement = obsCollDoc.addNewObservationCollection();
    // Added before any observationMember, so boundedBy comes first in the collection. It is marked
    // null with the reason inapplicable instead of holding bounds.
    BoundedByDocument.BoundedBy boundedBy = obsCollElement.addNewBoundedBy();
    boundedBy.setNull("inapplicable");
  }

  /**
   * adds an observationMember to obsCollElement for each epoch of the next site
   */
  private boolean setPositionCollectionValues(Iterator iter) {
    String codeLocation = "setPositionCollectionValues";

    // The caller must confirm hasNext first. Entry values must be SiteCoords, and this cast sits
    // outside the try, so a wrong type throws ClassCastException to the caller.
    Map.Entry entry = (Map.Entry) iter.next();
    String siteCode = (String) entry.getKey();
    SiteCoords siteCoords = (SiteCoords) entry.getValue();

    // Each epoch key yields one member. For example, a site with three epochs adds three
    // observationMembers, each repeating the site code.
    Map epoch_xyz_HM = siteCoords.getEpoch_XYZ_HM();
    Iterator iter2 = epoch_xyz_HM.entrySet().iterator();
    while (iter2.hasNext()) {
      Map.Entry entry2 = (Map.Entry) iter2.next();
      String epoch = (String) entry2.getKey();
      XYZ xyz = (XYZ) entry2.getValue();
      String x = xyz.getX();
      String y = xyz.getY();
      String z = xyz.getZ();
      String xSig = xyz.getXSigma();
      String ySig = xyz.getYSigma();
      String zSig = xyz.getZSigma();

      // The first element that throws stops this site and returns false. Members from earlier
      // epochs remain in the document.
      try {
        setPositionCollectionElements(siteCode, epoch, x, y, z, xSig, ySig,
                                      zSig);
      }
      catch (Exception ex2) {
        System.err.println(codeLocation +
                           ":exception when calling setObservationCollectionElements: " +
                           ex2);
        return false;
      }
    } // end iter2
    return true;
  }

  public void setPositionCollectionElements(String siteCode, String epoch, String x,
                                            String y, String z,
                                            String xSig, String ySig,
                                            String zSig) throws Exception {

    // Always appends and never checks for an existing site/epoch pair, so calling twice with the
    // same values adds two identical members.
    ObservationMemberDocument.ObservationMember observationMember = obsCollElement.
        addNewObservationMember();

    PositionMessage positionMessage = observationMember.addNewPositionMessage();

    TimeStampDocument.TimeStamp timeStamp = positionMessage.addNewTimeStamp();
    TimeInstantType timeInstant = timeStamp.addNewTimeInstant();
    TimePositionType timePosition = timeInstant.addNewTimePosition();
    // The epoch is copied as the string given, with no parsing or format check.
    timePosition.setStringValue(epoch); // epoch

    ResultOfDocument.ResultOf resultOf = positionMessage.addNewResultOf();
    CompositeValueDocument.CompositeValue compositeValue = resultOf.
        addNewCompositeValue();
    ValueComponents valueComponents = compositeValue.addNewValueComponents();
    XYZPosition xyzPosition = valueComponents.addNewXYZPosition();
    // The position values sit in a nested ValueComponents under XYZPosition. The sigmas get their
    // own nested ValueComponents under XYZSigma, a sibling in the same outer valueComponents. This
    // mirrors the path AllSiteCoords.setAllSiteCoordsHM reads back.
    ValueComponents valueComponents2 = xyzPosition.addNewValueComponents();

    X xNode = valueComponents2.addNewX();
    // Coordinates are written as the strings passed in, unconverted, with uom m on all six values.
    xNode.setStringValue(x);
    xNode.setUom("m");

    Y yNode = valueComponents2.addNewY();
    yNode.setStringValue(y);
    yNode.setUom("m");

    Z zNode = valueComponents2.addNewZ();
    zNode.setStringValue(z);
    zNode.setUom("m");

    XYZSigma xyzSigma = valueComponents.addNewXYZSigma();
    ValueComponents valueComponents3 = xyzSigma.addNewValueComponents();

    XSig xdSigNode = valueComponents3.addNewXSig();
    xdSigNode.setStringValue(xSig);
    xdSigNode.setUom("m");

    YSig ySigNode = valueComponents3.addNewYSig();
    ySigNode.setStringValue(ySig);
    ySigNode.setUom("m");

    ZSig zSigNode = valueComponents3.addNewZSig();
    zSigNode.setStringValue(zSig);
    zSigNode.setUom("m");

    RelatedFeatureDocument.RelatedFeature relatedFeature = positionMessage.
        addNewRelatedFeature();
    Site siteNode = relatedFeature.addNewSite();
    CodeType codeType = siteNode.addNewName();
    // The site code goes under relatedFeature/site/name, the same place AllSiteCoords takes its
    // map key from.
    codeType.setStringValue(siteCode);

  }

  public ObservationCollectionDocument getPositionCollectionDocument() {
    // Returns null if no setPositionCollectionDocument call has succeeded yet.
    return obsCollDoc;
  }

  public void setPositionCollectionOptions() {
    // apply the prefix and pretty print options held in pco
    pco.setSuggestedPrefixes(obsCollElement);
    pco.setSavePrettyPrint();
  }
}
