package edu.ucsd.sopac;

import java.net.ServerSocket;

import stubs.oracle.OracleServer;

/** Starts the Oracle stand-in on a free localhost port and points the database settings at it. */
public class OracleStandIn {

	public static OracleServer start() throws Exception {
		int port;
		try (ServerSocket s = new ServerSocket(0)) {
			port = s.getLocalPort();
		}
		OracleServer server = new OracleServer(port);
		String url = "jdbc:h2:tcp://localhost:" + port + "/mem:geod";
		System.setProperty("geod.url", url);
		System.setProperty("local_geod1_geodesy_test.url", url);
		System.setProperty("hibernate.connection.url", url);
		return server;
	}
}
