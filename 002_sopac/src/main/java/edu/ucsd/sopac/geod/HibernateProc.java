/*
 * Copies geodetic coordinate records, read in one JDBC query ordered by site code, into
 * Hibernate-mapped objects and saves them inside a single transaction. main walks the rows and
 * calls the private builder methods. Each builder reads named columns from the current row, fills
 * a new object, saves it through the shared Session and stores it in a field of the same instance.
 * A new Site and coordinate feature are built when the site code changes, and one reference frame
 * serves the whole run. Every row yields one time-series entry linked to them, and nothing is
 * committed until all rows are read.
 */
package edu.ucsd.sopac.geod;

import edu.ucsd.sopac.utils.db.jdbc.JDBC;
import geod.*;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

import net.sf.hibernate.HibernateException;
import net.sf.hibernate.Query;
import net.sf.hibernate.Session;
import net.sf.hibernate.SessionFactory;
import net.sf.hibernate.Transaction;
import net.sf.hibernate.cfg.Configuration;

import org.apache.log4j.Logger;

public class HibernateProc {

	static Logger logger;
	/**
	 * Each builder overwrites its field on every call; hibernateSiteTimeSery reads h_rf directly,
	 * so it links whatever frame hibernateRefFrame built last.
	 */
	private Site h_site;
	private ReferenceFrame h_rf;
	private SiteTimeSery h_sts;
	private CoordinateFeature h_cf;
	private CoordinateSource h_cs;
	
	public HibernateProc(){
	}
	
	/**
	 * The vertex lookup uses st only for its connection, so the caller's statement must still be
	 * open; the point's coordinates come from that lookup, not from rs.
	 */
	private Site hibernateSite(Session session, Statement st, ResultSet rs) throws HibernateException, SQLException {
		h_site = new Site();
		h_site.setSiteCode(rs.getString("site_code"));
		h_site.setBeginDate(rs.getTimestamp("begin_date"));
		h_site.setEndDate(rs.getTimestamp("end_date"));
		h_site.setSiteTypeCode(rs.getString("site_type_code"));
		
		/* get geometry point fields */
		String sql = "SELECT t.x, t.y, t.z " +
				"FROM site s, " +
				      "TABLE(sdo_util.getvertices(s.shape)) t " +
				"WHERE s.site_code=?";
		// own statement, so the caller's result set stays open
		PreparedStatement ps = st.getConnection().prepareStatement(sql);
		ps.setString(1, h_site.getSiteCode().toLowerCase());
		ResultSet vertices = ps.executeQuery();
		// Formatting to at most six decimals with US symbols keeps a dot as the separator for the
		// Double parse; for example 32.87654321 becomes "32.876543" and then 32.876543.
		DecimalFormat df = new DecimalFormat("#.######", new DecimalFormatSymbols(Locale.US));
		// With several vertices each pass overwrites the values, so the last one stays; with none,
		// the latitude, longitude and height are left unset.
		while(vertices.next()) {
			h_site.setLatitude(new Double(df.format(vertices.getDouble("y"))));
			h_site.setLongitude(new Double(df.format(vertices.getDouble("x"))));
			h_site.setHeight(new Double(df.format(vertices.getDouble("z"))));
		}
		vertices.close();
		ps.close();
		session.save(h_site);
		return h_site;
	}
	
	private ReferenceFrame hibernateRefFrame(Session session, Statement st, ResultSet rs) throws HibernateException, SQLException {
		h_rf = new ReferenceFrame();
		h_rf.setReferenceFrameCode(rs.getString("reference_frame_code"));
		h_rf.setDescription(rs.getString("description"));
		h_rf.setReferenceFramePublicationId(rs.getDouble("reference_frame_publication_id"));
		h_rf.setOfficialIndicator(rs.getInt("official_indicator"));
		session.save(h_rf);
		return h_rf;
	}
	
