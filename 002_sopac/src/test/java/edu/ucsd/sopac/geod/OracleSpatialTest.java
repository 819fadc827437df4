package edu.ucsd.sopac.geod;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import edu.ucsd.sopac.OracleStandIn;
import edu.ucsd.sopac.geod.geometry.BoundingBox;

import java.util.Arrays;
import java.util.HashSet;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import stubs.oracle.OracleServer;

public class OracleSpatialTest {

	static OracleServer oracle;

	@BeforeClass
	public static void start() throws Exception {
		oracle = OracleStandIn.start();
	}

	@AfterClass
	public static void stop() throws Exception {
		oracle.stop();
	}

	/*
	 * wpin and epin lie by the west and east edges of the box, which a ring with its corners out
	 * of order (a bow tie) misses; camp lies inside but is no CONGPS site; nout and lafr lie outside.
	 */
	@Test
	public void bboxSitesAreTheCongpsSitesInsideTheRing() {
		OracleSpatial os = new OracleSpatial();
		os.getBboxSites(new BoundingBox(-117.5, 32.5, -116.5, 33.5), "proc", "geod");
		assertEquals(new HashSet(Arrays.asList("wpin", "epin")), new HashSet(os.osSiteCodes));
	}

	/* A database without the site table: the query fails. */
	@Test
	public void failedQueryReturnsFalse() {
		System.setProperty("local_geod1_geodesy_test.url", "jdbc:h2:mem:nosites");
		assertFalse(new OracleSpatial().getBboxSites(new BoundingBox(-117.5, 32.5, -116.5, 33.5), "proc", "local_geod1_geodesy_test"));
	}
}
