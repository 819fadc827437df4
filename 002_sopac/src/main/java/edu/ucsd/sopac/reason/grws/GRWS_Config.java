package edu.ucsd.sopac.reason.grws;

import edu.ucsd.sopac.utils.general.Config;

/**
 * Settings of the GRWS services: the database user and database name (see JDBC), and the
 * address that the webapp mails its reports to.
 */
public interface GRWS_Config extends Config {
    String dbUser = "proc";
    String database = "geod";
    String webappEmail = "webapp@localhost";
}
