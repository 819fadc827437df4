/*
 * Client that closes one ticket on the GRWS close-ticket web service. The constructor configures
 * log4j from a fixed properties URL and stores the ticket id, user name and devel string.
 * grwsCloseTicket then obtains a fresh service stub through GRWS_CloseTicketServiceLocator and
 * passes those three values to closeTicket. It reports success as a boolean: any exception, or a
 * negative status from the service, yields false.
 */
package edu.ucsd.sopac.reason.grws.client;

import edu.ucsd.sopac.reason.grws.GRWS_Config;

import java.net.MalformedURLException;
import java.net.URL;

import org.apache.log4j.Logger;
import org.apache.log4j.PropertyConfigurator;

public class GRWS_CloseTicketClient implements GRWS_Config {

    private GRWS_CloseTicket_PortType service = null;
    /**
     * Stays -1 unless the constructor supplies another id; it is sent unchecked to closeTicket.
     */
    private int ticketId = -1;
    private String username = null;
    private String devel = null;

    GRWS_CloseTicketClient(int ticketId, String username, String devel){
        try{
            PropertyConfigurator.configure(new URL("http://logconfig.example/config/log4j/log4j.properties"));
        }catch(MalformedURLException event){
             System.err.println(event.toString());
        }

        this.ticketId = ticketId;
        this.devel = devel;
        this.username = username;
    }
    
    private static String codeLocation = null;
    private static Logger logger = Logger.getLogger(GRWS_CloseTicketClient.class);

    public boolean grwsCloseTicket(){
        String codeLocation = "grwsCloseTicket:";
        logger.debug(codeLocation + "begin");
        int status = -1;
        // close the ticket
        try {
            GRWS_CloseTicketServiceLocator locator = new GRWS_CloseTicketServiceLocator();
            // A new locator and stub are created on every call, replacing any stub left in the
            // service field.
            service = locator.getGRWS_CloseTicket();
            status = service.closeTicket(ticketId, username, devel);
        } catch (Exception e) {
            System.err.println(e.toString());
            return false;
        }
        // Only a negative status counts as failure: 0 and positive values return true, and only
        // then is the "end" debug line logged.
        if(status < 0)
            return false;
        
        logger.debug(codeLocation + "end");
        return true;
    }

    
} // end of class
