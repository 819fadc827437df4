/*
 * Command-line entry point that fetches one context document by numeric id and writes it out. main
 * first configures log4j from a properties file at a fixed URL, then scans the arguments twice:
 * once for -v anywhere, and once for leading options such as -context_id. With a nonzero id and no
 * parse error, it asks ASA_Context for the document using the fixed database user and name and
 * sets the context's options. It then writes the XML to /tmp/grwsContext.xml, echoes it to
 * standard output and exits; otherwise it prints the usage text.
 */
package edu.ucsd.sopac.reason.grws;

import edu.ucsd.sopac.grws.GrwsContextDocument;
import edu.ucsd.sopac.reason.asa.resources.ASA_Context;
import edu.ucsd.sopac.utils.db.jdbc.SopacJDBC;
import edu.ucsd.sopac.utils.xml.Xml;

import java.net.MalformedURLException;
import java.net.URL;

import org.apache.log4j.Logger;
import org.apache.log4j.PropertyConfigurator;

public class WriteContextInstance implements GRWS_Config, SopacJDBC {
    /**
     * Fixed database user and database name, passed unchanged to getGRWS_ContextDoc for every
     * lookup.
     */
    private  static String dbUser = "proc";
    private  static String database = "geod";
    static Logger logger = Logger.getLogger(MakeContextInstance.class);


    public WriteContextInstance(){
                                
    }
    
    public static void main(String args[]){
        String usage="WriteContextInstance -context_id <context id>-v (verbose)\n\n"
            +"args:    -context_id [context id]\n\n";
        try{
            PropertyConfigurator.configure(new URL("http://logconfig.example/config/log4j/log4j.properties.devel"));
        }catch(MalformedURLException event){
            // A malformed configuration URL is only reported; the run continues without that
            // logging setup.
            System.err.println(event.toString());
        }
        ASA_Context grwsc = new ASA_Context();
        GrwsContextDocument grwscDoc = null;
        int i = 0;
        boolean vflag = false;
        int contextId = 0;
        String resource = null;
        String username = null;
        boolean error = false;
        // The first pass looks only for -v, so verbose output is on before the second pass, even
        // when -v comes after -context_id.
        while (i < args.length) {          //set flags on all args, then process
            String arg=args[i++];
            if(arg.equals("-v")) {
                System.err.println("verbose mode on");
                vflag=true;
            }
        }
        i=0;
        // The second pass stops at the first argument not starting with "-"; for "-context_id 42
        // extra" it reads 42 and ignores "extra".
        while (i < args.length && args[i].startsWith("-")) {
            String arg=args[i++];
            if (arg.equals("-context_id")) {
                if (i < args.length)
                    try {
                        // A non-numeric value such as "abc" sets the error flag and leaves
                        // contextId at 0; a negative number such as "-5" is accepted.
                        contextId = new Integer(args[i++]);
                    } catch (NumberFormatException e) {
                        error = true;
                    }
                else {
                    System.err.println("-context_id requires an id\n\nUsage: "+usage);
                    error=true;
                }
                if(vflag) System.err.println("context id = "+contextId);
            } else if (!arg.equals("-v")) {        //flag arg of unknown type
                System.err.println("illegal option: "+arg);
                error = true;
                break;
            }
        }
        
        // A zero id (none given, or not a number) is an error: the usage is printed.
        if(contextId == 0){
            System.err.println("\nERROR: bad context id\n");
            error = true;
        }
        // An empty argument list also leaves contextId at 0, so the check above has already
        // flagged the error; either way nothing is fetched.
        if(args.length==0 || error){
            System.err.println("incorrect usage. usage: "+usage);
        }else{
            grwscDoc = grwsc.getGRWS_ContextDoc(contextId,dbUser,database);
            // setGrwsContextOptions runs before grwsc.gco is read on the next line, which passes
            // it to the file writer.
            grwsc.setGrwsContextOptions();
            Xml.printXmlToFile(grwscDoc,grwsc.gco,"/tmp/grwsContext.xml");
            System.out.println(grwscDoc.toString());
            // Only the success path calls System.exit; the error path simply returns from main.
            System.exit(0);
        }
    }

} // end of class
