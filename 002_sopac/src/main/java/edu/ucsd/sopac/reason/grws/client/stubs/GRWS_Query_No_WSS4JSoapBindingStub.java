/*
 * Calls four remote GRWS_Query_No_WSS4J operations over SOAP with Apache Axis: authRequest,
 * getResourceInPayload, getResourceAsAttachment and getResourceURL. The static block fills
 * _operations once through _initOperationDesc, in the index order the public methods pass to
 * _invoke. Each public method boxes its arguments in declaration order. _invoke then builds a Call
 * through createCall from the endpoint, timeout and port name cached on the Stub base, attaches
 * the operation description and invokes it. The method casts the reply to its return type.
 */
package edu.ucsd.sopac.reason.grws.client.stubs;

import java.net.URL;
import java.rmi.RemoteException;

import javax.activation.DataHandler;
import javax.xml.namespace.QName;

import org.apache.axis.AxisFault;
import org.apache.axis.NoEndPointException;
import org.apache.axis.client.Call;
import org.apache.axis.client.Stub;
import org.apache.axis.constants.Style;
import org.apache.axis.constants.Use;
import org.apache.axis.description.OperationDesc;
import org.apache.axis.description.ParameterDesc;
import org.apache.axis.soap.SOAPConstants;

/**
 * Axis client stub of the GRWS_Query_No_WSS4J port (rpc/encoded SOAP 1.1). getResourceAsAttachment
 * gets its reply back as the SOAP attachment the return value refers to.
 */
public class GRWS_Query_No_WSS4JSoapBindingStub extends Stub implements GRWS_Query_No_WSS4J_PortType {

    /**
     * Indexed 0 to 3, and each public method hard-codes its index, so reordering the array would
     * call the wrong operation.
     */
    static OperationDesc [] _operations;

    /**
     * _initOperationDesc compares these constants by reference, so parameter types must be these
     * instances and not equal QName copies.
     */
    private static final QName XSD_INT = new QName("http://www.w3.org/2001/XMLSchema", "int");
    private static final QName XSD_STRING = new QName("http://www.w3.org/2001/XMLSchema", "string");
    private static final QName XSD_BOOLEAN = new QName("http://www.w3.org/2001/XMLSchema", "boolean");

    static {
        _operations = new OperationDesc[4];
        _operations[0] = _initOperationDesc("authRequest", XSD_INT, int.class, new QName[] {XSD_INT, XSD_STRING, XSD_STRING});
        _operations[1] = _initOperationDesc("getResourceInPayload", XSD_STRING, String.class, new QName[] {XSD_INT, XSD_INT, XSD_STRING, XSD_STRING});
        // Declares the reply as the Axis DataHandler type, returned as a
        // javax.activation.DataHandler.
        _operations[2] = _initOperationDesc("getResourceAsAttachment", new QName("http://xml.apache.org/xml-soap", "DataHandler"), DataHandler.class, new QName[] {XSD_INT, XSD_INT, XSD_STRING, XSD_STRING});
        // getResourceURL is the only operation with a fifth parameter, a boolean.
        _operations[3] = _initOperationDesc("getResourceURL", XSD_STRING, String.class, new QName[] {XSD_INT, XSD_INT, XSD_STRING, XSD_STRING, XSD_BOOLEAN});
    }

    private static OperationDesc _initOperationDesc(String name, QName returnType, Class returnClass, QName[] paramTypes) {
        OperationDesc oper = new OperationDesc();
        oper.setName(name);
        for (int i = 0; i < paramTypes.length; i++) {
            // XSD_INT maps to int, XSD_BOOLEAN to boolean and anything else to String; for
            // getResourceURL that gives int, int, String, String, boolean.
            Class paramClass = paramTypes[i] == XSD_INT ? int.class : paramTypes[i] == XSD_BOOLEAN ? boolean.class : String.class;
            // Parameters are named in0, in1, and so on by position, so the argument arrays built
            // below must keep the same order.
            oper.addParameter(new ParameterDesc(new QName("", "in" + i), ParameterDesc.IN, paramTypes[i], paramClass, false, false));
        }
        oper.setReturnType(returnType);
        oper.setReturnClass(returnClass);
        // The result element is the operation name plus Return, for example authRequestReturn.
        oper.setReturnQName(new QName("", name + "Return"));
        oper.setStyle(Style.RPC);
        oper.setUse(Use.ENCODED);
        return oper;
    }

    public GRWS_Query_No_WSS4JSoapBindingStub(URL endpointURL, javax.xml.rpc.Service service) throws AxisFault {
        // With no service given, a new default Axis Service is used.
        if (service == null) {
            super.service = new org.apache.axis.client.Service();
        } else {
            super.service = service;
        }
        super.cachedEndpoint = endpointURL;
    }

    protected Call createCall() throws RemoteException {
        try {
            Call _call = super._createCall();
            if (super.cachedEndpoint != null) {
                _call.setTargetEndpointAddress(super.cachedEndpoint);
            }
            // Timeout and port name are applied only when set on the stub; otherwise the Call
            // keeps its own defaults.
            if (super.cachedTimeout != null) {
                _call.setTimeout(super.cachedTimeout);
            }
            if (super.cachedPortName != null) {
                _call.setPortName(super.cachedPortName);
            }
            return _call;
        }
        catch (Throwable _t) {
            throw new AxisFault("Failure trying to get the Call object", _t);
        }
    }

    private Object _invoke(int index, Object[] args) throws RemoteException {
        // Without an endpoint the call fails with NoEndPointException before any Call is created.
        if (super.cachedEndpoint == null) {
            throw new NoEndPointException();
        }
        Call _call = createCall();
        _call.setOperation(_operations[index]);
        _call.setUseSOAPAction(true);
        _call.setSOAPActionURI("");
        _call.setSOAPVersion(SOAPConstants.SOAP11_CONSTANTS);
        // The operation element is qualified by the namespace GRWS_Query_No_WSS4J and named after
        // the description at index.
        _call.setOperationName(new QName("GRWS_Query_No_WSS4J", _operations[index].getName()));
        Object _resp = _call.invoke(args);
        // A RemoteException that comes back as the reply is thrown; any other reply, null
        // included, goes back for the caller to cast.
        if (_resp instanceof RemoteException) {
            throw (RemoteException)_resp;
        }
        return _resp;
    }

    public int authRequest(int contextId, String email, String transactionType) throws RemoteException {
        // The cast and unboxing throw if the reply is null or is not an Integer.
        return ((Integer) _invoke(0, new Object[] {Integer.valueOf(contextId), email, transactionType})).intValue();
    }

    public String getResourceInPayload(int ticketId, int contextId, String email, String queryInstance) throws RemoteException {
        return (String) _invoke(1, new Object[] {Integer.valueOf(ticketId), Integer.valueOf(contextId), email, queryInstance});
    }

    public DataHandler getResourceAsAttachment(int ticketId, int contextId, String email, String queryInstance) throws RemoteException {
        // A null reply is returned as null; a reply that is not a DataHandler throws a
        // ClassCastException.
        return (DataHandler) _invoke(2, new Object[] {Integer.valueOf(ticketId), Integer.valueOf(contextId), email, queryInstance});
    }

    public String getResourceURL(int ticketId, int contextId, String email, String queryInstance, boolean outputXml) throws RemoteException {
        // outputXml is boxed to Boolean for the boolean parameter in4.
        return (String) _invoke(3, new Object[] {Integer.valueOf(ticketId), Integer.valueOf(contextId), email, queryInstance, Boolean.valueOf(outputXml)});
    }

}
