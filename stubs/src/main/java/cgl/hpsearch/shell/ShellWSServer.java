/*
 * Stand-in for the HPSearch shell service (SOAP service ShellWS), which runs commands and scripts on
 * other machines. This one answers each operation from its two arguments instead.
 */
package cgl.hpsearch.shell;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Plain HTTP SOAP 1.1 responder for the rpc/encoded ShellWS operations execute, submit and
 * executeScript (in0, in1 in; a string back), at http://localhost:PORT/ShellWS.
 */
public class ShellWSServer {
    private static final String SOAP_ENV = "http://schemas.xmlsoap.org/soap/envelope/";

    private final HttpServer server;

    public ShellWSServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/ShellWS", this::handle);
        server.start();
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** The reply of one operation, built from its arguments; null for an unknown operation. */
    static String answer(String operation, String in0, String in1) {
        switch (operation) {
            case "execute":
                return "Executed " + in0 + " " + in1;
            case "submit":
                return "Submitted script " + in0 + " with arguments " + in1;
            case "executeScript":
                return "Executed script " + in0 + " with arguments " + in1;
            default:
                return null;
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        String body;
        int status = 200;
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            factory.setNamespaceAware(true);
            Element envelope = factory.newDocumentBuilder().parse(exchange.getRequestBody()).getDocumentElement();
            Element call = element(envelope.getElementsByTagNameNS(SOAP_ENV, "Body").item(0).getFirstChild());
            Element in0 = element(call.getFirstChild());
            Element in1 = element(in0.getNextSibling());
            String operation = call.getLocalName();
            String reply = answer(operation, in0.getTextContent(), in1.getTextContent());
            if (reply == null) {
                throw new IllegalArgumentException("No such operation: " + operation);
            }
            body = "<ns1:" + operation + "Response soapenv:encodingStyle=\"http://schemas.xmlsoap.org/soap/encoding/\""
                + " xmlns:ns1=\"" + call.getNamespaceURI() + "\"><" + operation + "Return xsi:type=\"xsd:string\">"
                + escape(reply) + "</" + operation + "Return></ns1:" + operation + "Response>";
        } catch (Exception ex) {
            status = 500;
            body = "<soapenv:Fault><faultcode>soapenv:Server</faultcode><faultstring>" + escape(String.valueOf(ex))
                + "</faultstring></soapenv:Fault>";
        }
        byte[] bytes = ("<?xml version=\"1.0\" encoding=\"UTF-8\"?><soapenv:Envelope xmlns:soapenv=\"" + SOAP_ENV + "\""
            + " xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\">"
            + "<soapenv:Body>" + body + "</soapenv:Body></soapenv:Envelope>").getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/xml; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** The node itself or the first element among its following siblings. */
    private static Element element(Node n) {
        while (n != null && n.getNodeType() != Node.ELEMENT_NODE) {
            n = n.getNextSibling();
        }
        return (Element) n;
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    public static void main(String[] args) throws IOException {
        ShellWSServer server = new ShellWSServer(Integer.parseInt(args[0]));
        System.out.println("ShellWS stand-in at http://localhost:" + server.getPort() + "/ShellWS");
    }
}
