/*
 * Client for the GRWS query web service. An instance is built around an already obtained port plus
 * the query parameters. The caller is expected to call authRequest first, which stores the ticket
 * id used by later requests (else -1 is sent). performQuery then fetches the resource in one of
 * three ways: as a URL when returnUrl is set, as a data-handler attachment when receiveAttachment
 * is set, otherwise as a string in the SOAP payload. String replies are classified by getResource,
 * and XML replies are parsed and re-serialized. Client-side failures come back as strings starting
 * "GRWS_QueryClient ERROR:" or as null.
 */
package edu.ucsd.sopac.reason.grws.client;

import edu.ucsd.sopac.grws.GeophysicalResourceFileCollectionDocument;
import edu.ucsd.sopac.reason.grws.GRWS_Config;
import edu.ucsd.sopac.reason.grws.client.stubs.GRWS_Query_PortType;
import edu.ucsd.sopac.reason.grws.document.GeoResFileCollDoc;
import edu.ucsd.sopac.reason.coords.PositionCollectionUtils;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

import javax.activation.DataHandler;

import org.apache.log4j.Logger;
import org.solrafen.sensorgrid.ObservationCollectionDocument;

public class GRWS_QueryClient implements GRWS_Config {

    /**
     * Not a constructor parameter; it can only be set through setReceiveAttachment, and it is
     * consulted only when returnUrl is false.
     */
    private boolean receiveAttachment = false;
    private boolean returnUrl = false;
    private boolean outputXml = false;
    private int contextId = 0;
    /**
     * Holds -1 until authRequest succeeds; every query call sends whatever value is here.
     */
    private int ticketId = -1;
    private String email = null;
    private String queryInstance = null;
    private String transactionType = null;
    
    /**
     * Static, so it is shared by all instances; performQuery assigns it, while authRequest and
     * getResource use local variables of the same name.
     */
    private static String codeLocation = null;
    private static Logger logger = Logger.getLogger(GRWS_QueryClient.class);

    /**
     * These hold the most recently parsed observation collection and are replaced on every XML
     * reply.
     */
    private PositionCollectionUtils pcd = null;
    private ObservationCollectionDocument ocDocument = null;
    private GRWS_Query_PortType service = null;
    
    GRWS_QueryClient(GRWS_Query_PortType service,
                     int contextId,
                     String email,
                     String queryInstance,
                     String transactionType,
                     boolean outputXml,
                     boolean returnUrl
                     ){
        this.service = service;
        this.contextId = contextId;
        this.email = email;
        this.queryInstance = queryInstance;
        this.transactionType = transactionType;
        this.outputXml = outputXml;
        this.returnUrl = returnUrl;
    }
    

    /**
     *authRequest 
     * 
     * @param  none
     * @return integer 
     */
    public int authRequest(){
        String codeLocation = "authRequest:";
        try {
            // The returned id is both stored and returned; if the call throws, -1 is returned but
            // ticketId keeps its previous value.
            ticketId = service.authRequest(contextId, email, transactionType);
        } catch (Exception e) {
            logger.debug(codeLocation + "error getting ticket id from auth request");
            System.err.println(e.toString());
            return -1;
        }
        return ticketId;
    }

    
    
