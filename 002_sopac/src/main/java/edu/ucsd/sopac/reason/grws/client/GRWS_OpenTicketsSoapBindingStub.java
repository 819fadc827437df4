package edu.ucsd.sopac.reason.grws.client;

/**
 * Axis client stub of the GRWS_OpenTickets port: it holds the endpoint and service it was built with.
 */
public class GRWS_OpenTicketsSoapBindingStub extends org.apache.axis.client.Stub implements edu.ucsd.sopac.reason.grws.client.GRWS_OpenTickets_PortType {

    public GRWS_OpenTicketsSoapBindingStub(java.net.URL endpointURL, javax.xml.rpc.Service service) throws org.apache.axis.AxisFault {
        super.service = service;
        super.cachedEndpoint = endpointURL;
    }

}