	private CoordinateFeature hibernateCoordFeature(Session session, Statement st, ResultSet rs) throws HibernateException, SQLException {
		h_cf = new CoordinateFeature();
		h_cf.setCoordinateFeatureId(rs.getDouble("coordinate_feature_id"));
		h_cf.setFeatureTypeCode(rs.getString("feature_type_code"));
		h_cf.setSiteCode(rs.getString("site_code"));
		h_cf.setBeginTimestamp(rs.getTimestamp("begin_timestamp"));
		h_cf.setEndTimestamp(rs.getTimestamp("end_timestamp"));
		session.save(h_cf);
		return h_cf;
	}

	private CoordinateSource hibernateCoordSource(Session session, Statement st, ResultSet rs) throws HibernateException, SQLException {
		h_cs = new CoordinateSource();
		h_cs.setCoordinateSourceId(rs.getDouble("coordinate_source_id"));
		h_cs.setProcessingSoftwareCode(rs.getString("processing_software_code"));
		h_cs.setTableCode(rs.getString("source_table_code"));
		h_cs.setCreationTimestamp(rs.getTimestamp("creation_timestamp"));
		h_cs.setLastUpdateTimestamp(rs.getTimestamp("last_update_timestamp"));
		h_cs.setDbTimestamp(rs.getTimestamp("source_db_timestamp"));
		h_cs.setAuthorId(rs.getString("author_id"));
		session.save(h_cs);
		return h_cs;
	}

	private SiteTimeSery hibernateSiteTimeSery(Session session, Statement st, ResultSet rs, Site site,
			CoordinateFeature cf, String prev_site_code) throws HibernateException, SQLException {
		h_sts = new SiteTimeSery();
		h_sts.setRefFrame(h_rf);
		h_sts.setCoordFeature(cf);
		h_sts.setSiteCode(rs.getString("site_code"));
		h_sts.setTableCode(rs.getString("table_code"));
		h_sts.setObsTimestamp(rs.getTimestamp("obs_timestamp"));
		h_sts.setDbTimestamp(rs.getTimestamp("db_timestamp"));
		h_sts.setComponent(rs.getString("component"));
		h_sts.setRawValue(rs.getDouble("raw_value"));
		h_sts.setRawSigma(rs.getDouble("raw_sigma"));
		h_sts.setStartEpochValue(rs.getDouble("start_epoch_value"));
		h_sts.setStartEpochSigma(rs.getDouble("start_epoch_sigma"));
		// prev_site_code already holds the current row's code when main calls this, so this extra
		// save of site runs only when that code is the empty string.
		if(prev_site_code.matches("")){
			session.save(site);
		}
		session.save(h_sts);
		return h_sts;
	}

