package edu.ucsd.sopac.reason.grws.client.stubs;

import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 * Declares the same operations and signatures as GRWS_Query_No_WSS4J_PortType. Each call may throw
 * RemoteException when the remote call fails.
 */
public interface GRWS_Query_PortType extends Remote {
    public int authRequest(int requestType, String username, String password) throws RemoteException;
    public String getResourceInPayload(int version, int localPort, String resourceName, String contextGroup) throws RemoteException;
    public javax.activation.DataHandler getResourceAsAttachment(int version, int localPort, String resourceName, String contextGroup) throws RemoteException;
    public String getResourceURL(int version, int localPort, String resourceName, String contextGroup, boolean compress) throws RemoteException;
}
