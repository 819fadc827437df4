/*
 * Checks PositionCollectionUtils in both directions. A site map of SiteCoords becomes an
 * ObservationCollection document, which then parses back from a string, a buffered stream and a
 * gzipped DataHandler; AllSiteCoords and SiteEpoch_XYZ_Utils then read sites, epochs and values
 * out of it. twoSites and xml give every test the same four members. The last test pins what
 * remains after failures: partly built documents, an unchanged obsCollDoc, and an exception for
 * data that is not gzip.
 */
package edu.ucsd.sopac.reason.coords;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.LinkedHashMap;
import java.util.zip.GZIPOutputStream;

import javax.activation.DataHandler;
import javax.mail.util.ByteArrayDataSource;

import org.junit.Test;
import org.solrafen.sensorgrid.ObservationCollectionDocument;

public class PositionCollectionUtilsTest {

    /** Two sites with two epochs each, ABCD first. */
    static LinkedHashMap twoSites() {
        // A LinkedHashMap keeps insertion order, so a site added later, such as BAD1, ends up
        // after the good sites in the document.
        LinkedHashMap siteHm = new LinkedHashMap();
        String[] sites = {"ABCD", "EFGH"};
        for (int i = 0; i < sites.length; i++) {
            SiteCoords sc = new SiteCoords(sites[i]);
            // The site index goes into the X text, giving -24970.5 for ABCD and -24971.5 for EFGH,
            // so the members can be told apart.
            sc.setEpoch_XYZ_HM("2005-01-01T12:00:00", new XYZ("-2497" + i + ".5", "-4654000.25", "3563000.0", "0.0005", "0.002", "0.003"));
            sc.setEpoch_XYZ_HM("2005-01-02T12:00:00", new XYZ("-2497" + i + ".6", "-4654000.35", "3563000.1", "0.0006", "0.002", "0.003"));
            siteHm.put(sites[i], sc);
        }
        return siteHm;
    }

    static String xml() {
        PositionCollectionUtils pcu = new PositionCollectionUtils();
        assertTrue(pcu.setPositionCollectionDocument(twoSites()));
        // This fills pco, which xmlText reads on the next line, so it must run first.
        pcu.setPositionCollectionOptions();
        return pcu.getPositionCollectionDocument().xmlText(pcu.pco);
    }

    @Test
    public void siteMapBecomesDocumentAndParsesBack() throws Exception {
        String xml = xml();
        assertTrue(xml, xml.startsWith("<oc:ObservationCollection"));

        PositionCollectionUtils pcu = new PositionCollectionUtils();
        assertTrue(pcu.setPositionCollectionDocument(xml));
        assertTrue(pcu.obsCollDoc.validate());
        // Two sites times two epochs each gives four members.
        assertEquals(4, pcu.obsCollDoc.getObservationCollection().getObservationMemberArray().length);

        assertTrue(pcu.setPositionCollectionDocument(new BufferedInputStream(new ByteArrayInputStream(xml.getBytes("UTF-8")))));
        assertEquals(4, pcu.obsCollDoc.getObservationCollection().sizeOfObservationMemberArray());

        ByteArrayOutputStream gz = new ByteArrayOutputStream();
        GZIPOutputStream out = new GZIPOutputStream(gz);
        out.write(xml.getBytes("UTF-8"));
        out.close();
        // The gzipped bytes must come back as exactly the same text as the string, which shows
        // this path loses nothing.
        assertTrue(pcu.setPositionCollectionDocument(new DataHandler(new ByteArrayDataSource(gz.toByteArray(), "application/x-gzip"))));
        assertEquals(xml, pcu.obsCollDoc.xmlText(pcu.pco));
    }

