/*
 * Collects into the public osSiteCodes vector the codes of sites with type CONGPS whose stored
 * shape lies inside a bounding box, using an Oracle Spatial relate query. The boolean result tells
 * the caller whether both the query and the cleanup succeeded.
 */
package edu.ucsd.sopac.geod;

import edu.ucsd.sopac.geod.geometry.BoundingBox;
import edu.ucsd.sopac.reason.asa.resources.Config;
import edu.ucsd.sopac.utils.db.jdbc.JDBC;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Vector;

import org.apache.log4j.Logger;

public class OracleSpatial implements Config {

	static Logger logger = Logger.getLogger(OracleSpatial.class);
	/**
	 * Starts with room for MAX_SITES (5000) codes but still grows past that; it is never cleared,
	 * so codes from repeated calls accumulate.
	 */
	public Vector osSiteCodes = new Vector(MAX_SITES);
	
	/* gets all CONGPS site codes inside the bbox with an Oracle Spatial query */
	public boolean getBboxSites(BoundingBox bbox, String dbUser, String database){
		String codeLocation = "::getBboxSites::";
		logger.debug(codeLocation+"begin");
		
		boolean isValid = false;
		
		JDBC jdbc = new JDBC(dbUser, database);
		Connection conn = jdbc.conn;
		Statement stmt = null;
		ResultSet rs = null;
		
		try{
			// The corners form a closed ring of five points, with bottom-left repeated at the end,
			// and each corner's [0] and [1] values are written as one ordinate pair.
			String SQLTEXT = "select site_code from site " +
					"where SDO_RELATE(shape,MDSYS.SDO_GEOMETRY(2003,8307,null, " +
							"MDSYS.SDO_ELEM_INFO_ARRAY(1,1003,1), " +
							"MDSYS.SDO_ORDINATE_ARRAY(" +
								bbox.bottomLeft[0] + "," + bbox.bottomLeft[1] + "," +
								bbox.topLeft[0] + "," + bbox.topLeft[1] + "," +
								bbox.topRight[0] + "," + bbox.topRight[1] + "," +
								bbox.bottomRight[0] + "," + bbox.bottomRight[1] + "," +
								bbox.bottomLeft[0] + "," + bbox.bottomLeft[1] + "))," +
					"'mask=inside querytype=WINDOW') = 'TRUE' and site_type_code = 'CONGPS'";
			
			System.err.println(codeLocation+SQLTEXT);
			
			stmt = conn.createStatement();
			
			rs = stmt.executeQuery(SQLTEXT);
			
			while (rs.next()) {
				osSiteCodes.add(rs.getString("site_code"));
			}
			isValid = true;
		}
        catch(SQLException SQLe){
            System.err.println("sql exception: "+SQLe);
        } 
        finally{
        	try{
        		if(rs != null)
        			rs.close();
        		if(stmt != null)
        			stmt.close();
        		conn.close();
        	}
        	catch(SQLException SQLe){
        		System.err.println("sql exception: "+SQLe);
        		// false is returned when the query or the closing fails.
        		return false;
        	}
        }
		
		// Reached only when closing succeeded; trimming drops the spare capacity left over from
		// the initial size.
		osSiteCodes.trimToSize();
		
		logger.debug(codeLocation+"end");
		
		return isValid;
	}

}
