/*
 * Base port type for GRWS queries. authRequest returns an int, and three fetch methods return a
 * resource as a String payload, as a DataHandler attachment, or as a String from getResourceURL,
 * which also takes an outputXml flag.
 */
package edu.ucsd.sopac.reason.grws.client.stubs;

import java.rmi.Remote;
import java.rmi.RemoteException;

public interface GRWS_Query_PortType extends Remote {
    public int authRequest(int contextId, String email, String transactionType) throws RemoteException;
    public String getResourceInPayload(int ticketId, int contextId, String email, String queryInstance) throws RemoteException;
    public javax.activation.DataHandler getResourceAsAttachment(int ticketId, int contextId, String email, String queryInstance) throws RemoteException;
    public String getResourceURL(int ticketId, int contextId, String email, String queryInstance, boolean outputXml) throws RemoteException;
}
