package edu.ucsd.sopac.reason.grws.resource.handler;

import edu.ucsd.sopac.reason.grws.document.GeoResFileCollDoc;
import edu.ucsd.sopac.reason.grws.resource.GeoResFile;
import edu.ucsd.sopac.utils.db.jdbc.JDBC;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import org.apache.log4j.Logger;
import org.apache.xmlbeans.XmlObject;

/**
 * Reads the geophysical resource files of a context from the holdings.
 */
public class GeoResFileDocDAO {

	static Logger logger = Logger.getLogger(GeoResFileDocDAO.class);
	/** The request's OGC filter; the files of the context are read whole. */
	private XmlObject filterXmlBean;

	public GeoResFileDocDAO(XmlObject filterXmlBean) {
		this.filterXmlBean = filterXmlBean;
	}

	/** Each file of the context becomes a GeoResFile entry of a new collection document. */
	public GeoResFileCollDoc getGeoResFileCollDoc(int contextId, JDBC jdbc) {
		GeoResFileCollDoc collDoc = new GeoResFileCollDoc();
		collDoc.setGeophysicalResourceFileCollectionType();
		try {
			PreparedStatement ps = jdbc.conn.prepareStatement("SELECT URL, FORMAT, DC_TYPE, FILE_SIZE, FILE_CREATE_DATE "
					+ "FROM HOLDINGS.GEO_RES_FILE WHERE CONTEXT_ID = ? ORDER BY FILE_CREATE_DATE");
			ps.setInt(1, contextId);
			ResultSet rs = ps.executeQuery();
			while (rs.next()) {
				GeoResFile file = new GeoResFile(rs.getString("URL"), rs.getString("FORMAT"),
						rs.getString("DC_TYPE"), rs.getBigDecimal("FILE_SIZE"), rs.getTimestamp("FILE_CREATE_DATE"));
				file.setGeophysicalResourceFileType(collDoc.getGeophysicalResourceFileCollectionType());
				collDoc.getGeoResFileDocList().add(file);
			}
			rs.close();
			ps.close();
		}
		catch(SQLException e){
			logger.error("getGeoResFileCollDoc: sql exception: "+e);
		}
		return collDoc;
	}
}
