/*
 * Builds a GRWS context XML instance document with XMLBeans from plain option strings. The
 * constructor stores the strings, and setContextDoc maps them onto schema enum values through the
 * set...Type methods. It then creates the GrwsContextDocument with owner and resource elements and
 * attaches either a processed-coordinates description from ProcCoordsDoc or a file-collection
 * element from GeoResFileCollDoc. Finally it applies prefix and save options through
 * GRWS_ContextOptions. getContextDoc yields the document only after setContextDoc has built one,
 * and validateContextDoc delegates to Xml.validateXml. main only parses and checks command-line
 * options.
 */
package edu.ucsd.sopac.reason.grws.document;

import edu.ucsd.sopac.geodesy.GeographicRegionType;
import edu.ucsd.sopac.geodesy.ProcCoordsDescriptionType;
import edu.ucsd.sopac.geodesy.ProcSoftwareNameType;
import edu.ucsd.sopac.geodesy.ReferenceFrameType;
import edu.ucsd.sopac.grws.ContextGroupType;
import edu.ucsd.sopac.grws.GeophysicalResourceFileCollectionType;
import edu.ucsd.sopac.grws.GrwsContextDocument;
import edu.ucsd.sopac.grws.GrwsContextType;
import edu.ucsd.sopac.grws.GrwsResourceType;
import edu.ucsd.sopac.grws.OwnerType;
import edu.ucsd.sopac.grws.ResourceNameType;
import edu.ucsd.sopac.reason.grws.GRWS_Config;
import edu.ucsd.sopac.reason.grws.options.GRWS_ContextOptions;
import edu.ucsd.sopac.utils.xml.Xml;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.Calendar;

import org.apache.log4j.Logger;
import org.apache.log4j.PropertyConfigurator;

/**
 * Creates an instance document based on the GRWS_Context schema.
 *
 */

public class ContextDoc implements GRWS_Config {

    
    static Logger logger = Logger.getLogger(ContextDoc.class);
    static String className;
    private GrwsContextDocument grwscDoc;
    /**
     * Shared with setGrwsContextOptions, which sets prefixes and pretty-print saving on it; being
     * public, callers can reach the same options object.
     */
    public GRWS_ContextOptions gco = new GRWS_ContextOptions();
    /**
     * Schema enum values filled by the set...Type methods. They start null and are never reset, so
     * a value from an earlier call survives when setContextDoc skips an optional setter.
     */
    protected ResourceNameType.Enum resourceType = null;
    protected GeographicRegionType.Enum geoRegionType = null;
    protected ReferenceFrameType.Enum refFrameType = null;
    protected ProcSoftwareNameType.Enum procSoftwareType = null;
    protected ContextGroupType.Enum contextGroupType = null;
    /**
     * Raw strings from the constructor. resource and contextGroup are required, while region,
     * procSoftware and refFrame are optional and are mapped only when non-null.
     */
    String softwareVersion = null;
    String description = null;
    String agencyCode = null;
    String username = null;
    String resource = null;
    String refFrame = null;
    String region = null;
    String procSoftware = null;
    String contextGroup = null;

    /**
     * Root context element created in setContextDoc and later read by setGrwsContextOptions; it
     * stays null until setContextDoc reaches document creation.
     */
    GrwsContextType grwscType = null;
	
    /**
     * Leaves every string null, so setContextDoc would throw NullPointerException in
     * setResourceNameType unless the package-private fields are assigned first.
     */
    public ContextDoc () {}

    public ContextDoc (String contextGroup, String resource, String refFrame,
		      String region, String procSoftware, String softwareVersion,
		      String agencyCode, String description, String username) {
	this.contextGroup = contextGroup;
	this.resource = resource;
	this.refFrame = refFrame;
	this.region = region;
	this.procSoftware = procSoftware;
	this.softwareVersion = softwareVersion;
	this.agencyCode = agencyCode;
	this.description = description;
	this.username = username;
    }
    
