/*
 * Runs FileArchiver end to end against the database server from OracleStandIn, an SmtpSink that
 * logs each SMTP conversation, and an archive directory in a temporary folder. Each test builds an
 * archiver from an upload, a recipient, a context id and a ticket id, calls run, and then checks
 * the archived file, the ticket status read back through JDBC, and the captured mail. The server,
 * mail log and folder are shared by the class, so mails from every test pile up and the checks
 * look for text rather than counts.
 */
package edu.ucsd.sopac.reason.asa.filesys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import edu.ucsd.sopac.OracleStandIn;
import edu.ucsd.sopac.utils.db.jdbc.JDBC;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.zip.ZipOutputStream;

import javax.activation.DataHandler;
import javax.activation.FileDataSource;
import javax.mail.util.ByteArrayDataSource;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import stubs.mail.SmtpSink;
import stubs.oracle.OracleServer;

public class FileArchiverTest {

	@ClassRule
	public static TemporaryFolder tmp = new TemporaryFolder();
	static OracleServer oracle;
	static SmtpSink smtp;
	/**
	 * All tests write into this one log, so the assertions use contains and do not depend on the
	 * order the tests run in.
	 */
	static ByteArrayOutputStream mails = new ByteArrayOutputStream();

	@BeforeClass
	public static void start() throws Exception {
		oracle = OracleStandIn.start();
		// Port 0 lets the sink take a free port. It is then set as the mail.smtp.port system
		// property, which PropertyFile.settings prefers over a file value of the same name.
		smtp = new SmtpSink(0, new PrintStream(mails, true));
		System.setProperty("mail.smtp.port", String.valueOf(smtp.getPort()));
		System.setProperty("archive.dir", tmp.newFolder("archive").getPath());
	}

	@AfterClass
	public static void stop() throws Exception {
		smtp.close();
		oracle.stop();
	}

	@Test
	public void archivesTheLogUpdatesTheTicketAndMailsTheReport() throws Exception {
		File log = tmp.newFile("wpin_20061201.log");
		Files.write(log.toPath(), "     wpin Site Information Form (site log)\n".getBytes());
		// With context 6 and ticket 1, the file is expected under archive/6 and the status of
		// ticket 1 should change.
		new FileArchiver(new DataHandler(new FileDataSource(log)), "asa@localhost", 6, 1).run();
		assertTrue(new File(tmp.getRoot(), "archive/6/wpin_20061201.log").exists());
		assertEquals("archived [wpin_20061201.log]", ticketStatus(1));
		assertTrue(mails.toString(), mails.toString().contains("RCPT TO:<asa@localhost>")
				&& mails.toString().contains("Ticket No. in queue: 1\n\n\tContext provided was: success"));
	}

	/* An archiver runs with its own upload and context, though another was made after it. */
	@Test
	public void archiverKeepsItsOwnUpload() throws Exception {
		File log = tmp.newFile("epin_20061202.log");
		Files.write(log.toPath(), "     epin Site Information Form (site log)\n".getBytes());
		FileArchiver first = new FileArchiver(new DataHandler(new FileDataSource(log)), "asa@localhost", 6, 1);
		// This archiver is built and never run; it only checks that building a second one does not
		// change what the first one uses.
		new FileArchiver(null, "other@localhost", 7, 2);
		first.run();
		assertTrue(new File(tmp.getRoot(), "archive/6/epin_20061202.log").exists());
	}

	/* An upload with no site log gives another status: the ticket stays open. */
	@Test
	public void otherStatusLeavesTheTicketAsItWas() throws Exception {
		ByteArrayOutputStream zip = new ByteArrayOutputStream();
		// Closing the stream at once gives a valid zip with no entries, so there is no site log
		// inside it.
		new ZipOutputStream(zip).close();
		new FileArchiver(new DataHandler(new ByteArrayDataSource(zip.toByteArray(), "application/zip")),
				"asa@localhost", 6, 2).run();
		assertEquals("open", ticketStatus(2));
		assertTrue(mails.toString(), mails.toString().contains("Ticket No. in queue: 2\n\n\tContext provided was: "
				+ "no site log to archive (remove this part when enabling autodelete) but failed"));
	}

	/**
	 * Each call opens its own connection with the same settings and closes it through
	 * try-with-resources. The result of rs.next is not checked, so a missing ticket row makes
	 * getString throw.
	 */
	static String ticketStatus(int ticketId) throws Exception {
		try (Connection conn = new JDBC("proc", "geod").conn) {
			PreparedStatement ps = conn.prepareStatement("SELECT STATUS FROM HOLDINGS.TICKET WHERE TICKET_ID = ?");
			ps.setInt(1, ticketId);
			ResultSet rs = ps.executeQuery();
			rs.next();
			return rs.getString(1);
		}
	}
}
