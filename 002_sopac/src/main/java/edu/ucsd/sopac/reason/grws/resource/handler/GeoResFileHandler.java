package edu.ucsd.sopac.reason.grws.resource.handler;

import edu.ucsd.sopac.reason.grws.GRWS_Config;
import edu.ucsd.sopac.reason.grws.ogc.Filter;
import edu.ucsd.sopac.utils.db.jdbc.JDBC;
import edu.ucsd.sopac.utils.db.jdbc.SopacJDBC;

import java.util.List;

import org.apache.log4j.Logger;

/**
 * Handles the database calls for geophysical resource file collections.
*/
public class GeoResFileHandler implements GRWS_Config, SopacJDBC
{
	/**
	 * Static, but set by the constructor, so it stays null until the first handler is built.
	 */
	static Logger logger;
	private Filter filter;
	private List geoResFileDocList;
	private JDBC jdbc;
	
	public GeoResFileHandler(JDBC jdbc, Filter filter)
	{
		// Load the log4j.properties file if necessary.
		// Relative URL begins in the running directory.
		String relativeURL = WEB_LOG4J_PROPS_FILE;
		// Fallback path two directories up, for when the running directory is deeper than
		// expected.
		String relativeURL2 = "../../"+relativeURL;
		// Loads the log4j properties before the logger is fetched, so the logger picks up that
		// configuration.
		edu.ucsd.sopac.utils.files.PropertyFile.insureLoadFromRelativeUrl(relativeURL, relativeURL2);
		logger = Logger.getLogger(GeoResFileHandler.class);

        this.jdbc = jdbc;
		this.filter = filter;
	}
	
	/**
	 * Loads the geophysical resource file documents of the given context,
	 * using the filter and the jdbc passed to the constructor.
	 *
	 * @return boolean
	 */
	public boolean setGeoResFileCollDoc(int contextId)
	{		
        // filter must not be null. Each call replaces the previously loaded list.
        geoResFileDocList = new GeoResFileDocDAO(this.filter.getFilterXmlBean()).
            getGeoResFileCollDoc(contextId, this.jdbc).getGeoResFileDocList();
        logger.debug("geoResFileDoclist size is "+geoResFileDocList.size());
        // Always returns true once the list has loaded.
        return true;
	}
}
