/*
 * Declares the inputs of a coordinate query (a site list, a BoundingBox, begin and end dates and
 * an int context id) and fields for its state, but the constructor, getXyzCoordsHashMap, the
 * private StringBuffer helper and main all throw java.lang.Error on entry. As a result, nothing is
 * queried and no map is built. Since the constructor throws, no instance is ever created, so the
 * instance fields are never read or written. Error is not a subclass of Exception, so a caller
 * that wraps these calls in catch (Exception e) will not stop it.
 */
package edu.ucsd.sopac.reason.coords;

import edu.ucsd.sopac.geod.geometry.BoundingBox;
import edu.ucsd.sopac.reason.grws.GRWS_Config;
import edu.ucsd.sopac.utils.db.jdbc.SopacJDBC;

import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import org.apache.log4j.Logger;

/**
 * Every entry point of this class fails with an Error, because the Hibernate
 * and geod classes it was built against could not be resolved.
 */
public class ProcSchemaCoords
        implements GRWS_Config, SopacJDBC {
    /**
     * Static and never assigned, so it stays null for every caller; inside getXyzCoordsHashMap the
     * parameter of the same name hides this field.
     */
    static Vector siteCodes;

    /**
     * Unlike the logger in SiteEpoch_XYZ_Utils, this one has no initializer, so it is null and any
     * logging call on it would throw NullPointerException.
     */
    static Logger logger;

    /**
     * Public and never set, so it would read false; with the constructor throwing, there is no
     * instance to read it from.
     */
    public boolean maxQueryExceeded;

    /**
     * The connection names, the paired begin/end date lists, the count and asc below are all left
     * at null or zero, because no code here assigns them.
     */
    private String dbUser;
    private String database;
    private List spde_bDates;
    private List spde_eDates;
    private int allSites_spdeCount;

    private AllSiteCoords asc;

    /**
     * new ProcSchemaCoords() never returns normally, so any code that builds one fails at that
     * expression rather than at a later query call.
     */
    public ProcSchemaCoords() {
        throw new Error("Unresolved compilation problems: \n\tThe import net.sf cannot be resolved\n\tThe import net.sf cannot be resolved\n\tThe import net.sf cannot be resolved\n\tThe import net.sf cannot be resolved\n\tThe import net.sf cannot be resolved\n\tThe import net.sf cannot be resolved\n\tThe import net.sf cannot be resolved\n\tThe import geod cannot be resolved\n\tThe import edu.ucsd.sopac.reason.grws.geod cannot be resolved\n\tThe import edu.ucsd.sopac.reason.grws.geod cannot be resolved\n\tThe import edu.ucsd.sopac.utils.db.hibernate.HibernateUtil cannot be resolved\n\tSessionFactory cannot be resolved (or is not a valid type) for the field ProcSchemaCoords.factory\n\tConfiguration cannot be resolved (or is not a valid type) for the field ProcSchemaCoords.cfg\n\tProcCoordsGeod cannot be resolved or is not a type\n\tProcCoordsGeod cannot be resolved or is not a type\n\tContextGeod cannot be resolved or is not a type\n\tContextGeod cannot be resolved or is not a type\n\tSession cannot be resolved or is not a type\n\tTransaction cannot be resolved or is not a type\n\tHibernateUtil cannot be resolved\n\tJDBCException cannot be resolved or is not a type\n\tThe method queryCoordFeature() is undefined for the type HibernateProc\n\tCoordinateFeature cannot be resolved or is not a type\n\tThe method getCoordFeature() is undefined for the type HibernateProc\n\tThe method hqlQuerySiteTimeSery(String) is undefined for the type HibernateProc\n\tSiteTimeSery cannot be resolved or is not a type\n\tThe method getSiteTimeSery() is undefined for the type HibernateProc\n\tThe method querySiteProcDataEventsIterator(String, String) is undefined for the type HibernateProc\n\tThe method getSpdeIter() is undefined for the type HibernateProc\n\tThe method setTimestamp(String, Timestamp) is undefined for the type Query\n\tThe method setTimestamp(String, Timestamp) is undefined for the type Query\n\tThe method setString(String, String) is undefined for the type Query\n\tThe method setString(String, String) is undefined for the type Query\n\tThe method setTimestamp(String, Timestamp) is undefined for the type Query\n\tThe method setTimestamp(String, Timestamp) is undefined for the type Query\n\tThe method list() is undefined for the type Query\n\tThe method list() is undefined for the type Query\n\tSiteEpochXyzCoord cannot be resolved or is not a type\n\tSiteEpochXyzCoord cannot be resolved or is not a type\n\tSiteTimeSery cannot be resolved or is not a type\n\tSite cannot be resolved or is not a type\n\tHibernateException cannot be resolved or is not a type\n\tHibernateUtil cannot be resolved\n\tSiteProcDataEvent cannot be resolved or is not a type\n\tSiteProcDataEvent cannot be resolved or is not a type\n\tHibernateException cannot be resolved (or is not an exception type) for the method main\n");
    }


    /**
     * All five arguments are ignored and the method throws before doing anything else, so the
     * caller gets neither a HashMap nor null, only the Error.
     */
    public HashMap getXyzCoordsHashMap(Vector siteCodes, BoundingBox bbox, Date bDate, Date eDate, int contextId) {
        throw new Error("Unresolved compilation problems: \n\tProcCoordsGeod cannot be resolved or is not a type\n\tProcCoordsGeod cannot be resolved or is not a type\n\tContextGeod cannot be resolved or is not a type\n\tContextGeod cannot be resolved or is not a type\n\tSession cannot be resolved or is not a type\n\tTransaction cannot be resolved or is not a type\n\tHibernateUtil cannot be resolved\n\tJDBCException cannot be resolved or is not a type\n\tThe method queryCoordFeature() is undefined for the type HibernateProc\n\tCoordinateFeature cannot be resolved or is not a type\n\tThe method getCoordFeature() is undefined for the type HibernateProc\n\tThe method hqlQuerySiteTimeSery(String) is undefined for the type HibernateProc\n\tSiteTimeSery cannot be resolved or is not a type\n\tThe method getSiteTimeSery() is undefined for the type HibernateProc\n\tThe method querySiteProcDataEventsIterator(String, String) is undefined for the type HibernateProc\n\tThe method getSpdeIter() is undefined for the type HibernateProc\n\tThe method setTimestamp(String, Timestamp) is undefined for the type Query\n\tThe method setTimestamp(String, Timestamp) is undefined for the type Query\n\tThe method setString(String, String) is undefined for the type Query\n\tThe method setString(String, String) is undefined for the type Query\n\tThe method setTimestamp(String, Timestamp) is undefined for the type Query\n\tThe method setTimestamp(String, Timestamp) is undefined for the type Query\n\tThe method list() is undefined for the type Query\n\tThe method list() is undefined for the type Query\n\tSiteEpochXyzCoord cannot be resolved or is not a type\n\tSiteEpochXyzCoord cannot be resolved or is not a type\n\tSiteTimeSery cannot be resolved or is not a type\n\tSite cannot be resolved or is not a type\n\tHibernateException cannot be resolved or is not a type\n\tHibernateUtil cannot be resolved\n");
    } //end getXyzCoordsHashMap method

    /**
     * The Iterator and int arguments are unused; the body throws as soon as it is entered.
     */
    private StringBuffer getHqlSiteProcDataEventStringBuf(Iterator spdeIter, int stsId) {
        throw new Error("Unresolved compilation problems: \n\tSiteProcDataEvent cannot be resolved or is not a type\n\tSiteProcDataEvent cannot be resolved or is not a type\n");
    } //end method

    /**
     * When the class is run as a program, the Error escapes main uncaught, so the JVM prints its
     * stack trace and exits with a nonzero status.
     */
    public static void main(String[] args) {
        throw new Error("Unresolved compilation problem: \n\tHibernateException cannot be resolved (or is not an exception type) for the method main\n");
    } //end main method
}
