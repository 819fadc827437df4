/*
 * Holds processing-coordinate helpers for a context. Only the potential coordinate count keeps
 * state: setTotalPotCoords sets it and getTotalPotCoords reads it back, while the static lookups
 * return null.
 */
package edu.ucsd.sopac.reason.asa.resources;

import edu.ucsd.sopac.geodesy.*;
import edu.ucsd.sopac.reason.grws.GRWS_Config;

import org.apache.log4j.Logger;
import org.joda.time.DateTime;
import org.joda.time.Days;

public class ProcCoords implements GRWS_Config{
	
	private int totalPotCoords;
	
	static Logger logger;
	
	boolean success;
	
	public ProcCoords() {};
	
	private ProcCoordsDescriptionDocument pcdDoc;

	private static ProcCoordsDescriptionType returnProcCoordsDescriptionType(GeographicRegionType.Enum grValue, 
			ReferenceFrameType.Enum rfValue, ProcSoftwareNameType.Enum psnValue, String repository){
		
		// CoordType  
		// DataName
		// XYZ
		// Filter
		// QC 
		
		ProcCoordsDescriptionType pcd = null;
		
		return pcd;
	}
	
    public static String getRefFrame(int contextId, String dbUser, String database) {
    	String referenceFrame = null;
    		
    	return referenceFrame;
    }
    
    public static String getProcSoftware(int contextId, String dbUser, String database) {
    	String processingSoftware = null;
    	
    	return processingSoftware;
    }
    
	public void setTotalPotCoords(DateTime beginDate, DateTime endDate, int totalSites) {
        // potential (not exact) number of coordinates:
		// days between the dates * sites * 12 * 2 sets * 3 fields
		Days days = Days.daysBetween(beginDate.toDateMidnight(), endDate.toDateMidnight());
		// Days counts whole days between the two midnights, so the time of day is ignored. For
		// example, 10 days and 5 sites give 10*5*12*2*3 = 3600, and an end date before the begin
		// date gives a negative count.
		totalPotCoords = days.getDays()*totalSites*12*2*3;
	}
	
	public int getTotalPotCoords(){
		
		return totalPotCoords;
	}
	
	
}
