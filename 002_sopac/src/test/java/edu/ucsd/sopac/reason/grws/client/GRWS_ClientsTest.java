/*
 * Exercises the GRWS query and close-ticket clients over SOAP against a local GrwsServer. The
 * server is started once on a free port, and the tests share one Axis stub bound to it. Each test
 * builds its own GRWS_QueryClient and calls authRequest before performQuery, because without a
 * ticket the reply is an error. The tests cover payload, attachment and URL modes, and closing a
 * ticket twice. replyClassification swaps the stub for an anonymous port type that returns one
 * fixed string, to check how performQuery sorts each kind of reply.
 */
package edu.ucsd.sopac.reason.grws.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import edu.ucsd.sopac.reason.grws.client.stubs.GRWS_Query_No_WSS4JServiceLocator;
import edu.ucsd.sopac.reason.grws.client.stubs.GRWS_Query_No_WSS4JSoapBindingStub;
import edu.ucsd.sopac.reason.grws.client.stubs.GRWS_Query_PortType;

import javax.activation.DataHandler;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import stubs.grws.GrwsServer;

/** The GRWS clients through the Axis stubs against the stand-in service (stubs.grws.GrwsServer). */
public class GRWS_ClientsTest {

    /**
     * Shared by all tests: started in start and stopped in stop. Its port is known only after it
     * starts.
     */
    private static GrwsServer server;
    /**
     * The Axis stub for the query endpoint, shared by the tests. Each client gets it through its
     * constructor.
     */
    private static GRWS_Query_PortType service;

    @BeforeClass
    public static void start() throws Exception {
        // Port 0 lets the system choose a free port, so every URL below must be built from getPort
        // after this line.
        server = new GrwsServer(0);
        String services = "http://localhost:" + server.getPort() + "/axis/services/";
        System.setProperty("GRWS_CloseTicket.address", services + "GRWS_CloseTicket");
        GRWS_Query_No_WSS4JServiceLocator locator = new GRWS_Query_No_WSS4JServiceLocator();
        // The endpoint must be set before getGRWS_Query_No_WSS4J, so that the stub it returns
        // targets the local server.
        locator.setGRWS_Query_No_WSS4JEndpointAddress(services + "GRWS_Query_No_WSS4J");
        service = locator.getGRWS_Query_No_WSS4J();
    }

    @AfterClass
    public static void stop() {
        server.stop();
    }

    private static GRWS_QueryClient client(GRWS_Query_PortType service, int contextId, boolean returnUrl) {
        // The email is fixed for every test. returnUrl selects URL mode, which queryUrl checks.
        return new GRWS_QueryClient(service, contextId, "user@example.org", "query", "query", true, returnUrl);
    }

    @Test
    public void queryInPayload() {
        GRWS_QueryClient client = client(service, 6, false);
        // The ticket from authRequest stays in the client, and performQuery uses it.
        assertTrue(client.authRequest() > 0);
        String reply = client.performQuery();
        assertTrue(reply, reply.startsWith("<oc:ObservationCollection"));
        assertTrue(reply.contains(">ALBH<") && reply.contains(">BILL<") && reply.contains(">-2341332.9402<"));
    }

    @Test
    public void queryAsAttachment() {
        GRWS_QueryClient client = client(service, 6, false);
        // The reply comes back as a DataHandler attachment and not as a string payload, yet
        // performQuery still returns the text.
        client.setReceiveAttachment(true);
        client.authRequest();
        String reply = client.performQuery();
        assertTrue(reply, reply.startsWith("<oc:ObservationCollection") && reply.contains(">ALBH<"));
    }

    @Test
    public void queryUrl() {
        GRWS_QueryClient client = client(service, 6, true);
        client.authRequest();
        // In URL mode the reply is the resource address, built from the context id: context 6
        // gives /grws/resource/6.xml on the server's port.
        assertEquals("http://localhost:" + server.getPort() + "/grws/resource/6.xml", client.performQuery());
    }

    @Test
    public void errorReplies() {
        // no authRequest: the ticket is -1
        assertTrue(client(service, 6, false).performQuery().startsWith("ERROR"));
        // an attachment reply keeps its first line only
        GRWS_QueryClient client = client(service, 9, false);
        client.setReceiveAttachment(true);
        client.authRequest();
        assertEquals("NO COORDINATES for context 9\n", client.performQuery());
    }

    @Test
    public void closeTicketOnce() {
        GRWS_QueryClient query = client(service, 7, false);
        // The ticket opened by the query client is handed to the close-ticket client.
        int ticketId = query.authRequest();
        GRWS_CloseTicketClient close = new GRWS_CloseTicketClient(ticketId, "user@example.org", "false");
        assertTrue(close.grwsCloseTicket());
        assertFalse(close.grwsCloseTicket());
    }

    @Test
    public void locatorsBuildStubs() throws Exception {
        assertTrue(service instanceof GRWS_Query_No_WSS4JSoapBindingStub);
        GRWS_OpenTicketsServiceLocator locator = new GRWS_OpenTicketsServiceLocator();
        // The locator's named getter and getPort by interface both yield the SOAP binding stub.
        assertTrue(locator.getGRWS_OpenTickets() instanceof GRWS_OpenTicketsSoapBindingStub);
        assertTrue(locator.getPort(GRWS_OpenTickets_PortType.class) instanceof GRWS_OpenTicketsSoapBindingStub);
    }

    /** performQuery in payload mode on each kind of reply the service may give. */
    @Test
    public void replyClassification() {
        String collection = server.document(6);
        // Replies starting with ERROR, NO COORDINATES or QUERY EXCEEDED, and URLs, come back
        // unchanged.
        assertEquals("ERROR: no ticket", client(reply("ERROR: no ticket"), 6, false).performQuery());
        assertEquals("NO COORDINATES", client(reply("NO COORDINATES"), 6, false).performQuery());
        assertEquals("QUERY EXCEEDED 5000", client(reply("QUERY EXCEEDED 5000"), 6, false).performQuery());
        assertEquals("http://localhost/r.xml", client(reply("http://localhost/r.xml"), 6, false).performQuery());
        assertTrue(client(reply(collection), 6, false).performQuery().contains(">-2489467.7960<"));
        // The same collection preceded by an XML declaration gives null, not the document.
        assertNull(client(reply("<?xml version=\"1.0\"?>" + collection), 6, false).performQuery());
        // Any other string gives an error text that ends with the reply itself, here 42.
        assertEquals("GRWS_QueryClient ERROR: unrecognized ws return string: 42",
                     client(reply("42"), 6, false).performQuery());
        // A null reply gives null.
        assertNull(client(reply(null), 6, false).performQuery());
    }

    /** A service whose every query answers this reply. */
    private static GRWS_Query_PortType reply(final String reply) {
        // authRequest always returns 1, so the ticket is positive. All three query calls answer
        // the fixed reply, and the attachment wraps it as text/plain.
        return new GRWS_Query_PortType() {
            public int authRequest(int contextId, String email, String transactionType) {
                return 1;
            }
            public String getResourceInPayload(int ticketId, int contextId, String email, String query) {
                return reply;
            }
            public DataHandler getResourceAsAttachment(int ticketId, int contextId, String email, String query) {
                return new DataHandler(reply, "text/plain");
            }
            public String getResourceURL(int ticketId, int contextId, String email, String query, boolean xml) {
                return reply;
            }
        };
    }
}
