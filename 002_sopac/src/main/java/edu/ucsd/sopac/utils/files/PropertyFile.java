package edu.ucsd.sopac.utils.files;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Iterator;
import java.util.Properties;

import org.apache.log4j.LogManager;
import org.apache.log4j.PropertyConfigurator;

public class PropertyFile {

	/** The settings of this module (databases, mail, archive), on the class path. */
	public static final String SETTINGS = "/sopac.properties";

	/**
	 * Configures log4j from the first of the two paths (relative to the running directory) that
	 * exists, unless log4j already has an appender.
	 */
	public static void insureLoadFromRelativeUrl(String relativeURL, String relativeURL2) {
		if (LogManager.getRootLogger().getAllAppenders().hasMoreElements())
			return;
		if (new File(relativeURL).exists())
			PropertyConfigurator.configure(relativeURL);
		else if (new File(relativeURL2).exists())
			PropertyConfigurator.configure(relativeURL2);
	}

	/** The settings; a Java system property of the same name overrides each one. */
	public static Properties settings() {
		Properties settings = new Properties();
		InputStream in = PropertyFile.class.getResourceAsStream(SETTINGS);
		try {
			settings.load(in);
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				in.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		Iterator names = settings.stringPropertyNames().iterator();
		while (names.hasNext()) {
			String name = (String) names.next();
			settings.setProperty(name, System.getProperty(name, settings.getProperty(name)));
		}
		return settings;
	}
}
