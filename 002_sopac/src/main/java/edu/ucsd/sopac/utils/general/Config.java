package edu.ucsd.sopac.utils.general;

/**
 * Settings shared by the SOPAC utilities and services.
 */
public interface Config {
    /**
     * log4j properties file of the web services, relative to the running directory.
     */
    String WEB_LOG4J_PROPS_FILE = "log4j.properties";
}
