package edu.ucsd.sopac.reason.asa.resources;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import edu.ucsd.sopac.OracleStandIn;
import edu.ucsd.sopac.utils.db.jdbc.JDBC;

import java.net.URL;
import java.sql.Connection;
import java.sql.ResultSet;

import org.joda.time.DateTime;
import org.junit.Test;

import stubs.oracle.OracleServer;

public class AsaResourcesTest {

    static final URL CATALOG = AsaResourcesTest.class.getResource("/resourceContextCatalog.xml");

    @Test
    public void contextIdsOfTheCatalog() {
        ResourceContextCatalog rcc = new ResourceContextCatalog(CATALOG);
        assertTrue(rcc.isContextIdValid("procCoords", "jplGipsy", 6));
        assertTrue(rcc.validContextGroup && rcc.validContextId);
        assertTrue(new ResourceContextCatalog(CATALOG).isContextIdValid("geophysicalResourceFileCollection",
                "sopac_geophysical_resource_file_collection", 20));

        // a known group without the id: false, yet validContextGroup is set
        rcc = new ResourceContextCatalog(CATALOG);
        assertFalse(rcc.isContextIdValid("procCoords", "jplGipsy", 20));
        assertTrue(rcc.validContextGroup);
        assertFalse(rcc.validContextId);
        // the group or the id under another resource
        rcc = new ResourceContextCatalog(CATALOG);
        assertFalse(rcc.isContextIdValid("geophysicalResourceFileCollection", "jplGipsy", 6));
        assertFalse(rcc.isContextIdValid("procCoords", "sopac_geophysical_resource_file_collection", 20));
        assertFalse(rcc.validContextGroup);
        // only the low 32 bits of a catalog id are compared: 4294967302 matches 6
        assertTrue(rcc.isContextIdValid("procCoords", "sopacGlobk", 6));
    }

    /* A catalog made later, at another URL, leaves the first one's catalog as it was. */
    @Test
    public void eachCatalogReadsItsOwnUrl() throws Exception {
        ResourceContextCatalog rcc = new ResourceContextCatalog(CATALOG);
        new ResourceContextCatalog(new URL(CATALOG, "no-such-catalog.xml"));
        assertTrue(rcc.isContextIdValid("procCoords", "jplGipsy", 6));
    }

    /* The context lookup closes its connection (context 7 has no row). */
    @Test
    public void contextLookupClosesItsConnection() throws Exception {
        OracleServer oracle = OracleStandIn.start();
        try (Connection conn = new JDBC("proc", "geod").conn) {
            String sessions = "SELECT COUNT(*) FROM INFORMATION_SCHEMA.SESSIONS";
            ResultSet before = conn.createStatement().executeQuery(sessions);
            before.next();
            new ASA_Context().getGRWS_ContextDoc(7, "proc", "geod");
            ResultSet after = conn.createStatement().executeQuery(sessions);
            after.next();
            assertEquals(before.getInt(1), after.getInt(1));
        } finally {
            oracle.stop();
        }
    }

    @Test
    public void potentialCoordinates() {
        ProcCoords pc = new ProcCoords();
        // days between the dates (cut to midnight) * sites * 72
        pc.setTotalPotCoords(new DateTime(2005, 3, 1, 23, 0, 0, 0), new DateTime(2005, 3, 11, 1, 0, 0, 0), 5);
        assertEquals(3600, pc.getTotalPotCoords());
        pc.setTotalPotCoords(new DateTime(2005, 3, 11, 0, 0, 0, 0), new DateTime(2005, 3, 1, 0, 0, 0, 0), 1);
        assertEquals(-720, pc.getTotalPotCoords());
    }
}
