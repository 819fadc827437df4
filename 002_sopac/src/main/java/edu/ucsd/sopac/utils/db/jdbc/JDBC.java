package edu.ucsd.sopac.utils.db.jdbc;

import edu.ucsd.sopac.utils.files.PropertyFile;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.Properties;

/**
 * Opens a connection to a database by its name, with the URL, user and password of the settings
 * &lt;database&gt;.url, .user and .password. conn stays null when the connection fails.
 */
public class JDBC implements SopacJDBC {

	public Connection conn;

	/** dbUser is the account the caller names; the settings of the database give the login. */
	public JDBC(String dbUser, String database) {
		Properties settings = PropertyFile.settings();
		try {
			conn = DriverManager.getConnection(settings.getProperty(database + ".url"),
					settings.getProperty(database + ".user"), settings.getProperty(database + ".password"));
		} catch (SQLException e) {
			System.err.println("sql exception: " + e);
		}
	}
}
