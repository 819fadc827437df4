/*
 * Tests MakeSopacObservationCollection, which turns space-separated GPS records into an XML
 * observation collection. Each result is parsed back with the generated document types, and each
 * member is compared as a flat string of its leaf elements and attributes. Full records fill every
 * element, while short records show how far conversion gets before a record runs out of fields.
 * The tokenizing in processMessage and the null case are checked directly.
 */
package cgl.sensorgrid.gps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import cgl.sensorgrid.gps.sopac.ObservationCollectionDocument;

import java.util.Arrays;
import java.util.Vector;

import net.opengis.om.ObservationMemberDocument;

import org.junit.Test;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

public class MakeSopacObservationCollectionTest {

    /**
     * Fields by position are time, site index, site count, station, X, Y, Z, T, quality
     * description, a word, scale, three variances, three covariances, satellite count and a
     * quantity. Then come five fields per satellite. Neither the word after the description nor
     * the first field of each satellite group, such as 1 before PRN 5, appears in the expected
     * output.
     */
    private static final String FULL_1 = "2026-12-17T06:30:00 1 2 P474 -2423567.1 -4769345.5 3575678.9 0.0"
            + " L1/L2 Phase 1.0 0.1 0.2 0.3 0.01 0.02 0.03 2 1.8 1 5 0 45 120 2 12 0 30 250";
    private static final String FULL_2 = "2026-12-17T06:30:01 2 2 P475 -2423000.5 -4769000.2 3575000.7 0.1"
            + " L1/L2 Phase 1.0 0.4 0.5 0.6 0.04 0.05 0.06 2 2.1 1 7 1 60 10 2 9 0 15 300";

    /** Converts the message and reads the members back, as it comes, with the schema's document type. */
    private static ObservationMemberDocument.ObservationMember[] convert(String message) throws Exception {
        // The check pins the exact XML declaration and root prefix, so a change in serializer
        // output fails here before any parsing.
        String xml = new MakeSopacObservationCollection().makeSOPACObservationCollection(message);
        assertTrue(xml, xml.startsWith("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<sopac:ObservationCollection xmlns:sopac="));
        return ObservationCollectionDocument.Factory.parse(xml).getObservationCollection().getObservationMemberArray();
    }

    /** Each element without child elements as name=text, each non-empty attribute as @name=value. */
    private static String leaves(Node n) {
        StringBuilder sb = new StringBuilder();
        boolean leaf = true;
        NamedNodeMap attrs = n.getAttributes();
        for (int i = 0; attrs != null && i < attrs.getLength(); i++) {
            if (attrs.item(i).getNodeValue().length() > 0) {
                sb.append(" @").append(attrs.item(i).getNodeName()).append('=').append(attrs.item(i).getNodeValue());
            }
        }
        for (Node c = n.getFirstChild(); c != null; c = c.getNextSibling()) {
            if (c instanceof Element) {
                leaf = false;
                sb.append(leaves(c));
            }
        }
        String text = n.getFirstChild() == null ? "" : n.getFirstChild().getNodeValue();
        // A leaf prints name=text, the text being its first child's value, followed by its
        // attributes, as in Site= @name=P474. A parent prints only its attributes and then its
        // children's output, never its own name.
        return leaf ? " " + n.getLocalName() + "=" + text + sb : sb.toString();
    }

    @Test
    public void twoFullRecordsBecomeTwoObservationMembers() throws Exception {
        // Each line of the message is one record and becomes one member, in order.
        ObservationMemberDocument.ObservationMember[] m = convert(FULL_1 + "\n" + FULL_2 + "\n");
        assertEquals(2, m.length);
        assertEquals(" timePosition=2026-12-17T06:30:00 Position= X=-2423567.1 Y=-4769345.5 Z=3575678.9 T=0.0"
                + " Scale=1.0 Xvar=0.1 Yvar=0.2 Zvar=0.3 YXcovar=0.01 YZcovar=0.02 ZXcovar=0.03"
                + " SatelliteCount= @count=2 Quantity=1.8"
                + " PRNValue=5 PRNFlags=0 Elevation=45 Azimuth=120 PRNValue=12 PRNFlags=0 Elevation=30 Azimuth=250"
                + " PositionQuality= @description=L1/L2 Site= @name=P474 @siteCount=2 @siteIndex=1",
                leaves(m[0].getDomNode()));
        assertEquals(" timePosition=2026-12-17T06:30:01 Position= X=-2423000.5 Y=-4769000.2 Z=3575000.7 T=0.1"
                + " Scale=1.0 Xvar=0.4 Yvar=0.5 Zvar=0.6 YXcovar=0.04 YZcovar=0.05 ZXcovar=0.06"
                + " SatelliteCount= @count=2 Quantity=2.1"
                + " PRNValue=7 PRNFlags=1 Elevation=60 Azimuth=10 PRNValue=9 PRNFlags=0 Elevation=15 Azimuth=300"
                + " PositionQuality= @description=L1/L2 Site= @name=P475 @siteCount=2 @siteIndex=2",
                leaves(m[1].getDomNode()));
    }

    @Test
    public void shortRecordsKeepThePartsAddedBeforeTheirFailure() throws Exception {
        // Neither short record is rejected; each still becomes a member holding the elements
        // written before its fields ran out.
        ObservationMemberDocument.ObservationMember[] m = convert(
                "2026-12-17T06:30:00 1 2 P474 -2423567.1 -4769345.5\n"
                + "2026-12-17T06:30:00 1 2 P474 -2423567.1 -4769345.5 3575678.9 0.0 L1 Phase 1.0 0.1 0.2 0.3 0.01 0.02\n");
        // Six fields: X and Y, an empty Z, then no quality and no site.
        assertEquals(" timePosition=2026-12-17T06:30:00 Position= X=-2423567.1 Y=-4769345.5 Z="
                + " valueComponents= SatelliteCount=", leaves(m[0].getDomNode()));
        // Sixteen fields: an empty variance block, and a field 8 of four characters adds no quality.
        assertEquals(" timePosition=2026-12-17T06:30:00 Position= X=-2423567.1 Y=-4769345.5 Z=3575678.9 T=0.0"
                + " valueComponents= SatelliteCount= Site= @name=P474 @siteCount=2 @siteIndex=1",
                leaves(m[1].getDomNode()));
    }

    @Test
    public void messageSplitsIntoRecordsOfSpaceSeparatedTokens() {
        MakeSopacObservationCollection c = new MakeSopacObservationCollection();
        // Tokens split only on spaces, so the tab stays inside b\tc and a run of two spaces gives
        // no empty token.
        assertEquals(new Vector<Object>(Arrays.asList(new Vector<Object>(Arrays.asList("a", "b\tc")))),
                c.processMessage("a  b\tc"));
        // Lines split on newlines. The expected result drops the one-character line x and the
        // blank and all-space lines, but keeps the two-character line cd.
        assertEquals(new Vector<Object>(Arrays.asList(new Vector<Object>(Arrays.asList("a", "b")),
                new Vector<Object>(Arrays.asList("cd")))), c.processMessage("a b\nx\n\n   \ncd"));
        // A null message yields null rather than an empty document.
        assertNull(c.makeSOPACObservationCollection(null));
    }
}
