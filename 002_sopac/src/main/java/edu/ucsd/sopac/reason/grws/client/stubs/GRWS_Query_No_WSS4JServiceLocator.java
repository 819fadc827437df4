/*
 * Builds client stubs for the GRWS_Query_No_WSS4J port on top of the Axis client Service. The
 * endpoint address lives in a mutable field that is read each time a
 * GRWS_Query_No_WSS4JSoapBindingStub is built. An address change therefore affects only stubs
 * requested after it. Each stub is given the WSDD service name as its port name, and that name can
 * also be changed. The QName-based getPort and setEndpointAddress overloads route by local part to
 * the same string-based paths.
 */
package edu.ucsd.sopac.reason.grws.client.stubs;

import java.net.MalformedURLException;
import java.net.URL;
import java.rmi.Remote;

import javax.xml.namespace.QName;
import javax.xml.rpc.ServiceException;

import org.apache.axis.EngineConfiguration;
import org.apache.axis.client.Service;

public class GRWS_Query_No_WSS4JServiceLocator extends Service implements GRWS_Query_No_WSS4JService {

    public GRWS_Query_No_WSS4JServiceLocator() {
    }


    public GRWS_Query_No_WSS4JServiceLocator(EngineConfiguration config) {
        super(config);
    }

    public GRWS_Query_No_WSS4JServiceLocator(String wsdlLoc, QName sName) throws ServiceException {
        super(wsdlLoc, sName);
    }

    // Use to get a proxy class for GRWS_Query_No_WSS4J
    private String GRWS_Query_No_WSS4J_address = "http://grws-dev.example:8080/axis/services/GRWS_Query_No_WSS4J";

    public String getGRWS_Query_No_WSS4JAddress() {
        return GRWS_Query_No_WSS4J_address;
    }

    // The WSDD service name defaults to the port name.
    private String GRWS_Query_No_WSS4JWSDDServiceName = "GRWS_Query_No_WSS4J";

    public String getGRWS_Query_No_WSS4JWSDDServiceName() {
        return GRWS_Query_No_WSS4JWSDDServiceName;
    }

    public void setGRWS_Query_No_WSS4JWSDDServiceName(String name) {
        GRWS_Query_No_WSS4JWSDDServiceName = name;
    }

    /**
     * Parses the stored address on every call, so a change made with
     * setGRWS_Query_No_WSS4JEndpointAddress applies to the next stub. An unparsable address
     * surfaces as a ServiceException wrapping the MalformedURLException.
     */
    public GRWS_Query_No_WSS4J_PortType getGRWS_Query_No_WSS4J() throws ServiceException {
       URL endpoint;
        try {
            endpoint = new URL(GRWS_Query_No_WSS4J_address);
        }
        catch (MalformedURLException e) {
            throw new ServiceException(e);
        }
        return getGRWS_Query_No_WSS4J(endpoint);
    }

    public GRWS_Query_No_WSS4J_PortType getGRWS_Query_No_WSS4J(URL portAddress) throws ServiceException {
        try {
            GRWS_Query_No_WSS4JSoapBindingStub _stub = new GRWS_Query_No_WSS4JSoapBindingStub(portAddress, this);
            _stub.setPortName(getGRWS_Query_No_WSS4JWSDDServiceName());
            return _stub;
        }
        catch (org.apache.axis.AxisFault e) {
            // Stub construction failures are swallowed here, so this overload and the no-argument
            // one return null instead of throwing, and callers need a null check.
            return null;
        }
    }

    public void setGRWS_Query_No_WSS4JEndpointAddress(String address) {
        GRWS_Query_No_WSS4J_address = address;
    }


    // Use to get a proxy class for GRWS_Query_No_WSS4J
    public Remote getPort(Class serviceEndpointInterface) throws ServiceException {
        try {
            // Matches the port type itself or any subinterface. Any other interface ends in a
            // ServiceException, and so does a null one, because isAssignableFrom throws on null
            // and the Throwable handler wraps that.
            if (GRWS_Query_No_WSS4J_PortType.class.isAssignableFrom(serviceEndpointInterface)) {
                GRWS_Query_No_WSS4JSoapBindingStub _stub = new GRWS_Query_No_WSS4JSoapBindingStub(new URL(GRWS_Query_No_WSS4J_address), this);
                _stub.setPortName(getGRWS_Query_No_WSS4JWSDDServiceName());
                return _stub;
            }
        }
        catch (Throwable t) {
            throw new ServiceException(t);
        }
        throw new ServiceException("There is no stub implementation for the interface:  " + (serviceEndpointInterface == null ? "null" : serviceEndpointInterface.getName()));
    }

    /**
     * For the given interface, get the stub implementation.
     * If this service has no port for the given interface,
     * then ServiceException is thrown.
     */
    public Remote getPort(javax.xml.namespace.QName portName, Class serviceEndpointInterface) throws ServiceException {
        if (portName == null) {
            return getPort(serviceEndpointInterface);
        }
        String inputPortName = portName.getLocalPart();
        // Only the local part is compared, so a QName with this local name in any namespace gets
        // the default stub. Other names fall back to the interface lookup, and that stub is
        // renamed to the caller's QName.
        if ("GRWS_Query_No_WSS4J".equals(inputPortName)) {
            return getGRWS_Query_No_WSS4J();
        }
        else  {
            Remote _stub = getPort(serviceEndpointInterface);
            ((org.apache.axis.client.Stub) _stub).setPortName(portName);
            return _stub;
        }
    }

    public javax.xml.namespace.QName getServiceName() {
        return new javax.xml.namespace.QName("GRWS_Query_No_WSS4J", "GRWS_Query_No_WSS4JService");
    }

    /**
     * Built lazily on the first getPorts call and reused afterwards; it holds the single port
     * QName.
     */
    private java.util.HashSet ports = null;

    public java.util.Iterator getPorts() {
        if (ports == null) {
            ports = new java.util.HashSet();
            ports.add(new javax.xml.namespace.QName("GRWS_Query_No_WSS4J", "GRWS_Query_No_WSS4J"));
        }
        return ports.iterator();
    }

    /**
    * Set the endpoint address for the specified port name.
    */
    public void setEndpointAddress(String portName, String address) throws ServiceException {
        
// Port names must match exactly. An unknown name throws and leaves the current address unchanged.
if ("GRWS_Query_No_WSS4J".equals(portName)) {
            setGRWS_Query_No_WSS4JEndpointAddress(address);
        }
        else 
{ // Unknown Port Name
            throw new ServiceException(" Cannot set Endpoint Address for Unknown Port" + portName);
        }
    }

    /**
    * Set the endpoint address for the specified port name.
    */
    public void setEndpointAddress(javax.xml.namespace.QName portName, String address) throws ServiceException {
        // A null QName throws NullPointerException here.
        setEndpointAddress(portName.getLocalPart(), address);
    }

}
