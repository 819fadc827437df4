package edu.ucsd.sopac.reason.grws.client.stubs;

import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 * Remote contract for the GRWS query operations. Any call may throw RemoteException when the
 * remote call or transport fails.
 */
public interface GRWS_Query_No_WSS4J extends Remote {
    public int authRequest(int requestType, String username, String password) throws RemoteException;
    public String getResourceInPayload(int version, int localPort, String jndiName, String hints) throws RemoteException;
    public javax.activation.DataHandler getResourceAsAttachment(int version, int localPort, String jndiName, String hints) throws RemoteException;
    public String getResourceURL(int version, int localPort, String jndiName, String hints, boolean performDeploy) throws RemoteException;
}