	/**
	 * Setup runs in order: the Hibernate configuration and session factory first, then the JDBC
	 * connection and statement, then the session and the one transaction that all later saves
	 * share.
	 */
	public static void main(String[] args) {
		ResultSet rs = null;
		Connection conn = null;
		Statement st = null;
		Session session = null;
		String prev_site_code = "";
		SessionFactory sf = null;
	    Configuration cfg = null;
	    HibernateProc hProc = new HibernateProc();
		try {
			// create a configuration
		    cfg = new Configuration();
		    cfg.configure("/edu/ucsd/sopac/geod/hibernate.cfg.xml");
		    // create a session factory
		    sf = cfg.buildSessionFactory();
			conn = new JDBC("geodesy","local_geod1_geodesy_test").conn;
			st = conn.createStatement();
			session = sf.openSession();
			Transaction tx = session.beginTransaction();
			// One pass reads every row of the query; the loop ends after it.
			for(int row_count = 0; ; ++row_count ){
				// Fetch size is row_count+1000, so 1000 on the one pass.
				st.setFetchSize(row_count+1000);
				// we have to go through sites, then ref frs, then coord features, then coord_srcs, then sitetimesry 
				// Each column is named as the hibernate* methods read it.
				String sql = 
							"SELECT c.site.site_code AS site_code, c.site.begin_date AS begin_date, c.site.end_date AS end_date, " + 
								   "c.site.site_type_code AS site_type_code, " +
								   "c.feature.coord_feat_id AS coordinate_feature_id, c.feature.feat_code AS feature_type_code, c.feature.begin_date AS begin_timestamp, c.feature.end_date AS end_timestamp, " +
								   "c.refFrame.ref_frm_code AS reference_frame_code, c.refFrame.descr AS description, c.refFrame.pubid AS reference_frame_publication_id, c.refFrame.official AS official_indicator, " +
								   "c.source.coord_srce_id AS coordinate_source_id, c.source.proc_sw AS processing_software_code, c.source.table_code AS source_table_code, c.source.create_date AS creation_timestamp, " +
								   		"c.source.last_date AS last_update_timestamp, c.source.db_date AS source_db_timestamp, c.source.author_id AS author_id, " +
								   "c.series.table_code AS table_code, c.series.obs_date AS obs_timestamp, c.series.db_date AS db_timestamp, c.series.comp AS component, c.series.raw_value AS raw_value, " +
								   		"c.series.raw_sigma AS raw_sigma, c.series.strt_value AS start_epoch_value, c.series.strt_sigma AS start_epoch_sigma " +
								   "FROM Coord c " +
		                           "ORDER BY c.site.site_code";
				Query q = session.createQuery(sql).setFirstResult(0);
				q.setFetchSize(row_count+1000);
				// Rows are read through the plain JDBC statement; ordering by site code keeps each
				// site's rows together, so the code comparison below sees a change only once per
				// site.
				rs = st.executeQuery(sql);	
				Site site = null;
				ReferenceFrame refFrame = null;
				CoordinateFeature cf = null;
				SiteTimeSery sts = null;
				// matches treats the row's code as a regular expression, so for plain
				// letter-and-digit codes it acts as equality; "p472".matches("p472") is true.
				while(rs.next()) {
					// we have to go through sites, then ref frs, then coord features, then coord_srcs, then sitetimesry
					if(prev_site_code.matches(rs.getString("site_code")) == true) {
						// a repeated code keeps the Site and coordinate feature of its first row
					}
					else {
						prev_site_code = rs.getString("site_code");	
						// A new code builds its own Site, and below its own coordinate feature.
						site = hProc.hibernateSite(session,st, rs);
						cf = null;
					}

					// get the reference frame once, or again if the session is closed
					if(refFrame == null || !session.isOpen()){
						// refFrame starts null on each pass and the session stays open in this
						// loop, so the frame comes from the first row and later rows' frame
						// columns are not read.
						refFrame = hProc.hibernateRefFrame(session,st, rs);
					}
					
					// Built from the first row of each site and reused for that site's later rows.
					if(cf == null) {
						cf = hProc.hibernateCoordFeature(session,st, rs);
					}
								 
					// Every row gives one time-series entry, tied to the current Site, its
					// coordinate feature and the run's reference frame.
					sts = hProc.hibernateSiteTimeSery(session,st, rs, site, cf, prev_site_code);
				} //end rs.next
				break;
			} // end row_count 
			// One commit covers every save of the run; an SQL or Hibernate exception skips it and
			// goes to the catch blocks, and the session is then closed without committing.
			tx.commit();
		} // end try
		catch(SQLException e) {
            System.err.println("sql exception: "+e);
        } 
		catch (HibernateException e) {
			System.err.println("Hibernate exception: "+e);
		} 
	    finally {
			// The result set, statement, connection and session are closed.
			try {
				// Each resource is closed only if it was created, so a failure partway through
				// setup still releases what was opened; a failure while closing one skips the ones
				// after it.
				if(rs != null) {
					rs.close();
				}
				if(st != null) st.close();
				if(conn != null) conn.close();
				if(session != null) session.close();
			} catch (SQLException e) {
				e.printStackTrace();
			} catch (HibernateException e) {
				e.printStackTrace();
			}
		}
	    return;
	} // end main
		
}
