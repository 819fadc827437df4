/*
 * Declares a Runnable handler built from a DataHandler, a raw HashMap, an email string and two int
 * ids, with boolean-returning operations besides run(). The constructor and every method only
 * throw java.lang.Error, which is unchecked, so each call ends with that Error unless the caller
 * catches Error, and the constructor never yields an instance. All of the class's state is held in
 * static fields, so any value stored there is shared by every handler and every thread running
 * one.
 */
package edu.ucsd.sopac.reason.asa.resources.handlers;

import edu.ucsd.sopac.reason.asa.resources.Config;
import edu.ucsd.sopac.utils.mail.Mail;

import java.util.HashMap;

import javax.activation.DataHandler;

import org.apache.log4j.Logger;

/**
 * run() takes no arguments, so when a Thread or executor calls it, any input it uses has to come
 * from fields, and here every field is static.
 */
public class ProcCoordsHandler implements Runnable, Config {
	/**
	 * Each field from here down is static: there is one slot per loaded class, not per handler, so
	 * two handlers for different tickets would read and overwrite the same mail, email, contextId,
	 * ticketId and siteHm.
	 */
	static Mail mail;
	/**
	 * A javax.activation DataHandler pairs content with a MIME type and exposes it as a stream, so
	 * it can carry an attachment without the handler knowing its source.
	 */
	static DataHandler dh;
	static String email;
	static int contextId;
	static int ticketId;
	/**
	 * Raw HashMap: keys and values are plain Object, so readers must cast, and no type is checked
	 * when entries are stored or read.
	 */
	static HashMap siteHm;
	static Logger logger;
	/**
	 * runADM has a parameter with the same name, so inside that method a bare outfile means the
	 * parameter and this field must be written as ProcCoordsHandler.outfile.
	 */
	static String outfile;

	/**
	 * Because this body throws, a new ProcCoordsHandler(...) expression never completes, and none
	 * of the arguments reach the static fields.
	 */
	public ProcCoordsHandler(DataHandler dh, HashMap siteHm, String email,
			int contextId, int ticketId) {
		throw new Error("Unresolved compilation problems: \n\tThe import net.sf cannot be resolved\n\tThe import net.sf cannot be resolved\n\tThe import edu.ucsd.sopac.utils.db.hibernate.HibernateUtil cannot be resolved\n\tThe import geod cannot be resolved\n\tThe import geod cannot be resolved\n\tThe import geod cannot be resolved\n\tThe import geod cannot be resolved\n\tThe import geod cannot be resolved\n\tThe import geod cannot be resolved\n\tThe method dbUpdateTicket(int, String, String, String) is undefined for the type ASA_Ticket\n\tSession cannot be resolved or is not a type\n\tHibernateUtil cannot be resolved\n\tHibernateException cannot be resolved or is not a type\n\tTransaction cannot be resolved or is not a type\n\tCoordinateFeature cannot be resolved or is not a type\n\tCoordinateFeature cannot be resolved or is not a type\n\tReferenceFrame cannot be resolved or is not a type\n\tReferenceFrame cannot be resolved or is not a type\n\tCoordinateSource cannot be resolved or is not a type\n\tCoordinateSource cannot be resolved or is not a type\n\tCoordinateFeature cannot be resolved or is not a type\n\tCoordinateFeature cannot be resolved or is not a type\n\tExpression cannot be resolved\n\tExpression cannot be resolved\n\tExpression cannot be resolved\n\tExpression cannot be resolved\n\tExpression cannot be resolved\n\tHibernateUtil cannot be resolved\n\tReferenceFrame cannot be resolved or is not a type\n\tReferenceFrame cannot be resolved or is not a type\n\tExpression cannot be resolved\n\tHibernateUtil cannot be resolved\n\tThe method getAgencySource(int, String, String) from the type ASA_Context is not static\n\tHibernateUtil cannot be resolved\n\tHibernateUtil cannot be resolved\n\tCoordinateSource cannot be resolved or is not a type\n\tCoordinateSource cannot be resolved or is not a type\n\tExpression cannot be resolved\n\tSiteTimeSery cannot be resolved or is not a type\n\tSiteTimeSery cannot be resolved or is not a type\n\tSite cannot be resolved or is not a type\n\tSite cannot be resolved or is not a type\n\tSite cannot be resolved or is not a type\n\tSite cannot be resolved or is not a type\n\tExpression cannot be resolved\n\tExpression cannot be resolved\n\tHibernateException cannot be resolved or is not a type\n\tSiteTimeSery cannot be resolved or is not a type\n\tSiteTimeSery cannot be resolved or is not a type\n\tSiteTimeSery cannot be resolved or is not a type\n\tSiteTimeSery cannot be resolved or is not a type\n\tExpression cannot be resolved\n\tExpression cannot be resolved\n\tFetchMode cannot be resolved\n\tHibernateException cannot be resolved or is not a type\n\tSiteTimeSery cannot be resolved or is not a type\n\tHibernateException cannot be resolved or is not a type\n\tHibernateException cannot be resolved or is not a type\n\tHibernateUtil cannot be resolved\n\tHibernateUtil cannot be resolved\n\tSiteTimeSery cannot be resolved or is not a type\n\tSiteTimeSery cannot be resolved or is not a type\n\tSite cannot be resolved or is not a type\n\tSiteEpochXyzCoord cannot be resolved or is not a type\n\tSiteEpochXyzCoord cannot be resolved or is not a type\n\tSiteEpochXyzCoord cannot be resolved or is not a type\n\tSiteEpochXyzCoord cannot be resolved or is not a type\n\tExpression cannot be resolved\n\tExpression cannot be resolved\n\tExpression cannot be resolved\n\tExpression cannot be resolved\n\tFetchMode cannot be resolved\n\tSiteEpochXyzCoord cannot be resolved or is not a type\n\tHibernateUtil cannot be resolved\n\tHibernateException cannot be resolved or is not a type\n\tHibernateUtil cannot be resolved\n");
	}

