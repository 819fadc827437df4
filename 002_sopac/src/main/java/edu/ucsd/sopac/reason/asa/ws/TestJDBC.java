/*
 * Holds a database user and name as static strings for a standalone main whose body only throws
 * java.lang.Error.
 */
package edu.ucsd.sopac.reason.asa.ws;

import org.apache.log4j.Logger;

public class TestJDBC {
	
	static String dbUser = "proc";
	static String database = "devgeod";

	/**
	 * Logging goes to the logger category of ASA_Receive, so its output follows that class's
	 * configured level and appenders.
	 */
	static Logger logger = Logger.getLogger(ASA_Receive.class);
	
	public static void main(String[] args) {
		throw new Error("Unresolved compilation problems: \n\tThe constructor JDBC() is undefined\n\tType mismatch: cannot convert from void to Connection\n\tThe method connect() in the type JDBC is not applicable for the arguments (String, String)\n");
	}
}
