/*
 * Declares a web-service-side receiver with operations that authorize a request for a context id
 * and accept an attachment for a ticket id. Its database user and name are public static fields,
 * and mail and logger are static too, so all instances share them. The constructor, both
 * operations and main only throw java.lang.Error.
 */
package edu.ucsd.sopac.reason.asa.ws;

import edu.ucsd.sopac.reason.asa.resources.Config;
import edu.ucsd.sopac.utils.mail.Mail;

import java.io.IOException;

import javax.activation.DataHandler;

import org.apache.log4j.Logger;
import org.solrafen.sensorgrid.ObservationCollectionDocument;

public class ASA_Receive implements Config {
	/**
	 * Public, static and non-final: any class can reassign this or database, and the change is
	 * seen by every instance.
	 */
	public static String dbUser;
	public static String database;

	static Logger logger;
	/**
	 * Public instance field, so callers can set or replace the observation document directly.
	 */
	public ObservationCollectionDocument obsCollDoc;
	
	static Mail mail;

	public ASA_Receive() {
		throw new Error("Unresolved compilation problems: \n\tThe import edu.ucsd.sopac.reason.coords.XmlEpochCoords cannot be resolved\n\tThe import edu.ucsd.sopac.ns cannot be resolved\n\tAsaTicketDocument cannot be resolved (or is not a valid type) for the field ASA_Receive.asatDoc\n\tThe method isContextIdValid(int, String, String) from the type ASA_Context is not static\n\tThe method getXmlInstance(int, String, String, String) in the type ASA_Ticket is not applicable for the arguments (int, String, String, String, String)\n\tThe method dbInsertTicket(String, String, String) is undefined for the type ASA_Ticket\n\tThe method isTicketIdValid(int, String, String) from the type ASA_Ticket is not static\n\tThe method getContextId(int, String, String) from the type ASA_Ticket is not static\n\tXmlEpochCoords cannot be resolved or is not a type\n\tXmlEpochCoords cannot be resolved or is not a type\n\tThe method isContextIdValid(int, String, String) from the type ASA_Context is not static\n");
	}

	/**
	 * Declared to return an int, but the body throws before producing one.
	 */
	public int authRequest(int contextId, String agency, String email) {
		throw new Error("Unresolved compilation problems: \n\tThe method isContextIdValid(int, String, String) from the type ASA_Context is not static\n\tThe method getXmlInstance(int, String, String, String) in the type ASA_Ticket is not applicable for the arguments (int, String, String, String, String)\n\tThe method dbInsertTicket(String, String, String) is undefined for the type ASA_Ticket\n");
	}

	/**
	 * Callers must catch or declare IOException because of this throws clause, even though the
	 * body throws Error instead.
	 */
	public int receiveAttachment(int ticketId, String filename, String email,
			DataHandler dataHandler) throws IOException {
		throw new Error("Unresolved compilation problems: \n\tThe method isTicketIdValid(int, String, String) from the type ASA_Ticket is not static\n\tThe method getContextId(int, String, String) from the type ASA_Ticket is not static\n\tXmlEpochCoords cannot be resolved or is not a type\n\tXmlEpochCoords cannot be resolved or is not a type\n");
	}

	/**
	 * Static entry point; like the other members it only throws Error, so running the class ends
	 * with that Error.
	 */
	public static void main(String[] args) {
		throw new Error("Unresolved compilation problem: \n\tThe method isContextIdValid(int, String, String) from the type ASA_Context is not static\n");
	}
}
