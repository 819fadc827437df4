package edu.ucsd.sopac.reason.grws.client;

/**
 * JAX-RPC service view that returns client stubs for the GRWS_OpenTickets port.
 */
public interface GRWS_OpenTicketsService extends javax.xml.rpc.Service {
    public java.lang.String getGRWS_OpenTicketsAddress();

    public edu.ucsd.sopac.reason.grws.client.GRWS_OpenTickets_PortType getGRWS_OpenTickets() throws javax.xml.rpc.ServiceException;

    public edu.ucsd.sopac.reason.grws.client.GRWS_OpenTickets_PortType getGRWS_OpenTickets(java.net.URL portAddress) throws javax.xml.rpc.ServiceException;
}
