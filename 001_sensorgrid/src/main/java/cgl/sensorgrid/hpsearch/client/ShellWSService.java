/*
 * Lookup for ShellWS stubs: one getter uses the service's built-in address, the other uses a given
 * endpoint URL.
 */
package cgl.sensorgrid.hpsearch.client;

public interface ShellWSService extends javax.xml.rpc.Service {
    public java.lang.String getShellWSAddress();

    public ShellWS getShellWS() throws javax.xml.rpc.ServiceException;

    public ShellWS getShellWS(java.net.URL portAddress) throws javax.xml.rpc.ServiceException;
}
