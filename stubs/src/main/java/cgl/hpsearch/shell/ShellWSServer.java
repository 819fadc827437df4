/*
 * Stand-in for the HPSearch shell service (SOAP service ShellWS), which runs commands and scripts on
 * other machines. This one answers each operation from its two arguments instead.
 */
package cgl.hpsearch.shell;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;

import org.w3c.dom.Element;

import stubs.soap.Soap;

/**
 * Plain HTTP SOAP 1.1 responder for the rpc/encoded ShellWS operations execute, submit and
 * executeScript (in0, in1 in; a string back), at http://localhost:PORT/ShellWS.
 */
public class ShellWSServer {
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
            Element call = Soap.call(exchange.getRequestBody());
            Element in0 = Soap.element(call.getFirstChild());
            Element in1 = Soap.element(in0.getNextSibling());
            String operation = call.getLocalName();
            String reply = answer(operation, in0.getTextContent(), in1.getTextContent());
            if (reply == null) {
                throw new IllegalArgumentException("No such operation: " + operation);
            }
            body = Soap.response(call, " xsi:type=\"xsd:string\">" + Soap.escape(reply) + "</" + operation + "Return>");
        } catch (Exception ex) {
            status = 500;
            body = Soap.fault(ex);
        }
        Soap.send(exchange, status, "text/xml; charset=utf-8", Soap.envelope(body));
    }

    public static void main(String[] args) throws IOException {
        ShellWSServer server = new ShellWSServer(Integer.parseInt(args[0]));
        System.out.println("ShellWS stand-in at http://localhost:" + server.getPort() + "/ShellWS");
    }
}