    @Test
    public void documentGivesBackSitesEpochsAndValues() throws Exception {
        ObservationCollectionDocument doc = ObservationCollectionDocument.Factory.parse(xml());

        AllSiteCoords asc = new AllSiteCoords();
        asc.setAllSiteCoordsHM(doc);
        // The map is keyed by site code, so four members give two entries.
        assertEquals(2, asc.getSiteHM().size());
        // the epochs of one site are merged into one SiteCoords; values come back as Double text
        XYZ xyz = (XYZ) asc.getSiteObject("EFGH").getEpoch_XYZ_HM().get("2005-01-02T12:00:00");
        assertEquals(2, asc.getSiteObject("EFGH").getEpoch_XYZ_HM().size());
        // Built as "-2497" + 1 + ".6" for EFGH's second epoch.
        assertEquals("-24971.6", xyz.getX());
        assertEquals("-4654000.35", xyz.getY());
        // "0.0006" is read as a Double and written back by Double.toString, which uses E notation
        // below 10^-3.
        assertEquals("6.0E-4", xyz.getXSigma());

        SiteEpoch_XYZ_Utils seu = new SiteEpoch_XYZ_Utils();
        seu.createHashMapFromObsCollDoc(doc);
        seu.createHashtableFromObsCollDoc(doc);
        // Both maps are keyed by site and epoch joined with a semicolon, so four members give four
        // entries in each.
        assertEquals(4, seu.siteHm.size());
        assertEquals(4, seu.siteHt.size());
        // Values are stored as Doubles under short keys such as z and xSig.
        assertEquals(Double.valueOf(3563000.1), ((HashMap) seu.siteHm.get("ABCD;2005-01-02T12:00:00")).get("z"));
        assertEquals(Double.valueOf(0.0005), ((Hashtable) seu.siteHt.get("EFGH;2005-01-01T12:00:00")).get("xSig"));
        // a second document with the same site and epoch overwrites the entry
        seu.createHashMapFromObsCollDoc(doc);
        // Still four, because identical keys replace existing entries rather than adding new ones.
        assertEquals(4, seu.siteHm.size());
    }

    @Test
    public void failuresKeepWhatWasThere() throws Exception {
        PositionCollectionUtils pcu = new PositionCollectionUtils();
        // an empty map gives a document with only boundedBy
        assertTrue(pcu.setPositionCollectionDocument(new HashMap()));
        // Without sites, boundedBy holds the null reason inapplicable instead of an envelope.
        assertEquals("inapplicable", pcu.obsCollElement.getBoundedBy().getNull());
        assertEquals(0, pcu.obsCollElement.sizeOfObservationMemberArray());

        // a value that is no double stops at that epoch; the sites before it stay, and so does
        // the member begun for the failing epoch
        LinkedHashMap siteHm = twoSites();
        SiteCoords bad = new SiteCoords("BAD1");
        bad.setEpoch_XYZ_HM("2005-01-01T12:00:00", new XYZ("x", "1", "1", "1", "1", "1"));
        siteHm.put("BAD1", bad);
        // BAD1 comes after the two good sites, and its X value "x" is not a double, so the call
        // returns false.
        assertFalse(pcu.setPositionCollectionDocument(siteHm));
        // Four members from the good sites plus the one begun for BAD1 make five.
        assertEquals(5, pcu.obsCollElement.sizeOfObservationMemberArray());
        // Index 4 is BAD1's member, which stopped before its related feature was set.
        assertNull(pcu.obsCollElement.getObservationMemberArray(4).getPositionMessage().getRelatedFeature());

        // parse failures return false and leave obsCollDoc as it was
        ObservationCollectionDocument before = pcu.obsCollDoc;
        // The truncated text does not parse, so obsCollDoc keeps the document from the earlier
        // stream call.
        assertFalse(pcu.setPositionCollectionDocument("<oc:ObservationCollection"));
        assertFalse(pcu.setPositionCollectionDocument(new BufferedInputStream(new ByteArrayInputStream("<x".getBytes()))));
        assertSame(before, pcu.obsCollDoc);
        try {
            // The DataHandler path reads the bytes as gzip even though the type is text/xml, so
            // plain XML makes it throw an IOException rather than return false.
            pcu.setPositionCollectionDocument(new DataHandler(new ByteArrayDataSource(xml().getBytes(), "text/xml")));
            fail("not gzip");
        } catch (IOException expected) {
        }
    }
}
