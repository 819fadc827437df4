package edu.ucsd.sopac.reason.asa.resources;

import edu.ucsd.sopac.grws.GrwsContextDocument;
import edu.ucsd.sopac.grws.GrwsContextType;
import edu.ucsd.sopac.geodesy.*;
import edu.ucsd.sopac.reason.grws.GRWS_Config;
import edu.ucsd.sopac.reason.grws.options.GRWS_ContextOptions;
import edu.ucsd.sopac.utils.db.jdbc.JDBC;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import oracle.jdbc.OracleResultSet;
import oracle.xdb.XMLType;

import org.apache.log4j.Logger;

public class ASA_Context implements GRWS_Config {
	
    static Logger logger;
	static String className;
    
	private GrwsContextDocument grwscDoc;
    
    public GRWS_ContextOptions gco;
    
    public GrwsContextType grwscType;
    
	/**
	 * Every new instance starts with an empty context document.
	 */
	public ASA_Context() {
	    setGRWS_ContextDoc(    	   
    	    GeographicRegionType.Enum.forString("socal"), 
    	    ReferenceFrameType.Enum.forString("IGS05"), 
    	    ProcSoftwareNameType.URGNSS, 
    	    "data.example"
    	);
	}
	
	// creates an empty context document; the given values are not stored yet
	private void setGRWS_ContextDoc(GeographicRegionType.Enum grValue, ReferenceFrameType.Enum rfValue,
			ProcSoftwareNameType.Enum psnValue, String repository) {
		grwscDoc = GrwsContextDocument.Factory.newInstance();
		grwscType = grwscDoc.addNewGrwsContext();
	}
    
    public void setGrwsContextOptions() {
		gco = new GRWS_ContextOptions(); 
	}
 
    public GrwsContextDocument getGRWS_ContextDoc() {
    	return grwscDoc;
    }
    
	/**
	 * Replaces the held document with null and only prints the queried values. It therefore
	 * returns null, and later calls to getGRWS_ContextDoc() also return null.
	 */
	public GrwsContextDocument getGRWS_ContextDoc(int contextId, String dbUser, String database) {
		grwscDoc = null;
		
		// access the db and print the values of the context parms
	    JDBC jdbc = new JDBC(dbUser, database);
		Connection conn = jdbc.conn;
		Statement st = null;
		
		ResultSet rs;

		// if we make IGS products/procs specific to a region we need to include region 
		// in our WHERE for RegionId
	    String region_id = ""; // World for now

		try {
	        String sql = "select GEO_VALS from HOLDINGS.CONTEXT where CONTEXT_ID = "+contextId;

			st = conn.createStatement();
			st.setFetchSize(5000); 
				
		    rs = st.executeQuery(sql);
		    
		    while(rs.next()) {
		    	// Needs the Oracle driver's result set, or this cast fails.
		    	OracleResultSet ors = (OracleResultSet)rs;
		    	XMLType geo_vals = XMLType.createXML(ors.getOPAQUE(1));
		    	sql = "select extract(XDBUtil.xmlURIType('').createUri(':8080','/XDB/'||GEO_VALS),'/GrwsContext/Region/RegionUri').getStringVal() from HOLDINGS.CONTEXT where CONTEXT_ID = "+contextId;
		    	// st and rs are reassigned here. The outer loop then reads the exhausted inner
		    	// result and runs at most once, and earlier statements stay open until the
		    	// connection is closed below.
		    	st = conn.createStatement();
		    	rs = st.executeQuery(sql);

		    	while(rs.next()){
		    	
		    		String region_uri = rs.getString(1);
		    		// Keeps the text after the last slash, e.g. ".../regions/socal" gives "socal".
		    		// With no slash the whole URI is kept, and a null value leaves region_id as it was.
		    		if(region_uri != null)
		    			region_id = region_uri.substring(region_uri.lastIndexOf("/")+1);
		    	
		    		System.out.println(region_id);
		    	}
		    	sql = "select extract(XDBUtil.xmlURIType('').createUri(':8080','/XDB/'||GEO_VALS),'/GrwsContext/ContextGroup/Item/Series/SeriesOption/SeriesEntry/text()').getStringVal() from HOLDINGS.CONTEXT where CONTEXT_ID = "+contextId;
		    	
		    	st = conn.createStatement();
		    	rs = st.executeQuery(sql);
		    	
		    	while(rs.next())
		    		System.out.println(rs.getString(1));
		    	
		    }
		       
		    
		} // end try
		catch(SQLException e){
			e.printStackTrace();
		}
		finally {
			// closing the connection also closes its statements and result sets
			try {
				conn.close();
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
	
		return grwscDoc;
	}
	
	public int dbInsertContext(String grwscXmlString, String dbUser, String database){
		return 0;
	}
	
	
	public boolean isContextIdValid(int contextId, String dbUser,
			String database) {
		return true;
	}
	
	public String getAgencySource(int contextId, String dbUser, String database) {
		String agencyName = "";
		
		return agencyName;
	}
	
	public static String getResourceName(int contextId, String dbUser, String database) {
		String resourceName = "";
		
		return resourceName;
	}

	public static void main(String[] args) {
		ASA_Context asaContext = new ASA_Context();
		
		if(asaContext != null){
			// Context id 6 is fixed. dbUser and database come from GRWS_Config.
			GrwsContextDocument grwscDoc = asaContext.getGRWS_ContextDoc(6, dbUser, database);
			if(grwscDoc!=null){
				System.out.println(grwscDoc.xmlText());
			}
			else System.out.println("no content");
		}
	}

}
