/*
 * Turns a text message of space-separated GPS position records into one XML observation collection
 * string, built with XmlBeans document types. processMessage splits the text into one token vector
 * per line, and makeSOPACObservationCollection passes each vector to setObservationMember, which
 * adds a member and hands it to setSOPACPositionMessage. That method fills the timestamp, result,
 * quality and site, and setResultOf delegates coordinates, variances and satellite data to their
 * own setters. Every setter reads the same vector, and a token's meaning is fixed only by its
 * position in it. Each method catches its own exceptions, so a short or malformed record yields a
 * partially filled member rather than aborting the whole collection.
 */
package cgl.sensorgrid.gps;

import cgl.sensorgrid.gps.sopac.AzimuthDocument;
import cgl.sensorgrid.gps.sopac.ElevationDocument;
import cgl.sensorgrid.gps.sopac.GDOPDocument;
import cgl.sensorgrid.gps.sopac.LatDocument;
import cgl.sensorgrid.gps.sopac.ObservationCollectionDocument;
import cgl.sensorgrid.gps.sopac.PRNFlagsDocument;
import cgl.sensorgrid.gps.sopac.PRNValueDocument;
import cgl.sensorgrid.gps.sopac.PositionDocument;
import cgl.sensorgrid.gps.sopac.PositionMessageDocument;
import cgl.sensorgrid.gps.sopac.PositionQualityDocument;
import cgl.sensorgrid.gps.sopac.SatelliteCountDocument;
import cgl.sensorgrid.gps.sopac.SatelliteInfoBlockDocument;
import cgl.sensorgrid.gps.sopac.SatelliteInfoDocument;
import cgl.sensorgrid.gps.sopac.ScaleDocument;
import cgl.sensorgrid.gps.sopac.SiteDocument;
import cgl.sensorgrid.gps.sopac.TDocument;
import cgl.sensorgrid.gps.sopac.XDocument;
import cgl.sensorgrid.gps.sopac.XYZTPositionDocument;
import cgl.sensorgrid.gps.sopac.XYZVarianceBlockDocument;
import cgl.sensorgrid.gps.sopac.XvarDocument;
import cgl.sensorgrid.gps.sopac.YDocument;
import cgl.sensorgrid.gps.sopac.YXcovarDocument;
import cgl.sensorgrid.gps.sopac.YZcovarDocument;
import cgl.sensorgrid.gps.sopac.YvarDocument;
import cgl.sensorgrid.gps.sopac.ZDocument;
import cgl.sensorgrid.gps.sopac.ZXcovarDocument;
import cgl.sensorgrid.gps.sopac.ZvarDocument;

import java.io.BufferedReader;
import java.io.StringReader;
import java.util.HashMap;
import java.util.StringTokenizer;
import java.util.Vector;

import net.opengis.gml.CompositeValueDocument;
import net.opengis.gml.QuantityDocument;
import net.opengis.gml.ResultOfDocument;
import net.opengis.gml.TimeInstantDocument;
import net.opengis.gml.TimeStampDocument;
import net.opengis.gml.ValueComponentsDocument;
import net.opengis.om.ObservationMemberDocument;
import net.opengis.om.RelatedFeatureDocument;

import org.apache.xmlbeans.XmlOptions;

public class MakeSopacObservationCollection {
    public MakeSopacObservationCollection() {

    }
    

