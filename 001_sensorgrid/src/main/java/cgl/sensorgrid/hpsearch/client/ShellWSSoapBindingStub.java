/*
 * Calls the three operations of a remote ShellWS service over SOAP 1.1, each sending two strings
 * and returning one. A static table built once describes every operation the same way, in rpc
 * style with encoded use, and each public method only picks its index. Each call gets a fresh Call
 * set up from the endpoint, timeout and port name cached on the stub. The endpoint must therefore
 * be set, here by the constructor, before any operation runs.
 */
package cgl.sensorgrid.hpsearch.client;

/**
 * Axis client stub of the ShellWS port (rpc/encoded SOAP 1.1): each operation sends its two strings
 * and returns the string the service sends back.
 */
public class ShellWSSoapBindingStub extends org.apache.axis.client.Stub implements ShellWS {

    /**
     * The public methods index this table as 0 execute, 1 submit and 2 executeScript, so the order
     * here must match those indices.
     */
    static org.apache.axis.description.OperationDesc [] _operations;

    static {
        _operations = new org.apache.axis.description.OperationDesc[3];
        _operations[0] = _initOperationDesc("execute");
        _operations[1] = _initOperationDesc("submit");
        _operations[2] = _initOperationDesc("executeScript");
    }

    /**
     * Both parameters are named in0 and in1 with no namespace and typed xsd:string. The reply
     * element is the operation name plus Return, such as submitReturn.
     */
    private static org.apache.axis.description.OperationDesc _initOperationDesc(java.lang.String name) {
        javax.xml.namespace.QName xsdString = new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string");
        org.apache.axis.description.OperationDesc oper = new org.apache.axis.description.OperationDesc();
        oper.setName(name);
        oper.addParameter(new org.apache.axis.description.ParameterDesc(new javax.xml.namespace.QName("", "in0"), org.apache.axis.description.ParameterDesc.IN, xsdString, java.lang.String.class, false, false));
        oper.addParameter(new org.apache.axis.description.ParameterDesc(new javax.xml.namespace.QName("", "in1"), org.apache.axis.description.ParameterDesc.IN, xsdString, java.lang.String.class, false, false));
        oper.setReturnType(xsdString);
        oper.setReturnClass(java.lang.String.class);
        oper.setReturnQName(new javax.xml.namespace.QName("", name + "Return"));
        oper.setStyle(org.apache.axis.constants.Style.RPC);
        oper.setUse(org.apache.axis.constants.Use.ENCODED);
        return oper;
    }

    public ShellWSSoapBindingStub(java.net.URL endpointURL, javax.xml.rpc.Service service) throws org.apache.axis.AxisFault {
        // A null service gets a new default Axis Service, so the stub can be built from an
        // endpoint alone.
        if (service == null) {
            super.service = new org.apache.axis.client.Service();
        } else {
            super.service = service;
        }
        super.cachedEndpoint = endpointURL;
    }

    protected org.apache.axis.client.Call createCall() throws java.rmi.RemoteException {
        try {
            org.apache.axis.client.Call _call = super._createCall();
            if (super.cachedEndpoint != null) {
                _call.setTargetEndpointAddress(super.cachedEndpoint);
            }
            if (super.cachedTimeout != null) {
                _call.setTimeout(super.cachedTimeout);
            }
            if (super.cachedPortName != null) {
                _call.setPortName(super.cachedPortName);
            }
            return _call;
        }
        catch (java.lang.Throwable _t) {
            // Any Throwable, including a runtime error, becomes an AxisFault, which callers
            // receive as a RemoteException.
            throw new org.apache.axis.AxisFault("Failure trying to get the Call object", _t);
        }
    }

    private java.lang.String _invoke(int index, java.lang.String in0, java.lang.String in1) throws java.rmi.RemoteException {
        // With no endpoint the call fails before any Call object is made.
        if (super.cachedEndpoint == null) {
            throw new org.apache.axis.NoEndPointException();
        }
        org.apache.axis.client.Call _call = createCall();
        _call.setOperation(_operations[index]);
        _call.setUseSOAPAction(true);
        // A SOAPAction header is sent, but it is empty.
        _call.setSOAPActionURI("");
        _call.setSOAPVersion(org.apache.axis.soap.SOAPConstants.SOAP11_CONSTANTS);
        // The operation element uses the service namespace and the name from the table, so the
        // index picks both the description and the wire name.
        _call.setOperationName(new javax.xml.namespace.QName("http://203.0.113.10:28080/ShellWS", _operations[index].getName()));
        java.lang.Object _resp = _call.invoke(new java.lang.Object[] {in0, in1});
        // A fault returned as a value rather than thrown is rethrown here; any other reply is cast
        // to String.
        if (_resp instanceof java.rmi.RemoteException) {
            throw (java.rmi.RemoteException)_resp;
        }
        return (java.lang.String) _resp;
    }

    public java.lang.String execute(java.lang.String in0, java.lang.String in1) throws java.rmi.RemoteException {
        return _invoke(0, in0, in1);
    }

    public java.lang.String submit(java.lang.String in0, java.lang.String in1) throws java.rmi.RemoteException {
        return _invoke(1, in0, in1);
    }

    public java.lang.String executeScript(java.lang.String in0, java.lang.String in1) throws java.rmi.RemoteException {
        return _invoke(2, in0, in1);
    }

}
