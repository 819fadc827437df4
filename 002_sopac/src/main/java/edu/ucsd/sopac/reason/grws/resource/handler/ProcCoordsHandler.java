/*
 * Holds what processing an inserted coordinate resource needs: the submitted DataHandler, a site
 * map, an email string, context and ticket ids, a replace_in_db flag and a database name. It
 * implements Runnable, so a handler can be passed to a thread. Before storing these values, the
 * constructor ensures the log4j properties file is loaded from either of two relative locations.
 */
package edu.ucsd.sopac.reason.grws.resource.handler;

import edu.ucsd.sopac.reason.grws.GRWS_Config;
import edu.ucsd.sopac.utils.dateTime.ConvertDate;
import edu.ucsd.sopac.utils.db.jdbc.JDBC;
import edu.ucsd.sopac.utils.db.jdbc.SopacJDBC;
import edu.ucsd.sopac.utils.mail.Mail;

import java.text.ParseException;
import java.util.Date;
import java.util.Map;

import javax.activation.DataHandler;

import org.apache.log4j.Logger;

/**
 * Handles the processing, such as database updates, of inserted coordinate resources.
 */
public class ProcCoordsHandler implements Runnable, GRWS_Config, SopacJDBC
{
    /**
     * Static, so every handler instance shares one Mail reference.
     */
    static Mail mail;
    DataHandler dh;
    String email;
    int contextId;
    int ticketId;
    private Map siteHM;
    boolean replace_in_db;
    static Logger logger;
    /**
     * Static, so one value is shared by all handler instances and not held per run.
     */
    static String outfile;
    private int xyzObjectCount, transCount, totalObsCount;
    /**
     * database is public and is set from the constructor argument.
     */
    public String dbUser, database;
    private ConvertDate convertDate;
    private String[] recipients;
    private String subject, message;
	private boolean runOnce;
	private JDBC jdbc;

	/**
	 * Apart from the logging setup, the constructor only copies its arguments into fields; it
	 * validates none of them, so null values are kept as given.
	 */
	public ProcCoordsHandler(
			DataHandler dh,
			Map siteHM,
			String email,
			int contextId,
			int ticketId,
			boolean replace_in_db,
			String database)
	{
		// Load the log4j.properties file if necessary.
		// Relative URL begins in the running directory.
		String relativeURL = WEB_LOG4J_PROPS_FILE;
		// The same properties path resolved two directories above the running directory, passed
		// along with the first path as the alternative location.
		String relativeURL2 = "../../"+relativeURL;
		edu.ucsd.sopac.utils.files.PropertyFile.insureLoadFromRelativeUrl(relativeURL, relativeURL2);

        this.dh = dh;
        this.siteHM = siteHM;
        this.email = email;
        this.contextId = contextId;
        this.ticketId = ticketId;
        this.replace_in_db = replace_in_db;
        this.database = database;
    }

    public void run()
    {
		throw new Error("Unresolved compilation problems: \n\tThe operator ! is undefined for the argument type(s) void\n\tticket cannot be resolved or is not a field\n\tTicket cannot be resolved or is not a type\n\tgeodUtils cannot be resolved\n\tGeodUtils cannot be resolved\n\tGeodUtils cannot be resolved\n\tgeodUtils cannot be resolved\n\tGeodUtils cannot be resolved\n\tGeodUtils cannot be resolved\n\tticket cannot be resolved or is not a field\n\tgeodUtils cannot be resolved\n\tticket cannot be resolved or is not a field\n\tgeodUtils cannot be resolved\n\tThe method closeConnection() is undefined for the type JDBC\n");
	}

    public boolean insertCoords()
	{
		throw new Error("Unresolved compilation problems: \n\tsession cannot be resolved or is not a field\n\tHibernateUtil cannot be resolved\n\tHibernateException cannot be resolved or is not a type\n\tTransaction cannot be resolved or is not a type\n\tCoordinateFeature cannot be resolved or is not a type\n\tCoordinateFeature cannot be resolved or is not a type\n\tReferenceFrame cannot be resolved or is not a type\n\tReferenceFrame cannot be resolved or is not a type\n\tCoordinateSource cannot be resolved or is not a type\n\tCoordinateSource cannot be resolved or is not a type\n\tsession cannot be resolved\n\tsession cannot be resolved\n\tThe method queryCoordFeature() is undefined for the type HibernateProc\n\tThe method getCoordFeature() is undefined for the type HibernateProc\n\tProcCoordsGeod cannot be resolved or is not a type\n\tProcCoordsGeod cannot be resolved or is not a type\n\tHibernateUtil cannot be resolved\n\tHibernateUtil cannot be resolved\n\tThe method queryRefFrame(String) is undefined for the type HibernateProc\n\tThe method getRefFrame() is undefined for the type HibernateProc\n\tHibernateUtil cannot be resolved\n\tHibernateUtil cannot be resolved\n\tContextGeod cannot be resolved or is not a type\n\tContextGeod cannot be resolved or is not a type\n\tHibernateUtil cannot be resolved\n\tHibernateUtil cannot be resolved\n\tHibernateUtil cannot be resolved\n\tThe method queryCoordSource(String) is undefined for the type HibernateProc\n\tThe method getCoordSource() is undefined for the type HibernateProc\n\tSiteTimeSery cannot be resolved or is not a type\n\tThe method criteriaQuerySiteTimeSery(String) is undefined for the type HibernateProc\n\tHibernateUtil cannot be resolved\n\tThe method getSiteTimeSery() is undefined for the type HibernateProc\n\tThe method createNewSiteTimeSery(String) is undefined for the type HibernateProc\n\tHibernateUtil cannot be resolved\n\tHibernateException cannot be resolved or is not a type\n\tHibernateUtil cannot be resolved\n\tThe method hqlQuerySiteEpochXyzCoord(Date) is undefined for the type HibernateProc\n\tHibernateUtil cannot be resolved\n\tThe method getSiteEpochXyzCoord() is undefined for the type HibernateProc\n\tThe method getSiteEpochXyzCoord() is undefined for the type HibernateProc\n\tThe method insertSiteEpochXyzCoord(Map.Entry) is undefined for the type HibernateProc\n\tHibernateUtil cannot be resolved\n\tsession cannot be resolved or is not a field\n\tsession cannot be resolved or is not a field\n\tHibernateUtil cannot be resolved\n\tJDBCException cannot be resolved or is not a type\n\tHibernateUtil cannot be resolved\n");
        }

    public boolean archiveInstance()
    {
throw new Error("Unresolved compilation problem: \n");
    }

    /**
     * The outfile parameter shadows the static outfile field, so inside this method the bare name
     * refers to the argument.
     */
    public boolean runADM(String outfile)
    {
throw new Error("Unresolved compilation problem: \n");
    }

    // ==================================================================
    // Failure utils.
    // ==================================================================

    private boolean failureActions() {
throw new Error("Unresolved compilation problems: \n\tticket cannot be resolved or is not a field\n\tThe method closeConnection() is undefined for the type JDBC\n");
    }

    // ==================================================================
    // Utils
    // ==================================================================

    private Date getDatum(String epoch) throws ParseException {
throw new Error("Unresolved compilation problem: \n");
    }

    private boolean queryNumOpenTickets(String ticketStatus) {
throw new Error("Unresolved compilation problems: \n\tgeodUtils cannot be resolved or is not a field\n\tGeodUtils cannot be resolved or is not a type\n\tgeodUtils cannot be resolved or is not a field\n");
    }
}
