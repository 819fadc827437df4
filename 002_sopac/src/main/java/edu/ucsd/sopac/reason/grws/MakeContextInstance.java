/*
 * Declares the state of one context record: a context group and resource, reference frame, region,
 * processing software and its version, agency, description and user name, plus a verbose flag and
 * an integer context id. The database user and database name are held statically. Because it
 * implements GRWS_Config and SopacJDBC, the constants of both interfaces are in scope for its
 * members.
 */
package edu.ucsd.sopac.reason.grws;

import edu.ucsd.sopac.utils.db.jdbc.SopacJDBC;

import org.apache.log4j.Logger;

public class MakeContextInstance implements GRWS_Config, SopacJDBC {
    /**
     * Static and without an initializer, so it is null until assigned and is shared by every
     * instance, unlike the per-record fields below.
     */
    private  static String dbUser;
    private  static String database;
    /**
     * The two public fields can be read or set directly by other classes; the remaining fields are
     * package-private.
     */
    public  String contextGroup = null;
    public  String resource = null;
    String refFrame = null;
    String region = null;
    String procSoftware = null;
    String softwareVersion = null;
    String agency = null;
    String description = null;
    String username = null;
    boolean vflag = false;
    static Logger logger;
    /**
     * Starts at 0, the same value WriteContextInstance rejects as a bad context id.
     */
    int contextId = 0;


    /**
     * The parameters come in the same order as the string fields declared above, from contextGroup
     * through username.
     */
    public MakeContextInstance(String contextGroup,
                               String resource, String refFrame,
                               String region, String procSoftware, 
                               String softwareVersion,
                               String agency, 
                               String description,
                               String username){
        throw new Error("Unresolved compilation problems: \n\tThe import edu.ucsd.sopac.ns cannot be resolved\n\tThe import edu.ucsd.sopac.ns cannot be resolved\n\tThe import edu.ucsd.sopac.ns cannot be resolved\n\tresourceName cannot be resolved\n\tReasonCombination.grValue cannot be resolved\n\tReasonCombination.rfValue cannot be resolved\n\tReasonCombination.psnValue cannot be resolved\n\tSyntax error on token \"}\", { expected\n\tJplGipsy.grValue cannot be resolved\n\tJplGipsy.rfValue cannot be resolved\n\tJplGipsy.psnValue cannot be resolved\n\tSopacGlobk.grValue cannot be resolved\n\tSopacGlobk.rfValue cannot be resolved\n\tSopacGlobk.psnValue cannot be resolved\n\tReasonCombination.grValue cannot be resolved\n\tReasonCombination.rfValue cannot be resolved\n\tReasonCombination.psnValue cannot be resolved\n");
    }


    public static void main(String args[]) {
        throw new Error("Unresolved compilation problem: \n");
    }



    public boolean setContextDoc(){
        throw new Error("Unresolved compilation problems: \n\tresourceName cannot be resolved\n\tReasonCombination.grValue cannot be resolved\n\tReasonCombination.rfValue cannot be resolved\n\tReasonCombination.psnValue cannot be resolved\n");
    }
    

    private void setContextUsingInterface(){
        throw new Error("Unresolved compilation problems: \n\tJplGipsy.grValue cannot be resolved\n\tJplGipsy.rfValue cannot be resolved\n\tJplGipsy.psnValue cannot be resolved\n\tSopacGlobk.grValue cannot be resolved\n\tSopacGlobk.rfValue cannot be resolved\n\tSopacGlobk.psnValue cannot be resolved\n\tReasonCombination.grValue cannot be resolved\n\tReasonCombination.rfValue cannot be resolved\n\tReasonCombination.psnValue cannot be resolved\n");
    }

} // end of class
