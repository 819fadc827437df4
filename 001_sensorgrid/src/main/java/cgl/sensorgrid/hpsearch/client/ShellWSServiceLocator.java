package cgl.sensorgrid.hpsearch.client;

/**
 * Axis locator that builds ShellWSSoapBindingStub proxies for the single ShellWS port.
 */
public class ShellWSServiceLocator extends org.apache.axis.client.Service implements ShellWSService {

    public ShellWSServiceLocator() {
    }

    // Use to get a proxy class for ShellWS
    private java.lang.String ShellWS_address = "http://203.0.113.10:28080/ShellWS";

    public java.lang.String getShellWSAddress() {
        return ShellWS_address;
    }

    // The WSDD service name defaults to the port name.
    private java.lang.String ShellWSWSDDServiceName = "ShellWS";

    public java.lang.String getShellWSWSDDServiceName() {
        return ShellWSWSDDServiceName;
    }

    public void setShellWSWSDDServiceName(java.lang.String name) {
        ShellWSWSDDServiceName = name;
    }

    public ShellWS getShellWS() throws javax.xml.rpc.ServiceException {
       java.net.URL endpoint;
        try {
            // The address is parsed on every call. A malformed address surfaces as
            // ServiceException.
            endpoint = new java.net.URL(ShellWS_address);
        }
        catch (java.net.MalformedURLException e) {
            throw new javax.xml.rpc.ServiceException(e);
        }
        return getShellWS(endpoint);
    }

    public ShellWS getShellWS(java.net.URL portAddress) throws javax.xml.rpc.ServiceException {
        try {
            ShellWSSoapBindingStub _stub = new ShellWSSoapBindingStub(portAddress, this);
            _stub.setPortName(getShellWSWSDDServiceName());
            return _stub;
        }
        catch (org.apache.axis.AxisFault e) {
            // An AxisFault gives null rather than an exception, so callers must check the result.
            return null;
        }
    }

    public void setShellWSEndpointAddress(java.lang.String address) {
        ShellWS_address = address;
    }



    /**
     * For the given interface, get the stub implementation.
     * If this service has no port for the given interface,
     * then ServiceException is thrown.
     */
    public java.rmi.Remote getPort(Class serviceEndpointInterface) throws javax.xml.rpc.ServiceException {
        try {
            // True for ShellWS or any subinterface of it. A null argument throws inside the try
            // and comes back as ServiceException.
            if (ShellWS.class.isAssignableFrom(serviceEndpointInterface)) {
                ShellWSSoapBindingStub _stub = new ShellWSSoapBindingStub(new java.net.URL(ShellWS_address), this);
                _stub.setPortName(getShellWSWSDDServiceName());
                return _stub;
            }
        }
        catch (java.lang.Throwable t) {
            throw new javax.xml.rpc.ServiceException(t);
        }
        throw new javax.xml.rpc.ServiceException("There is no stub implementation for the interface:  " + (serviceEndpointInterface == null ? "null" : serviceEndpointInterface.getName()));
    }

    /**
     * For the given interface, get the stub implementation.
     * If this service has no port for the given interface,
     * then ServiceException is thrown.
     */
    public java.rmi.Remote getPort(javax.xml.namespace.QName portName, Class serviceEndpointInterface) throws javax.xml.rpc.ServiceException {
        if (portName == null) {
            return getPort(serviceEndpointInterface);
        }
        java.lang.String inputPortName = portName.getLocalPart();
        // Only the local part is compared, so the namespace is ignored.
        if ("ShellWS".equals(inputPortName)) {
            return getShellWS();
        }
        else  {
            // Other port names still need a ShellWS-compatible interface. The stub then carries
            // the given QName.
            java.rmi.Remote _stub = getPort(serviceEndpointInterface);
            ((org.apache.axis.client.Stub) _stub).setPortName(portName);
            return _stub;
        }
    }

    public javax.xml.namespace.QName getServiceName() {
        return new javax.xml.namespace.QName("http://203.0.113.10:28080/ShellWS", "ShellWSService");
    }

    private java.util.HashSet ports = null;

    public java.util.Iterator getPorts() {
        // Built lazily once. It only ever holds the one ShellWS port.
        if (ports == null) {
            ports = new java.util.HashSet();
            ports.add(new javax.xml.namespace.QName("http://203.0.113.10:28080/ShellWS", "ShellWS"));
        }
        return ports.iterator();
    }

    /**
    * Set the endpoint address for the specified port name.
    */
    public void setEndpointAddress(java.lang.String portName, java.lang.String address) throws javax.xml.rpc.ServiceException {

// The match is exact and case-sensitive.
if ("ShellWS".equals(portName)) {
            setShellWSEndpointAddress(address);
        }
        else
{ // Unknown Port Name
            throw new javax.xml.rpc.ServiceException(" Cannot set Endpoint Address for Unknown Port" + portName);
        }
    }

    /**
    * Set the endpoint address for the specified port name.
    */
    public void setEndpointAddress(javax.xml.namespace.QName portName, java.lang.String address) throws javax.xml.rpc.ServiceException {
        // The namespace is dropped, and a null portName throws NullPointerException.
        setEndpointAddress(portName.getLocalPart(), address);
    }

}
