package edu.ucsd.sopac.reason.grws.client.stubs;

import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 * Client-side port contract that the locator's stubs implement. Each call may throw
 * RemoteException when the remote call fails.
 */
public interface GRWS_Query_No_WSS4J_PortType extends GRWS_Query_PortType {
    public int authRequest(int requestType, String username, String password) throws RemoteException;
    public String getResourceInPayload(int version, int localPort, String resourceName, String contextGroup) throws RemoteException;
    public javax.activation.DataHandler getResourceAsAttachment(int version, int localPort, String resourceName, String contextGroup) throws RemoteException;
    public String getResourceURL(int version, int localPort, String resourceName, String contextGroup, boolean compress) throws RemoteException;
}
