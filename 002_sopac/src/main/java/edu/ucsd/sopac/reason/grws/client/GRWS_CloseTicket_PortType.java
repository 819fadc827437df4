package edu.ucsd.sopac.reason.grws.client;

/**
 * Remote contract of the GRWS_CloseTicket port: closeTicket gives 0 when the ticket is closed and a
 * negative status when it cannot be.
 */
public interface GRWS_CloseTicket_PortType extends java.rmi.Remote {
    public int closeTicket(int ticketId, java.lang.String username, java.lang.String devel) throws java.rmi.RemoteException;
}
