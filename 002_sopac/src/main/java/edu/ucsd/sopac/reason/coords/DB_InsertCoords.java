package edu.ucsd.sopac.reason.coords;

import edu.ucsd.sopac.reason.grws.GRWS_Config;
import edu.ucsd.sopac.utils.db.jdbc.JDBC;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;

/**
 * Database writes of the GRWS holdings.
 */
public class DB_InsertCoords implements GRWS_Config {

	/** Sets the status of the ticket to csd; false when no ticket changed. */
	public boolean updateTicketStatus(String csd, int ticketId) {
		Connection conn = new JDBC(dbUser, database).conn;
		try {
			PreparedStatement ps = conn.prepareStatement("UPDATE HOLDINGS.TICKET SET STATUS = ? WHERE TICKET_ID = ?");
			ps.setString(1, csd);
			ps.setInt(2, ticketId);
			return ps.executeUpdate() == 1;
		}
		catch(SQLException e){
			System.err.println("sql exception: "+e);
			return false;
		}
		finally{
			try{
				conn.close();
			}
			catch(SQLException e){
				System.err.println("sql exception: "+e);
			}
		}
	}
}
