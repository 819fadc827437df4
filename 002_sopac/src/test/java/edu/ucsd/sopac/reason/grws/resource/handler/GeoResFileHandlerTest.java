package edu.ucsd.sopac.reason.grws.resource.handler;

import static org.junit.Assert.assertTrue;

import edu.ucsd.sopac.OracleStandIn;
import edu.ucsd.sopac.reason.grws.ogc.Filter;
import edu.ucsd.sopac.utils.db.jdbc.JDBC;

import java.io.StringWriter;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;
import org.apache.log4j.SimpleLayout;
import org.apache.log4j.WriterAppender;
import org.junit.Test;

import stubs.oracle.OracleServer;

public class GeoResFileHandlerTest {

	/* Context 6 has two files in the stand-in, context 7 one. */
	@Test
	public void loadsTheFilesOfTheContext() throws Exception {
		OracleServer oracle = OracleStandIn.start();
		StringWriter log = new StringWriter();
		Logger logger = Logger.getLogger(GeoResFileHandler.class);
		logger.setLevel(Level.DEBUG);
		// The handler's only visible record of how many files it loaded is this captured log.
		logger.addAppender(new WriterAppender(new SimpleLayout(), log));
		try {
			GeoResFileHandler handler = new GeoResFileHandler(new JDBC("proc", "geod"), new Filter(null));
			assertTrue(handler.setGeoResFileCollDoc(6));
		} finally {
			oracle.stop();
		}
		assertTrue(log.toString(), log.toString().contains("geoResFileDoclist size is 2"));
	}
}
