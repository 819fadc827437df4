package edu.ucsd.sopac.utils.db.jdbc;

/**
 * Marks the classes that reach the SOPAC databases through JDBC. Each database name has its
 * settings &lt;database&gt;.url, .user and .password (see PropertyFile.SETTINGS).
 */
public interface SopacJDBC {
}