    /**
     * Returns false at the first option that fails to map or part that cannot be built. On false,
     * grwscDoc may still hold an earlier document or a partly filled new one.
     */
    public boolean setContextDoc() {

	String codeLocation = "::setContextDoc::";
	logger.debug(codeLocation + "begin");

	logger.debug(codeLocation + "enumerated type set methods: begin");
	    // Enum mapping runs before any document object is made, so a bad resource or context group
	    // name leaves grwscDoc untouched.
	    if ( ! setResourceNameType(resource) ) {
		logger.fatal("unable to set resource") ;
		return(false);
	    }
	    if ( ! setContextGroupType(contextGroup) ) {
		logger.fatal("unable to set contextGroup") ;
		return(false);
	    }
	    if ( region != null ) {
		if ( ! setGeographicRegionType(region) ) {
		    logger.fatal("unable to set region") ;
		    return(false);
		}
	    }
	    if ( procSoftware != null ) {
		if ( ! setProcSoftwareType(procSoftware) ) {
		    logger.fatal("unable to set procSoftware") ;
		    return(false);
		}
	    }
	    if ( refFrame != null ) {
		if ( ! setReferenceFrameType(refFrame) ) {
		    logger.fatal("unable to set refFrame") ;
		    return(false);
		}
	    }
	logger.debug(codeLocation + "enumerated type set methods: end");

	// Captured once with the default time zone and locale and stored as the context creation date.
	Calendar currentDateTime = Calendar.getInstance();

	// We create a new GrwsContextDocument instance.
	grwscDoc = GrwsContextDocument.Factory.newInstance();

	// We create a new GrwsContextType instance.
	grwscType = grwscDoc.addNewGrwsContext();

	// We fill in the GrwsContextType instance with data.
	
	grwscType.setName(contextGroupType);
	grwscType.setDescription(description);
	grwscType.setContextCreationDate(currentDateTime);
	// new owner type
	OwnerType ownerType = grwscType.addNewOwner();
	ownerType.setUsername(username);
	ownerType.setAgencyCode(agencyCode);

	// new resource type
	GrwsResourceType grwsrType = grwscType.addNewGrwsResource();
	// The branch below compares the enum's string value, so it must stay in step with the strings
	// setResourceNameType accepts: procCoords takes the coordinates path,
	// geophysicalResourceFileCollection the file-collection path.
	grwsrType.setResourceName(resourceType);

	// new proccoords  or geores file coll type (depends on resource)
	if (resourceType.toString().equals("procCoords") ) {

	    // Passes whatever region, frame and software enums are held, which may be null when the
	    // matching option string was null.
	    ProcCoordsDoc pc = new ProcCoordsDoc();

	    ProcCoordsDescriptionType pcdType = 
		pc.getProcCoordsDescriptionType(geoRegionType,
						refFrameType,
						procSoftwareType,
						softwareVersion
						);

	    grwsrType.setProcCoordsDescription(pcdType);

	}
	else  if (resourceType.toString().equals("geophysicalResourceFileCollection") ) {
	    GeoResFileCollDoc grfcDoc = new GeoResFileCollDoc();

	    // GeoResFileCollDoc's own setup must succeed before its type is fetched and attached.
	    if ( ! grfcDoc.setGeophysicalResourceFileCollectionType() ) {
		logger.fatal("unable to set grfc type") ;
		return(false);
	    }

	    GeophysicalResourceFileCollectionType grfcType = 
		grfcDoc.getGeophysicalResourceFileCollectionType();
	    
	    grwsrType.setGeophysicalResourceFileCollection(grfcType);  
	}
	else {
	    logger.fatal("unrecognized resource type") ;
	    return(false);
	}

	// Run last because it needs both grwscType and resourceType to be set.
	if ( ! ( setGrwsContextOptions() ) ) {
	    logger.fatal("error setting grws context instance options") ;
	    return(false);
	}

	logger.debug(codeLocation + "end");
	return(true);
    }

    /**
     * Null until setContextDoc has created a document.
     */
    public GrwsContextDocument getContextDoc () { return(grwscDoc); }

    /**
     * Passes the resource name string to setSuggestedPrefixes. Called before setContextDoc, this
     * throws NullPointerException because resourceType and grwscType are still null; otherwise it
     * always returns true.
     */
    public boolean setGrwsContextOptions() {
	// set the suggested prefixes for qualified names contained in
	// the xml with default uri
	gco.setSuggestedPrefixes(grwscType, resourceType.toString());

	// set options for saving
	gco.setSavePrettyPrint();

	return(true);
    }

    /**
     * Takes the document as an argument rather than using grwscDoc, so it can check any
     * GrwsContextDocument.
     */
    public boolean validateContextDoc(GrwsContextDocument grwscDoc) {
	if (! Xml.validateXml(grwscDoc) )
	    return(false);
	else
	    return(true);
    }

