/*
 * Holds static state for a coordinate lookup: a database user name, a Vector of site codes, a
 * shared SiteEpoch_XYZ_Utils helper, a HashMap of site epochs and a log4j Logger. Beside that
 * state it declares a main entry point and getXyzCoords, which takes site codes with a begin and
 * end Date and answers with a boolean.
 */
package edu.ucsd.sopac.reason.coords;

import edu.ucsd.sopac.reason.asa.resources.Config;

import java.util.Date;
import java.util.HashMap;
import java.util.Vector;

import org.apache.log4j.Logger;

/**<pre>
Main program for client to retreive coords<br>
</pre>
*/

  public class GetCoords implements Config{
    static String dbUser;

    static Vector siteCodes;

    /**
     * Public and static, so one helper is shared by every caller in the JVM rather than held per
     * GetCoords object.
     */
    public static SiteEpoch_XYZ_Utils seUtils;

    /**
     * Public and static like seUtils, so any class can read or replace this map, and all callers
     * see the same one.
     */
    public static HashMap siteEpochHm;
    static Logger logger;

    public GetCoords() {
        throw new Error("Unresolved compilation problems: \n\tThe import net.sf cannot be resolved\n\tThe import net.sf cannot be resolved\n\tThe import net.sf cannot be resolved\n\tThe import net.sf cannot be resolved\n\tThe import net.sf cannot be resolved\n\tThe import net.sf cannot be resolved\n\tThe import net.sf cannot be resolved\n\tThe import geod cannot be resolved\n\tThe import edu.ucsd.sopac.utils.db.hibernate.HibernateUtil cannot be resolved\n\tSessionFactory cannot be resolved (or is not a valid type) for the field GetCoords.factory\n\tCannot make a static reference to the non-static field SiteEpoch_XYZ_Utils.siteHm\n\tConfiguration cannot be resolved (or is not a valid type) for the field GetCoords.cfg\n\tHibernateException cannot be resolved (or is not an exception type) for the method main\n\tThe method setObservationCollectionDocument() is undefined for the type PositionCollectionUtils\n\tThe method setObservationCollectionFromSiteEpochHashMap(HashMap) is undefined for the type PositionCollectionUtils\n\tThe method getAgencySource(int, String, String) from the type ASA_Context is not static\n\tSession cannot be resolved or is not a type\n\tTransaction cannot be resolved or is not a type\n\tSiteEpochXyzCoord cannot be resolved or is not a type\n\tSiteEpochXyzCoord cannot be resolved or is not a type\n\tHibernateUtil cannot be resolved\n\tHibernateException cannot be resolved or is not a type\n\thp.h_rf cannot be resolved or is not a field\n\thp.h_cs cannot be resolved or is not a field\n\thp.h_cf cannot be resolved or is not a field\n\thp.h_cf cannot be resolved or is not a field\n\thp.h_cs cannot be resolved or is not a field\n\thp.h_rf cannot be resolved or is not a field\n\tCriteria cannot be resolved or is not a type\n\tSiteEpochXyzCoord cannot be resolved or is not a type\n\tExpression cannot be resolved\n\thp.h_cs cannot be resolved or is not a field\n\tExpression cannot be resolved\n\thp.h_rf cannot be resolved or is not a field\n\tOrder cannot be resolved\n\tExpression cannot be resolved\n\tConjunction cannot be resolved or is not a type\n\tExpression cannot be resolved\n\tDisjunction cannot be resolved or is not a type\n\tExpression cannot be resolved\n\thp.h_site cannot be resolved or is not a field\n\thp.h_site cannot be resolved or is not a field\n\thp.h_cf cannot be resolved or is not a field\n\thp.h_sts cannot be resolved or is not a field\n\thp.h_sts cannot be resolved or is not a field\n\tExpression cannot be resolved\n\thp.h_sts cannot be resolved or is not a field\n\tSiteEpochXyzCoord cannot be resolved or is not a type\n\tSiteEpochXyzCoord cannot be resolved or is not a type\n\tSiteTimeSery cannot be resolved or is not a type\n\tSite cannot be resolved or is not a type\n\tHibernateException cannot be resolved or is not a type\n\tHibernateUtil cannot be resolved\n");
    }

    public static void main(String[] args) {
        throw new Error("Unresolved compilation problems: \n\tHibernateException cannot be resolved (or is not an exception type) for the method main\n\tThe method setObservationCollectionDocument() is undefined for the type PositionCollectionUtils\n\tThe method setObservationCollectionFromSiteEpochHashMap(HashMap) is undefined for the type PositionCollectionUtils\n");
    }

   /**
    * The siteCodes parameter hides the static siteCodes field, so inside this method that name
    * always means the argument and never the field.
    */
   public static boolean getXyzCoords(Vector siteCodes,
              Date bDate, Date eDate) {
       throw new Error("Unresolved compilation problems: \n\tThe method getAgencySource(int, String, String) from the type ASA_Context is not static\n\tSession cannot be resolved or is not a type\n\tTransaction cannot be resolved or is not a type\n\tSiteEpochXyzCoord cannot be resolved or is not a type\n\tSiteEpochXyzCoord cannot be resolved or is not a type\n\tHibernateUtil cannot be resolved\n\tHibernateException cannot be resolved or is not a type\n\thp.h_rf cannot be resolved or is not a field\n\thp.h_cs cannot be resolved or is not a field\n\thp.h_cf cannot be resolved or is not a field\n\thp.h_cf cannot be resolved or is not a field\n\thp.h_cs cannot be resolved or is not a field\n\thp.h_rf cannot be resolved or is not a field\n\tCriteria cannot be resolved or is not a type\n\tSiteEpochXyzCoord cannot be resolved or is not a type\n\tExpression cannot be resolved\n\thp.h_cs cannot be resolved or is not a field\n\tExpression cannot be resolved\n\thp.h_rf cannot be resolved or is not a field\n\tOrder cannot be resolved\n\tExpression cannot be resolved\n\tConjunction cannot be resolved or is not a type\n\tExpression cannot be resolved\n\tDisjunction cannot be resolved or is not a type\n\tExpression cannot be resolved\n\thp.h_site cannot be resolved or is not a field\n\thp.h_site cannot be resolved or is not a field\n\thp.h_cf cannot be resolved or is not a field\n\thp.h_sts cannot be resolved or is not a field\n\thp.h_sts cannot be resolved or is not a field\n\tExpression cannot be resolved\n\thp.h_sts cannot be resolved or is not a field\n\tSiteEpochXyzCoord cannot be resolved or is not a type\n\tSiteEpochXyzCoord cannot be resolved or is not a type\n\tSiteTimeSery cannot be resolved or is not a type\n\tSite cannot be resolved or is not a type\n\tHibernateException cannot be resolved or is not a type\n\tHibernateUtil cannot be resolved\n");
   }

}