    /**
     * Returns a vector of token vectors, one per line that is non-blank and longer than one
     * character. Lines are split on single spaces only, so tabs stay inside tokens. A message with
     * no newline becomes exactly one token vector, which is empty for empty input. A null message
     * throws inside the try and yields null.
     */
    public Vector processMessage(String message) {
        try {
            Vector messagevec = new Vector();
            Vector linevec = new Vector();
            BufferedReader br = new BufferedReader(new StringReader(message));
            // Text containing a newline is read line by line; otherwise the whole message is
            // tokenized as a single record.
            if (message.indexOf("\n") > -1) {
                // StringReader.ready() keeps returning true after the end of the text, so the loop
                // is ended by the readLine null check below, not by this test.
                while (br.ready()) {
                    // A fresh vector per line gives each record its own token list instead of all
                    // entries sharing one.
                    linevec = new Vector();
                    String line = br.readLine();
                    if (line != null) {
                        if (!line.trim().equals("")) {
                            // Reached only after the blank-line check, so this drops lines holding
                            // a single visible character.
                            if (line.length() > 1) {
                                StringTokenizer st = new StringTokenizer(line, " ");
                                while (st.hasMoreTokens()) {
                                    linevec.add(st.nextToken());
                                }
                                messagevec.add(linevec);
                            }
                        }
                    }
                    if (line == null || line == "null") {
                        return messagevec;
                    }
                }
                return messagevec;
            }else {
                StringTokenizer st = new StringTokenizer(message, " ");
                while (st.hasMoreTokens()) {
                    linevec.add(st.nextToken());
                }
                messagevec.add(linevec);
                return messagevec;
            }
        }catch(Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }


    /**
     * Returns the pretty-printed XML with the root start tag rewritten to carry namespace
     * declarations and a schema location. Returns null if anything throws, including the null that
     * processMessage returns when reading fails.
     */
    public String makeSOPACObservationCollection(String message) {
        try {
            String xml = "";
            Vector messagevec = processMessage(message);
            
            XmlOptions opts = new XmlOptions();
            opts.setSavePrettyPrint();
            opts.setSavePrettyPrintIndent(2);
            HashMap hash = new HashMap();
            hash.put("sopac", "http://cgl/sensorgrid/gps/sopac");
            hash.put("gml", "http://www.opengis.net/gml");
            hash.put("om", "http://www.opengis.net/om");
            // Implicit namespaces make the saver use these prefixes without declaring them, so the
            // root comes out as a bare sopac:ObservationCollection start tag, which is exactly
            // what the replacement below matches.
            opts.setSaveImplicitNamespaces(hash);

            ObservationCollectionDocument obs_coll_doc = ObservationCollectionDocument.Factory.newInstance();
            ObservationCollectionDocument.ObservationCollection obs_coll = obs_coll_doc.addNewObservationCollection();

            // Each token vector becomes one observation member, in line order; empty vectors are
            // dropped by setObservationMember.
            if (messagevec.size() > 0) {
                for (int i = 0; i < messagevec.size(); i++) {
                    Vector elements = (Vector) messagevec.get(i);
                    setObservationMember(obs_coll, elements);
                }
            }
            xml = obs_coll_doc.xmlText(opts);

            String header = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n" +
                    "<sopac:ObservationCollection " +
                    "xmlns:sopac=\"http://cgl/sensorgrid/gps/sopac\" " +
                    "xmlns:gml=\"http://www.opengis.net/gml\" " +
                    "xmlns:om=\"http://www.opengis.net/om\" " +
                    "xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" " +
                    "xsi:schemaLocation=\"http://cgl/sensorgrid/gps/sopac " +
                    "http://schemas.example/schemas/om/sopacGPS.xsd\">";

            // Only a root start tag written exactly this way is rewritten; a root serialized
            // differently, such as an empty self-closing element, keeps no namespace declarations.
            if (xml.startsWith("<sopac:ObservationCollection>")) {
                xml = xml.replaceFirst("<sopac:ObservationCollection>", header);
            }
            return xml;
        }catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }

	
    /**
     * Adds a member only when the vector has tokens and its first token, the timestamp, is
     * non-null.
     */
    public void setObservationMember(ObservationCollectionDocument.ObservationCollection obs_coll, Vector elements) {
        try {
            if (elements != null && elements.size() > 0) {
                if (elements.get(0) != null) {
                    ObservationMemberDocument.ObservationMember obs_mem = obs_coll.addNewObservationMember();
                    setSOPACPositionMessage(obs_mem, elements);
                }
            }
        }catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    /**
     * Token layout: 0 is the time position, 1 the site index, 2 the site count, 3 the site name
     * and 8 the quality text. For example, tokens "t0 5 12 SITE ..." give site name SITE, count 12
     * and index 5.
     */
    public void setSOPACPositionMessage(ObservationMemberDocument.ObservationMember obs_mem, Vector elements) {
        try {
            PositionMessageDocument.PositionMessage p = obs_mem.addNewPositionMessage();

            TimeStampDocument.TimeStamp ts = p.addNewTimeStamp();
            TimeInstantDocument.TimeInstant ti = ts.addNewTimeInstant();
            ti.setTimePosition((String)elements.get(0));

            ResultOfDocument.ResultOf resultof = p.addNewResultOf();
            setResultOf(resultof, elements);

            // A vector with fewer than 9 tokens throws here, after the timestamp and result are
            // already attached, so that member ends up without quality and site. Quality is
            // written only for text longer than four characters.
            String posq = (String)elements.get(8);
            if (posq.length() > 4) {
                PositionQualityDocument.PositionQuality pq = p.addNewPositionQuality();
                pq.setDescription(posq);
                pq.setMethod("");
            }

            RelatedFeatureDocument.RelatedFeature rf = p.addNewRelatedFeature();
            SiteDocument.Site site = rf.addNewSite();
            site.setName((String)elements.get(3));
            // A non-numeric count or index throws NumberFormatException, caught below, which
            // leaves the site with only its name, or its name and count.
            site.setSiteCount(Integer.parseInt((String)elements.get(2)));
            site.setSiteIndex(Integer.parseInt((String)elements.get(1)));
        }catch(Exception ex) {
            ex.printStackTrace();
        }

    }

    /**
     * Adds a position element, then XYZT, variance and satellite blocks in that order; any
     * exception here is swallowed without printing.
     */
    public void setResultOf(ResultOfDocument.ResultOf resultof, Vector elements) {
        try {
            CompositeValueDocument.CompositeValue compval = resultof.addNewCompositeValue();
            ValueComponentsDocument.ValueComponents valcomps = compval.addNewValueComponents();

            PositionDocument.Position position = valcomps.addNewPosition();

            XYZTPositionDocument.XYZTPosition xyzt = valcomps.addNewXYZTPosition();
            setXYZTPosition(xyzt, elements);

            XYZVarianceBlockDocument.XYZVarianceBlock xyzvar = valcomps.addNewXYZVarianceBlock();
            setXYZVarianceBlock(xyzvar, elements);

            SatelliteInfoBlockDocument.SatelliteInfoBlock satinfoblock = valcomps.addNewSatelliteInfoBlock();
            setSatelliteInfoBlockDocument(satinfoblock, elements);

        }catch(Exception ex) {

        }

    }

    /**
     * Copies token 8 unparsed into a Lat value with an empty unit under the given position.
     */
    public void setLatLonPosition(PositionDocument.Position latlonpos, Vector elements) {
        try {
            ValueComponentsDocument.ValueComponents llhvc = latlonpos.addNewValueComponents();
            LatDocument.Lat lat = llhvc.addNewLat();
            lat.setUom("");
            lat.setStringValue((String)elements.get(8));
        }catch(Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Copies tokens 4 to 7 unparsed into X, Y, Z and T with empty units. A short vector throws at
     * the first missing index and keeps the components already added, with no message printed.
     */
    public void setXYZTPosition(XYZTPositionDocument.XYZTPosition xyzt, Vector elements) {
        try {
            ValueComponentsDocument.ValueComponents xyztvc = xyzt.addNewValueComponents();
            XDocument.X x = xyztvc.addNewX();
            x.setUom("");
            x.setStringValue((String)elements.get(4));

            YDocument.Y y = xyztvc.addNewY();
            y.setUom("");
            y.setStringValue((String)elements.get(5));

            ZDocument.Z z = xyztvc.addNewZ();
            z.setUom("");
            z.setStringValue((String)elements.get(6));

            TDocument.T t = xyztvc.addNewT();
            t.setUom("");
            t.setStringValue((String)elements.get(7));
        }catch (Exception ex) {

        }

    }

    /**
     * Needs at least 17 tokens; with fewer, the value components element is left empty rather than
     * partly filled.
     */
    public void setXYZVarianceBlock(XYZVarianceBlockDocument.XYZVarianceBlock xyzvar, Vector elements) {
        try {
            ValueComponentsDocument.ValueComponents xyztvar_valcomp = xyzvar.addNewValueComponents();
            // fields 10..16 hold scale, variances and covariances
            if (elements.size() > 16) {
                ScaleDocument.Scale scale = xyztvar_valcomp.addNewScale();
                scale.setUom("");
                scale.setStringValue((String)elements.get(10));

                XvarDocument.Xvar x = xyztvar_valcomp.addNewXvar();
                x.setUom("");
                x.setStringValue((String)elements.get(11));


                YvarDocument.Yvar y = xyztvar_valcomp.addNewYvar();
                y.setUom("");
                y.setStringValue((String)elements.get(12));


                ZvarDocument.Zvar z = xyztvar_valcomp.addNewZvar();
                z.setUom("");
                z.setStringValue((String)elements.get(13));

                YXcovarDocument.YXcovar yxcovar = xyztvar_valcomp.addNewYXcovar();
                yxcovar.setUom("");
                yxcovar.setStringValue((String)elements.get(14));

                YZcovarDocument.YZcovar yzcovar = xyztvar_valcomp.addNewYZcovar();
                yzcovar.setUom("");
                yzcovar.setStringValue((String)elements.get(15));

                ZXcovarDocument.ZXcovar zxcovar = xyztvar_valcomp.addNewZXcovar();
                zxcovar.setUom("");
                zxcovar.setStringValue((String)elements.get(16));
            }
        }catch(Exception ex) {
            ex.printStackTrace();
        }
    }


    /**
     * Token 17 is parsed as the satellite count, token 18 becomes the GDOP quantity, and satellite
     * entries are read from token 20 onward. If the count fails to parse, the count element stays
     * empty, no GDOP is added, and nothing is printed.
     */
    public void setSatelliteInfoBlockDocument(SatelliteInfoBlockDocument.SatelliteInfoBlock satblock, Vector elements) {
        try {
            SatelliteCountDocument.SatelliteCount satcount =
                    satblock.addNewSatelliteCount();
            int sat_count = Integer.parseInt((String)elements.get(17));
            satcount.setCount(sat_count);

            GDOPDocument.GDOP gdop = satblock.addNewGDOP();
            QuantityDocument.Quantity quantity =
                    gdop.addNewQuantity();
            quantity.setUom("");
            quantity.setStringValue((String)elements.get(18));
            gdop.setQuantity(quantity);

            ValueComponentsDocument.ValueComponents sat_valcomp = satblock.addNewValueComponents();
            int pos = 20;

            // Runs sat_count times; a count larger than the available tokens stops at the first
            // missing index, keeping the satellites already added.
            for (int i = 0; i < sat_count; i++) {
                setSatelliteInfo(sat_valcomp, (String)elements.get(pos + i),
                        (String)elements.get(pos + i + 1), (String)elements.get(pos + i + 2),
                        (String)elements.get(pos + i + 3));
                pos = pos + 4;

            }

        }catch(Exception ex) {

        }


    }

    /**
     * Adds one SatelliteInfo holding the four values as unparsed strings with empty units, written
     * in the order PRN, flags, elevation, azimuth.
     */
    public void setSatelliteInfo(ValueComponentsDocument.ValueComponents sat_valcomp,
                                 String PRN, String PRNFlags, String Elevation, String Azimuth) {
        try {
            SatelliteInfoDocument.SatelliteInfo satinfo =
                    sat_valcomp.addNewSatelliteInfo();
            ValueComponentsDocument.ValueComponents satinfo_valcomps =
                    satinfo.addNewValueComponents();

            PRNValueDocument.PRNValue prnvalue =
                    satinfo_valcomps.addNewPRNValue();
            prnvalue.setUom("");
            prnvalue.setStringValue(PRN);

            PRNFlagsDocument.PRNFlags prnflags =
                    satinfo_valcomps.addNewPRNFlags();
            prnflags.setUom("");
            prnflags.setStringValue(PRNFlags);

            ElevationDocument.Elevation elevation =
                    satinfo_valcomps.addNewElevation();
            elevation.setUom("");
            elevation.setStringValue(Elevation);

            AzimuthDocument.Azimuth azimuth =
                    satinfo_valcomps.addNewAzimuth();
            azimuth.setUom("");
            azimuth.setStringValue(Azimuth);
        }catch (Exception ex) {
            ex.printStackTrace();
        }

    }


    /**
     * Overwrites the description and method with fixed text, replacing whatever
     * setSOPACPositionMessage wrote.
     */
    public void setPositionQuality(PositionQualityDocument.PositionQuality pq) {
        try {
            pq.setDescription("desc something");
            pq.setMethod("Some method");
        }catch(Exception ex) {
            ex.printStackTrace();
        }
    }
	

    /**
     * Only constructs a converter; no message is processed.
     */
    public static void main(String[] args) {
        try {
            MakeSopacObservationCollection m = new MakeSopacObservationCollection();
        }catch(Exception ex) {
            ex.printStackTrace();
        }

    }
}
