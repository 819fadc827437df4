/*
 * Port type for the no-WSS4J GRWS query service. It extends GRWS_Query_PortType and redeclares the
 * same four methods with identical signatures, so a stub of this type can be used wherever the
 * base port type is expected.
 */
package edu.ucsd.sopac.reason.grws.client.stubs;

import java.rmi.Remote;
import java.rmi.RemoteException;

public interface GRWS_Query_No_WSS4J_PortType extends GRWS_Query_PortType {
    public int authRequest(int contextId, String email, String transactionType) throws RemoteException;
    public String getResourceInPayload(int ticketId, int contextId, String email, String queryInstance) throws RemoteException;
    public javax.activation.DataHandler getResourceAsAttachment(int ticketId, int contextId, String email, String queryInstance) throws RemoteException;
    public String getResourceURL(int ticketId, int contextId, String email, String queryInstance, boolean outputXml) throws RemoteException;
}