    /**
     * Matching is exact and case-sensitive. An unknown string returns false and keeps the previous
     * geoRegionType, and a null string throws NullPointerException; the same rules hold for the
     * other set...Type methods below.
     */
    public boolean setGeographicRegionType(String region) {
	if (region.equals("global")) {
	    geoRegionType = GeographicRegionType.GLOBAL;
	}
	else if (region.equals("western_north_america")) {
	    geoRegionType = GeographicRegionType.WESTERN_NORTH_AMERICA;
	}
	else {
	    return(false);
	}
	return(true);
    }

    /**
     * For example "SNARF" maps to ReferenceFrameType.SNARF, while "snarf" returns false.
     */
    public boolean setReferenceFrameType(String refFrame) {
	if (refFrame.equals("ITRF2000")) {
	    refFrameType = ReferenceFrameType.ITRF_2000;
	}
	else if (refFrame.equals("SNARF")) {
	    refFrameType = ReferenceFrameType.SNARF;
	}
	else {
	    return(false);
	}
	return(true);
    }

    public boolean setProcSoftwareType(String procSoftware) {

	if (procSoftware.equals("GLOBK")) {
	    procSoftwareType = ProcSoftwareNameType.GLOBK;
	}
	else if (procSoftware.equals("GIPSY")) {
	    procSoftwareType = ProcSoftwareNameType.GIPSY;
	}
	else if (procSoftware.equals("st_filter")) {
	    procSoftwareType = ProcSoftwareNameType.ST_FILTER;
	}
	else {
	    return(false);
	}
	return(true);
    }

    /**
     * Eleven names are accepted, from reasonComb through
     * gsac_geophysical_resource_file_collection; any other name returns false before the success
     * log line.
     */
    public boolean setContextGroupType(String contextGroup) {

	logger.debug("contextGroup: " + contextGroup);

	if (contextGroup.equals("reasonComb")) {	
	    contextGroupType = ContextGroupType.REASON_COMB;
	}
	else if (contextGroup.equals("jplGipsy")) {
	    contextGroupType = ContextGroupType.JPL_GIPSY;
	}
	else if (contextGroup.equals("sopacGlobk")) {
	    contextGroupType = ContextGroupType.SOPAC_GLOBK;
	}
	else if (contextGroup.equals("usgsGlobk")) {
	    contextGroupType = ContextGroupType.USGS_GLOBK;
	}
	else if (contextGroup.equals("pbo_final_comb")) {
	    contextGroupType = ContextGroupType.PBO_FINAL_COMB;
	}
	else if (contextGroup.equals("pbo_final_bsl_gamit")) {
	    contextGroupType = ContextGroupType.PBO_FINAL_BSL_GAMIT;
	}
	else if (contextGroup.equals("pbo_final_cwu_gipsy")) {
	    contextGroupType = ContextGroupType.PBO_FINAL_CWU_GIPSY;
	}
	else if (contextGroup.equals("pbo_rapid_bsl_gamit")) {
	    contextGroupType = ContextGroupType.PBO_RAPID_BSL_GAMIT;
	}
	else if (contextGroup.equals("pbo_rapid_cwu_gipsy")) {
	    contextGroupType = ContextGroupType.PBO_RAPID_CWU_GIPSY;
	}
	else if (contextGroup.equals("sopac_geophysical_resource_file_collection")) {
	    contextGroupType = ContextGroupType.SOPAC_GEOPHYSICAL_RESOURCE_FILE_COLLECTION;
	}
	else if (contextGroup.equals("gsac_geophysical_resource_file_collection")) {
	    contextGroupType = ContextGroupType.GSAC_GEOPHYSICAL_RESOURCE_FILE_COLLECTION;
	}
	else {
	    return(false);
	}
	logger.debug("contextGroupType was set.  string is: " + 
		     contextGroupType.toString());
	return(true);
    }

