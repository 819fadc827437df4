/*
 * Asks a remote SOAP shell service to run a script and prints the service's reply. The constructor
 * loads sensorgrid.properties into prop. startScript reads the service URL and the script address
 * from prop, builds one argument string and passes all three to submitScript. submitScript gets a
 * stub through ShellWSServiceLocator, calls submit and prints the result. The constructor must
 * have loaded prop before startScript runs, because startScript reads it without a check.
 */
package cgl.sensorgrid.hpsearch;

import cgl.sensorgrid.common.PropertyFile;
import cgl.sensorgrid.hpsearch.client.ShellWS;
import cgl.sensorgrid.hpsearch.client.ShellWSService;
import cgl.sensorgrid.hpsearch.client.ShellWSServiceLocator;
import cgl.sensorgrid.hpsearch.client.ShellWSSoapBindingStub;

import java.rmi.RemoteException;
import java.util.Properties;

public class StartScript {
    private Properties prop;

    public StartScript()
    {
       try {
            // If loading fails, the stack trace is printed and prop stays null.
            prop = PropertyFile.loadProperties ("sensorgrid.properties");
       }
       catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void submitScript(String serviceURL, String scriptAddress, String arg) throws Exception {
        ShellWSService service;
        ShellWS ShellWS;

        // Make a service
        try {
            service = new ShellWSServiceLocator();
            ShellWS = ((ShellWSSoapBindingStub) service.getShellWS(
                new java.net.URL(serviceURL)));
        }
        catch (javax.xml.rpc.ServiceException jre) {
            // A ServiceException is turned into a JUnit AssertionFailedError, after any linked
            // cause is printed.
            if(jre.getLinkedCause()!=null)
                jre.getLinkedCause().printStackTrace();
            throw new junit.framework.AssertionFailedError(
                "JAX-RPC ServiceException caught: " + jre);
        }

        ((ShellWSSoapBindingStub)ShellWS).setTimeout(60000);

        // A failed remote call is thrown to the caller, and nothing is printed here.
        java.lang.String value = null;
        try {
            value = ShellWS.submit(scriptAddress, arg);
        }
        catch (RemoteException ex) {
            throw ex;
        }

        System.out.println(value);

    }

    public void startScript (String stationName, String fileAddress) {
        String hpsearchURL = prop.getProperty("hpsearch.url");
        String scriptAddress= prop.getProperty("rdahmm.script.address");
        // The station and the file address are joined by one space, so "CARH" and "f.xyz" give
        // "CARH f.xyz".
        String arg = stationName + " " + fileAddress;
        try {
        submitScript(hpsearchURL, scriptAddress, arg);
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    public static void main (String [] args) {
        try {
        StartScript s = new StartScript();
        s.startScript("CARH","file://C:/temp/parkfield/rdahmm-hpsearch/CARH/CARH-2006_01_24-02_42_48_PM.xyz");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


}
