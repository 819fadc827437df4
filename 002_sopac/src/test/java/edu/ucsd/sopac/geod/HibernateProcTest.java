/*
 * Runs HibernateProc.main against the database server that OracleStandIn starts. It judges how far
 * the run got from what the run writes to standard error.
 */
package edu.ucsd.sopac.geod;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import edu.ucsd.sopac.OracleStandIn;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

import stubs.oracle.OracleServer;

public class HibernateProcTest {

	/* The session factory builds from the mappings; the run then stops at the Oracle object table Coord. */
	@Test
	public void mainRunsUpToTheOracleObjectQuery() throws Exception {
		// The server must start first, because starting it points geod.url and
		// hibernate.connection.url at the new port before main runs.
		OracleServer oracle = OracleStandIn.start();
		PrintStream err = System.err;
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// Autoflush is on, so every line printed is already in the buffer when the assertions read
		// it.
		System.setErr(new PrintStream(out, true));
		try {
			HibernateProc.main(new String[0]);
		} finally {
			// Restoring in finally means a main that throws still gives back stderr and stops the
			// server.
			System.setErr(err);
			oracle.stop();
		}
		// A mapping failure would print Hibernate exception, while the expected stop is an SQL
		// error for the missing COORD table.
		assertFalse(out.toString(), out.toString().contains("Hibernate exception"));
		assertTrue(out.toString(), out.toString().contains("sql exception") && out.toString().contains("\"COORD\" not found"));
	}
}
