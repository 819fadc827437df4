package edu.ucsd.sopac.reason.asa.resources;

public interface Config {
	String RCI_URL = "http://catalog.example/xml/geodesy/reason/asa/resources/resourceContextCatalog.xml";
	String WEBAPP_EMAIL = "webapp@mail.example";
	String ADM_EXEC = "/shared/scripts/bin/archive/ADMng.pl";
	
	int JDBC_BATCH_SIZE = 50; // or flush size - how many SQL statements to batch before sending them to DB
	/**
	 * Only the initial capacity of site lists, since a Vector grows beyond it.
	 */
	int MAX_SITES = 5000;
}
