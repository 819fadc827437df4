/*
 * Stands in for the Oracle geodesy database: an H2 TCP server on a localhost port serving the
 * in-memory database "geod", made by geod.sql (the Oracle Spatial functions of Sdo, the tables
 * 002_sopac reads, and a few rows). Clients connect to jdbc:h2:tcp://localhost:PORT/mem:geod.
 */
package stubs.oracle;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;

import org.h2.tools.Server;

public class OracleServer {

	static {
		// the TCP server listens on localhost only
		System.setProperty("h2.bindAddress", "127.0.0.1");
	}

	private final Connection keeper;
	private final Server tcp;

	public OracleServer(int port) throws SQLException {
		// this connection keeps the in-memory database alive until stop()
		keeper = DriverManager.getConnection("jdbc:h2:mem:geod;DB_CLOSE_DELAY=-1", "sa", "");
		keeper.createStatement().execute("RUNSCRIPT FROM 'classpath:/stubs/oracle/geod.sql'");
		tcp = Server.createTcpServer("-tcpPort", String.valueOf(port)).start();
	}

	public void stop() throws SQLException {
		tcp.stop();
		keeper.createStatement().execute("SHUTDOWN");
	}

	public static void main(String[] args) throws SQLException {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 11521;
		new OracleServer(port);
		System.out.println("Oracle stand-in: jdbc:h2:tcp://localhost:" + port + "/mem:geod (user sa)");
	}
}
