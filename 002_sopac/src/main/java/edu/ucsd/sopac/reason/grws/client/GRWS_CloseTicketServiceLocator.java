package edu.ucsd.sopac.reason.grws.client;

/**
 * Builds Axis SOAP stubs for the single port GRWS_CloseTicket. Its address is the system property
 * GRWS_CloseTicket.address, by default the service on this machine.
 */
public class GRWS_CloseTicketServiceLocator extends org.apache.axis.client.Service {

   public GRWS_CloseTicketServiceLocator() {
   }

   // Use to get a proxy class for GRWS_CloseTicket
   private String GRWS_CloseTicket_address = System.getProperty("GRWS_CloseTicket.address", "http://localhost:8080/axis/services/GRWS_CloseTicket");

   public edu.ucsd.sopac.reason.grws.client.GRWS_CloseTicket_PortType getGRWS_CloseTicket() throws javax.xml.rpc.ServiceException {
       try {
           edu.ucsd.sopac.reason.grws.client.GRWS_CloseTicketSoapBindingStub _stub = new edu.ucsd.sopac.reason.grws.client.GRWS_CloseTicketSoapBindingStub(new java.net.URL(GRWS_CloseTicket_address), this);
           _stub.setPortName("GRWS_CloseTicket");
           return _stub;
       }
       catch (java.lang.Exception e) {
           throw new javax.xml.rpc.ServiceException(e);
       }
   }

}