    /**
     * performQuery
     * 
     * @param  none
     * @return resource string 
     */
    public String performQuery(){

        codeLocation = "performQuery:";
        logger.debug(codeLocation + "begin");
        
        String resourceString = null;
        String wsReturnString = null;
        try {
            // returnUrl takes priority, so the attachment flag has no effect while it is set.
            if(returnUrl){
                logger.debug(codeLocation + "get url of output instance:begin");
                try{
                    wsReturnString = service.getResourceURL(ticketId,
                                                            contextId, 
                                                            email, 
                                                            queryInstance,
                                                            outputXml);
                }catch(Exception e){
                    logger.error(codeLocation + "error calling getResourceURL method of web service");
                    e.printStackTrace();
                    return "GRWS_QueryClient ERROR: error calling getResourceURL method of web service";
                }                                                                        

                // A reply starting with "http" passes through getResource unchanged. A null reply
                // makes startsWith throw inside getResource, and the outer catch turns that into a
                // null result.
                resourceString = getResource(wsReturnString);

                logger.debug(codeLocation + "get url of output instance:end");
            }
            else if(receiveAttachment){
                logger.debug(codeLocation + "get resource from data handler:begin");
                // Get the resource as an "attachment"( dataHandler)
                DataHandler dh = null;
                try{
                    // If this returns a null handler, the getInputStream call below throws
                    // NullPointerException, not IOException, and the outer catch yields null.
                    dh = service.getResourceAsAttachment(ticketId, 
                                                         contextId,
                                                         email, 
                                                         queryInstance);
                }catch(Exception e){
                    logger.error(codeLocation + "error calling getResourceAsAttachment method of web service");
                    e.printStackTrace();
                    return "GRWS_QueryClient ERROR: error calling getResourceAsAttachment method of web service";
                }

                BufferedInputStream bis = null;
                try{
                    bis = new BufferedInputStream(dh.getInputStream());
                }catch(IOException e){
                    e.printStackTrace();
                    return "GRWS_QueryClient ERROR: error converting ws-returned data handler to buffered input stream";
                }

                // read the first line to determine if this is an error
                BufferedReader br = new BufferedReader(new InputStreamReader(bis));
                // Only the first line is read to classify the reply; closing the reader also
                // closes bis, so the XML branch must open a new stream.
                String firstLine = br.readLine();
                logger.debug(codeLocation + "first line of bis: " + firstLine);
                br.close();
                bis.close();

                // An empty attachment has no first line, so the result is null.
                if(firstLine == null){
                    logger.debug(codeLocation + "ERROR (GRWS_QueryClient): ws returned null");
                    resourceString = null;
                }
                else if(firstLine.startsWith("ERROR") ||
                   firstLine.startsWith("NO COORDINATES") ||
                   firstLine.startsWith("QUERY EXCEEDED")
                   ){
                    logger.debug(codeLocation + "ws returned error, no coords, or query exceeded msg");
                    // Only the first line of such a message is returned, with a newline added; any
                    // further lines are dropped.
                    resourceString = firstLine + "\n";
                }else if(firstLine.startsWith("<")){
                    logger.debug(codeLocation + "ws returned xml instance");
                    
                    // reopen the stream from the data handler, since the one
                    // read above has been closed
                    try{
                        bis = new BufferedInputStream(dh.getInputStream());
                    }catch(IOException e){
                        logger.debug(codeLocation + "problem converting datahandler to bis");
                        e.printStackTrace();
                        return "GRWS_QueryClient ERROR: error converting ws-returned data handler to buffered input stream";
                    }

                    pcd = new PositionCollectionUtils();
                    logger.debug(codeLocation + "create position collection doc object from data handler:begin");
                    try{
                        
                        // The finally block closes the new stream on every path out of this try,
                        // including the two early returns.
                        if(!pcd.setPositionCollectionDocument(bis))
                            return "GRWS_QueryClient ERROR: error converting buffered input stream to positionCollection xml instance";
                    }catch(Exception e){
                        logger.error(codeLocation + "string to posCollDoc exception: "+e);
                        logger.error(codeLocation + "create position collection doc object from buffered input stream:failed");
                        return "GRWS_QueryClient ERROR: error converting buffered input stream to positionCollection xml instance";
                    }finally{
                        bis.close();
                    }
                    logger.debug(codeLocation + "create position collection doc object from data handler:end");
                    
                    ocDocument = pcd.getPositionCollectionDocument();
                    // The parsed document is re-serialized, so the caller gets its toString form
                    // rather than the raw attachment bytes.
                    resourceString = ocDocument.toString();
                }
                        


                logger.debug(codeLocation + "get resource from data handler:end");
            }else{    
                // Get the resource as a string embedded in the SOAP payload
                logger.debug(codeLocation + "get resource in payload:begin");
                try{
                    wsReturnString = service.getResourceInPayload(ticketId, contextId, email,queryInstance);
                }catch(Exception e){
                    logger.error(codeLocation + "error calling getResourceInPayload method of web service");
                    e.printStackTrace();
                    return "GRWS_QueryClient ERROR: error calling getResourceInPayload method of web service";
                }   

                resourceString = getResource(wsReturnString);
                logger.debug(codeLocation + "get resource in payload:end");
            }
        } catch (Exception e) {
            System.err.println(e.toString());
            resourceString = null;
        }

        logger.debug(codeLocation + "returning this resourceString: " + resourceString);
        logger.debug(codeLocation + "end");
        return resourceString;
    }

    