    /**
     * Only procCoords and geophysicalResourceFileCollection are accepted, the two strings
     * setContextDoc later branches on.
     */
    public boolean setResourceNameType(String resource) {

	logger.debug("resource: " + resource);

	if (resource.equals("procCoords")) {
	    resourceType = ResourceNameType.PROC_COORDS;
	}
	else if (resource.equals("geophysicalResourceFileCollection")) {
	    resourceType = ResourceNameType.GEOPHYSICAL_RESOURCE_FILE_COLLECTION;
	}
	else {
	    return(false);
	}
	logger.debug("resourceType was set.  string is: " + 
		     resourceType.toString());

	return(true);
    }

    
    
    /**
     * Checks the command line options and exits on incorrect usage.
     *
     * @param args   -resource, -context_group and -username options, -v for verbose
     */         
	
    public static void main(String args[]) {
	
	// main checks only that each option has a value, not that the names are ones the set...Type
	// methods accept.
	String usage = "MakeContextInstance -resource <resource name> -context_group <context group name> -v (verbose)\n\n" +
	    "args:    -resource [procCoords]\n" +
	    "         -context_group [jplGipsy | reasonComb | sopacGlobk]\n" +
	    "         -username [alice | bob | carol | dave]\n\n"; 

	try {
	    // Logging is configured from a remote properties URL; a malformed URL is only printed and
	    // parsing continues.
	    PropertyConfigurator.configure( new URL("http://logconfig.example/config/log4j/log4j.properties.devel") );
	} catch (MalformedURLException event) {
	    System.err.println(event.toString());
	}

	/** process command line arguments */
	int i=0;
	boolean vflag = false;
	boolean error = false;
	String contextGroup = null;
	String username = null;
	String resource = null;

	// first process verbose flag
	while (i<args.length) {
	    // First pass scans every argument for -v, so verbose echoing works even when -v comes
	    // after the options it reports.
	    String arg = args[i++];
	    if (arg.equals("-v")) {
		System.err.println("verbose mode on");
		vflag = true;
	    }
	}
		
	// process arguments
	i=0;
	// Second pass stops at the first argument not starting with a dash, so anything after it is
	// ignored. For example, -resource procCoords -context_group jplGipsy -username alice sets all
	// three values, each value consumed by i++.
	while ((i<args.length) && args[i].startsWith("-")) {
	    String arg = args[i++];
	    // use this type of check for "wordy" arguments
	    if (arg.equals("-context_group")) {
		// A flag at the end with no value sets error, but parsing continues; the value stays null
		// and is reported again below.
		if (i < args.length)
		    contextGroup = args[i++];
		else {
		    System.err.println("-context_group requires a resource context group name [jplGipsy | sopacGlobk | reasonComb]" +
				       "\n\nUsage: " + usage);
		    error = true;
		}
		if (vflag) System.err.println("context group = " + contextGroup);
	    }
	    // use this type of check for arguments that require arguments
	    else if (arg.equals("-resource")) {
		if (i < args.length) 
		    resource = args[i++];
		else {
		    System.err.println("-resource requires a resource name [procCoords])" +
				       "\n\nUsage: " + usage);
		    error = true;
		}
		if (vflag) System.err.println("coord soln file resource = " + resource);
	    }
	    // use this type of check for arguments that require arguments
	    else if (arg.equals("-username")) {
		if (i < args.length) 
		    username = args[i++];
		else {
		    System.err.println("-username requires a username name [procCoords])" +
				       "\n\nUsage: " + usage);
		    error = true;
		}
		if (vflag) System.err.println("coord soln file username = " + username);
	    }
	    // check for verbose flag
	    else if (arg.equals("-v")) {
		//do nothing since we already processed the verbose flag
	    }
	    // check for illegal arguments
	    else {
		System.err.println("illegal option: " + arg);
		error = true;
		// An unknown option stops parsing at once, so options after it are never read.
		break;
	    }
	}

	/** check for command line errors and display help if found */
	if ( (contextGroup == null) ||
	     (resource == null) ||
	     (username == null) ) {

	    // All three options are required; any missing one forces the usage message and exit.
	    error = true;
	}
	if (contextGroup == null) System.err.println("\nERROR: missing context group option\n");
	if (resource == null) System.err.println("\nERROR: missing resource option\n");
	if (username == null) System.err.println("\nERROR: missing username option\n");
	// Exits with status -1 on any error or an empty argument list; otherwise main returns
	// normally.
	if (args.length == 0 || error) {
	    System.err.println(":ERROR: incorrect usage. usage: " + usage);
	    System.err.println(":ERROR: EXITING");
	    System.exit(-1);
	}
    }
}