	/**
	 * Error is unchecked, so it may leave run() even though Runnable allows no checked exceptions;
	 * on a plain Thread it ends that thread and goes to the uncaught-exception handler.
	 */
	public void run() {
		throw new Error("Unresolved compilation problem: \n\tThe method dbUpdateTicket(int, String, String, String) is undefined for the type ASA_Ticket\n");
	}

	/**
	 * Declared to return a boolean, but the body has no return path, so callers never get true or
	 * false.
	 */
	public boolean insertCoords() {
		throw new Error("Unresolved compilation problems: \n\tSession cannot be resolved or is not a type\n\tHibernateUtil cannot be resolved\n\tHibernateException cannot be resolved or is not a type\n\tTransaction cannot be resolved or is not a type\n\tCoordinateFeature cannot be resolved or is not a type\n\tCoordinateFeature cannot be resolved or is not a type\n\tReferenceFrame cannot be resolved or is not a type\n\tReferenceFrame cannot be resolved or is not a type\n\tCoordinateSource cannot be resolved or is not a type\n\tCoordinateSource cannot be resolved or is not a type\n\tCoordinateFeature cannot be resolved or is not a type\n\tCoordinateFeature cannot be resolved or is not a type\n\tExpression cannot be resolved\n\tExpression cannot be resolved\n\tExpression cannot be resolved\n\tExpression cannot be resolved\n\tExpression cannot be resolved\n\tHibernateUtil cannot be resolved\n\tReferenceFrame cannot be resolved or is not a type\n\tReferenceFrame cannot be resolved or is not a type\n\tExpression cannot be resolved\n\tHibernateUtil cannot be resolved\n\tThe method getAgencySource(int, String, String) from the type ASA_Context is not static\n\tHibernateUtil cannot be resolved\n\tHibernateUtil cannot be resolved\n\tCoordinateSource cannot be resolved or is not a type\n\tCoordinateSource cannot be resolved or is not a type\n\tExpression cannot be resolved\n\tSiteTimeSery cannot be resolved or is not a type\n\tSiteTimeSery cannot be resolved or is not a type\n\tSite cannot be resolved or is not a type\n\tSite cannot be resolved or is not a type\n\tSite cannot be resolved or is not a type\n\tSite cannot be resolved or is not a type\n\tExpression cannot be resolved\n\tExpression cannot be resolved\n\tHibernateException cannot be resolved or is not a type\n\tSiteTimeSery cannot be resolved or is not a type\n\tSiteTimeSery cannot be resolved or is not a type\n\tSiteTimeSery cannot be resolved or is not a type\n\tSiteTimeSery cannot be resolved or is not a type\n\tExpression cannot be resolved\n\tExpression cannot be resolved\n\tFetchMode cannot be resolved\n\tHibernateException cannot be resolved or is not a type\n\tSiteTimeSery cannot be resolved or is not a type\n\tHibernateException cannot be resolved or is not a type\n\tHibernateException cannot be resolved or is not a type\n\tHibernateUtil cannot be resolved\n\tHibernateUtil cannot be resolved\n\tSiteTimeSery cannot be resolved or is not a type\n\tSiteTimeSery cannot be resolved or is not a type\n\tSite cannot be resolved or is not a type\n\tSiteEpochXyzCoord cannot be resolved or is not a type\n\tSiteEpochXyzCoord cannot be resolved or is not a type\n\tSiteEpochXyzCoord cannot be resolved or is not a type\n\tSiteEpochXyzCoord cannot be resolved or is not a type\n\tExpression cannot be resolved\n\tExpression cannot be resolved\n\tExpression cannot be resolved\n\tExpression cannot be resolved\n\tFetchMode cannot be resolved\n\tSiteEpochXyzCoord cannot be resolved or is not a type\n\tHibernateUtil cannot be resolved\n\tHibernateException cannot be resolved or is not a type\n\tHibernateUtil cannot be resolved\n");
	}

	public boolean archiveInstance() {
		throw new Error("Unresolved compilation problem: \n");
	}

	/**
	 * The outfile parameter shadows the static field of the same name.
	 */
	public boolean runADM(String outfile) {
		throw new Error("Unresolved compilation problem: \n");
	}
}
