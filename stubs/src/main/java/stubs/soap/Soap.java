/*
 * Shared by the SOAP stand-ins (cgl.hpsearch.shell.ShellWSServer, stubs.grws.GrwsServer): reads an
 * rpc/encoded SOAP 1.1 call and writes the envelope of its reply.
 */
package stubs.soap;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

public final class Soap {
    public static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";

    private Soap() {
    }

    /** The operation element of the request's SOAP body. */
    public static Element call(InputStream request) throws Exception {
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        factory.setNamespaceAware(true);
        Element envelope = factory.newDocumentBuilder().parse(request).getDocumentElement();
        return element(envelope.getElementsByTagNameNS(ENV, "Body").item(0).getFirstChild());
    }

    /** The node itself or the first element among its following siblings. */
    public static Element element(Node n) {
        while (n != null && n.getNodeType() != Node.ELEMENT_NODE) {
            n = n.getNextSibling();
        }
        return (Element) n;
    }

    public static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    /** The response element of the call; result is what follows the opening name of its return element. */
    public static String response(Element call, String result) {
        String operation = call.getLocalName();
        return "<ns1:" + operation + "Response soapenv:encodingStyle=\"http://schemas.xmlsoap.org/soap/encoding/\""
            + " xmlns:ns1=\"" + call.getNamespaceURI() + "\"><" + operation + "Return" + result
            + "</ns1:" + operation + "Response>";
    }

    public static String fault(Exception ex) {
        return "<soapenv:Fault><faultcode>soapenv:Server</faultcode><faultstring>" + escape(String.valueOf(ex))
            + "</faultstring></soapenv:Fault>";
    }

    public static String envelope(String body) {
        return "<?xml version=\"1.0\" encoding=\"UTF-8\"?><soapenv:Envelope xmlns:soapenv=\"" + ENV + "\""
            + " xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\">"
            + "<soapenv:Body>" + body + "</soapenv:Body></soapenv:Envelope>";
    }

    public static void send(HttpExchange exchange, int status, String type, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
