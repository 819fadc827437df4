/*
 * Describes the JAX-RPC service that hands out GRWS_Query_No_WSS4J_PortType proxies, either at its
 * configured address or at a URL the caller supplies.
 */
package edu.ucsd.sopac.reason.grws.client.stubs;

import java.net.URL;

import javax.xml.rpc.Service;
import javax.xml.rpc.ServiceException;

public interface GRWS_Query_No_WSS4JService extends Service {
    public String getGRWS_Query_No_WSS4JAddress();

    public GRWS_Query_No_WSS4J_PortType getGRWS_Query_No_WSS4J() throws ServiceException;

    public GRWS_Query_No_WSS4J_PortType getGRWS_Query_No_WSS4J(URL portAddress) throws ServiceException;
}
