/*
 * JUnit test that gets a ShellWS stub at the locator's built-in address, sets a 60-second timeout,
 * submits one script and prints the reply.
 */
package cgl.sensorgrid.hpsearch.client;

public class ShellWSServiceTestCase extends junit.framework.TestCase {
    public ShellWSServiceTestCase(java.lang.String name) {
        super(name);
    }

    public void test3ShellWSSubmit() throws Exception {
        ShellWSService service;
        ShellWS ShellWS;

        // Make a service
        try {
            service = new ShellWSServiceLocator();
            ShellWS = ((ShellWSSoapBindingStub) service.getShellWS());
        }
        catch (javax.xml.rpc.ServiceException jre) {
            // A ServiceException fails the test by throwing AssertionFailedError, after any linked
            // cause is printed.
            if(jre.getLinkedCause()!=null)
                jre.getLinkedCause().printStackTrace();
            throw new junit.framework.AssertionFailedError(
                "JAX-RPC ServiceException caught: " + jre);
        }

        ((ShellWSSoapBindingStub)ShellWS).setTimeout(60000);

        // Test operation
        java.lang.String value = null;
        // The second argument joins a station name and a data file address with one space, the
        // same form StartScript builds.
        value = ShellWS.submit("file:///home/jdoe/RDAHMM/gps/rdahmm.js", "CARH file://C:/temp/parkfield/rdahmm-hpsearch/CARH/CARH-2006_01_24-02_42_48_PM.xyz");

        System.out.println(value);

    }

}
