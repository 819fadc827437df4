/*
 * Holds a ticket's state, a public GrwsTicketDocument plus private status and transaction-type
 * strings, beside operations that create, validate, look up and close tickets by int id. The
 * constructor and every method only throw java.lang.Error, so none of them return a value or
 * change that state.
 */
package edu.ucsd.sopac.reason.asa.ticket;

import edu.ucsd.sopac.grws.GrwsTicketDocument;
import edu.ucsd.sopac.reason.grws.GRWS_Config;

import org.apache.log4j.Logger;

public class ASA_Ticket implements GRWS_Config {
	/**
	 * Public and non-final, so any caller can read or replace the document directly.
	 */
	public GrwsTicketDocument GrwstDoc;
	/**
	 * Static, so one logger and class name are shared by all tickets.
	 */
	static Logger logger;
	static String className;
	/**
	 * Private with setters but no getters, so nothing outside the class can read this or
	 * transactionType.
	 */
	private String ticketStatus;
	private String transactionType;

	public ASA_Ticket() {
		throw new Error("Unresolved compilation problems: \n\tThe import oracle cannot be resolved\n\tThe import oracle cannot be resolved\n\tGRWS_TICKET_NS_URL cannot be resolved\n\tGRWS_TICKET_NS_URL cannot be resolved\n\tGRWS_TICKET_NS_URL cannot be resolved\n\tGRWS_TICKET_NS_URL cannot be resolved\n\tOraclePreparedStatement cannot be resolved or is not a type\n\tOracleResultSet cannot be resolved or is not a type\n\tOracleResultSet cannot be resolved or is not a type\n\tXMLType cannot be resolved or is not a type\n\tXMLType cannot be resolved\n\tOraclePreparedStatement cannot be resolved or is not a type\n\tXMLType cannot be resolved\n");
	}

	public void setTicketStatus(String ticketStatus) {
		throw new Error("Unresolved compilation problem: \n");
	}

	public void setTransactionType(String transactionType) {
		throw new Error("Unresolved compilation problem: \n");
	}

	public String getXmlInstance(int contextId, String username, String agency,
			String ip) {
		throw new Error("Unresolved compilation problems: \n\tGRWS_TICKET_NS_URL cannot be resolved\n\tGRWS_TICKET_NS_URL cannot be resolved\n\tGRWS_TICKET_NS_URL cannot be resolved\n");
	}

	/**
	 * Takes the ticket XML as a string plus a database user and name; the int result type is never
	 * produced, because the body throws.
	 */
	public int getNewTicketId(String GrwstXmlString, String dbUser,
			String database) {
		throw new Error("Unresolved compilation problem: \n");
	}

	public boolean isTicketIdValid(int ticketId, String dbUser, String database) {
		throw new Error("Unresolved compilation problem: \n");
	}

	/**
	 * Same dbUser/database pair as isTicketIdValid, with an int result that is never returned.
	 */
	public int getContextId(int ticketId, String dbUser, String database) {
		throw new Error("Unresolved compilation problem: \n\tGRWS_TICKET_NS_URL cannot be resolved\n");
	}

	/**
	 * Unlike the lookup methods, closeTicket takes no database user or name arguments.
	 */
	public boolean closeTicket(int ticketId, String transactionResult) {
		throw new Error("Unresolved compilation problems: \n\tOraclePreparedStatement cannot be resolved or is not a type\n\tOracleResultSet cannot be resolved or is not a type\n\tOracleResultSet cannot be resolved or is not a type\n\tXMLType cannot be resolved or is not a type\n\tXMLType cannot be resolved\n\tOraclePreparedStatement cannot be resolved or is not a type\n\tXMLType cannot be resolved\n");
	}

}
