/*
 * Calls the remote closeTicket operation over SOAP with Apache Axis. The static block describes
 * the operation once for the class: three inputs named in0 to in2 (an xsd:int and two xsd:strings)
 * and an xsd:int result named closeTicketReturn, in RPC style with encoded use. closeTicket
 * creates a Call from the Stub base and points it at the endpoint given to the constructor. It
 * then attaches that description, invokes it with the arguments in order and turns the reply into
 * an int.
 */
package edu.ucsd.sopac.reason.grws.client;

/**
 * Axis client stub of the GRWS_CloseTicket port (rpc/encoded SOAP 1.1).
 */
public class GRWS_CloseTicketSoapBindingStub extends org.apache.axis.client.Stub implements edu.ucsd.sopac.reason.grws.client.GRWS_CloseTicket_PortType {

    /**
     * Shared by all instances; only index 0 is used.
     */
    static org.apache.axis.description.OperationDesc [] _operations;

    static {
        javax.xml.namespace.QName xsdInt = new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "int");
        javax.xml.namespace.QName xsdString = new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string");
        org.apache.axis.description.OperationDesc oper = new org.apache.axis.description.OperationDesc();
        oper.setName("closeTicket");
        // The SOAP body carries the parameters as in0 to in2 by position, so the argument array in
        // closeTicket must keep the order ticketId, username, devel.
        oper.addParameter(new org.apache.axis.description.ParameterDesc(new javax.xml.namespace.QName("", "in0"), org.apache.axis.description.ParameterDesc.IN, xsdInt, int.class, false, false));
        oper.addParameter(new org.apache.axis.description.ParameterDesc(new javax.xml.namespace.QName("", "in1"), org.apache.axis.description.ParameterDesc.IN, xsdString, java.lang.String.class, false, false));
        oper.addParameter(new org.apache.axis.description.ParameterDesc(new javax.xml.namespace.QName("", "in2"), org.apache.axis.description.ParameterDesc.IN, xsdString, java.lang.String.class, false, false));
        oper.setReturnType(xsdInt);
        oper.setReturnClass(int.class);
        oper.setReturnQName(new javax.xml.namespace.QName("", "closeTicketReturn"));
        oper.setStyle(org.apache.axis.constants.Style.RPC);
        oper.setUse(org.apache.axis.constants.Use.ENCODED);
        _operations = new org.apache.axis.description.OperationDesc[] {oper};
    }

    /**
     * Only stores the service and endpoint; no Call is made until closeTicket.
     */
    public GRWS_CloseTicketSoapBindingStub(java.net.URL endpointURL, javax.xml.rpc.Service service) throws org.apache.axis.AxisFault {
        super.service = service;
        super.cachedEndpoint = endpointURL;
    }

    public int closeTicket(int ticketId, java.lang.String username, java.lang.String devel) throws java.rmi.RemoteException {
        org.apache.axis.client.Call _call;
        try {
            _call = super._createCall();
        }
        catch (javax.xml.rpc.ServiceException _t) {
            // AxisFault is a RemoteException, so a failure to create the Call reaches callers
            // through the declared exception.
            throw new org.apache.axis.AxisFault("Failure trying to get the Call object", _t);
        }
        _call.setTargetEndpointAddress(super.cachedEndpoint);
        // cachedPortName comes from setPortName on the stub, which GRWS_CloseTicketServiceLocator
        // calls after construction.
        _call.setPortName(super.cachedPortName);
        _call.setOperation(_operations[0]);
        _call.setUseSOAPAction(true);
        // An empty SOAPAction header is sent.
        _call.setSOAPActionURI("");
        _call.setSOAPVersion(org.apache.axis.soap.SOAPConstants.SOAP11_CONSTANTS);
        // The operation element is qualified by the namespace GRWS_CloseTicket.
        _call.setOperationName(new javax.xml.namespace.QName("GRWS_CloseTicket", "closeTicket"));
        java.lang.Object _resp = _call.invoke(new java.lang.Object[] {java.lang.Integer.valueOf(ticketId), username, devel});
        // A RemoteException that comes back as the reply is thrown rather than cast.
        if (_resp instanceof java.rmi.RemoteException) {
            throw (java.rmi.RemoteException)_resp;
        }
        // A null reply throws a NullPointerException here, and a reply that is not an Integer
        // throws a ClassCastException.
        return ((java.lang.Integer) _resp).intValue();
    }

}