    /**
     * Classifies a string reply. Server messages starting "ERROR", "NO COORDINATES" or "QUERY
     * EXCEEDED" and URLs starting "http" are returned unchanged. Replies starting "<" are parsed
     * and re-serialized only for the two recognised root elements. Anything else is wrapped in a
     * client error that includes the raw reply.
     */
    private String getResource(String wsReturnString){

        String codeLocation = "getResource:";
        logger.debug(codeLocation + "begin");
        logger.debug(codeLocation + "wsReturnString: " + wsReturnString);

        String resourceString = null;
        if(wsReturnString.startsWith("ERROR") ||
                wsReturnString.startsWith("NO COORDINATES") ||
                wsReturnString.startsWith("QUERY EXCEEDED")
                ){
            logger.debug(codeLocation + "ws returned error, no coords or query exceeded message");
            resourceString = wsReturnString;
            
        }else if(wsReturnString.startsWith("http")){
            logger.debug(codeLocation + "ws returned url, ok");
            resourceString = wsReturnString;

        }else if(wsReturnString.startsWith("<")){
            logger.debug(codeLocation + "ws returned xml instance");
            // The root element must be the very first text: a reply such as "<?xml
            // ...?><oc:ObservationCollection" passes the "<" test but matches neither branch, so
            // the result is null.
            if(wsReturnString.startsWith("<oc:ObservationCollection")){
                logger.debug(codeLocation + "ws returned observationCollection instance");
                pcd = new PositionCollectionUtils();
                logger.debug(codeLocation + "create position collection doc object from string:begin");
                try{
                    
                    if(!pcd.setPositionCollectionDocument(wsReturnString))
                        return "GRWS_QueryClient ERROR: error converting string to positionCollection xml instance";
                }catch(Exception e){
                    logger.error(codeLocation + "string to posCollDoc exception: "+e);
                    logger.error(codeLocation + "create position collection doc object from xml instance string:failed");
                    return "GRWS_QueryClient ERROR: error converting string to positionCollection xml instance";
                }
                logger.debug(codeLocation + "create position collection doc object from string:end");
                
                ocDocument = pcd.getPositionCollectionDocument();
                resourceString = ocDocument.toString();
            }
            else if(wsReturnString.startsWith("<grws:geophysicalResourceFileCollection")){
                logger.debug(codeLocation + "ws returned grfc instance");
                // A grfc reply is parsed into a GeoResFileCollDoc and returned through its
                // document's toString.
                GeoResFileCollDoc geoResFileCollDoc = new GeoResFileCollDoc(wsReturnString);
                GeophysicalResourceFileCollectionDocument grfcDoc = geoResFileCollDoc.getGeophysicalResourceFileCollectionDocument();
                resourceString = grfcDoc.toString();
            }
        }else{
            logger.debug(codeLocation + "unrecognized ws return string");
            resourceString = "GRWS_QueryClient ERROR: unrecognized ws return string: " + wsReturnString;
        }
        logger.debug(codeLocation + "end");
        return resourceString;

    }    // end of getResource method



    /**
     * Must be called before performQuery for the attachment path to be used, and only matters when
     * returnUrl is false.
     */
    public void setReceiveAttachment(boolean receiveAttachment) {
        this.receiveAttachment = receiveAttachment;
    }
    


} // end of class
