/*
 * Stand-in for the GRWS web services GRWS_Query_No_WSS4J (tickets and coordinate queries) and
 * GRWS_CloseTicket. Tickets live in memory; the coordinates of each context come from the data file
 * coords.txt beside this class.
 */
package stubs.grws;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.w3c.dom.Element;

import stubs.soap.Soap;

/**
 * Plain HTTP SOAP 1.1 responder for the rpc/encoded operations authRequest, getResourceInPayload,
 * getResourceAsAttachment (the reply as a MIME attachment), getResourceURL and closeTicket, at
 * http://localhost:PORT/axis/services/GRWS_Query_No_WSS4J and .../GRWS_CloseTicket; the documents
 * of getResourceURL are served at http://localhost:PORT/grws/resource/CONTEXT.xml.
 */
public class GrwsServer {
    private static final String OC = "http://solrafen.example/sensorgrid";
    private static final String GML = "http://www.opengis.net/gml";
    private static final String OM = "http://www.opengis.net/om";

    private final HttpServer server;
    /** Open tickets: ticket id to the context it was issued for. */
    private final Map<Integer, Integer> openTickets = new HashMap<>();
    private int lastTicket = 0;
    /** The rows of coords.txt: contextId site epoch x y z xSigma ySigma zSigma. */
    private final List<String[]> coords = new ArrayList<>();

    public GrwsServer(int port) throws IOException {
        try (BufferedReader in = new BufferedReader(new InputStreamReader(
                GrwsServer.class.getResourceAsStream("coords.txt"), StandardCharsets.UTF_8))) {
            for (String line; (line = in.readLine()) != null; ) {
                if (!line.isBlank() && !line.startsWith("#")) {
                    coords.add(line.trim().split("\\s+"));
                }
            }
        }
        server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/axis/services/", this::handleSoap);
        server.createContext("/grws/resource/", this::handleResource);
        server.start();
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** The ObservationCollection of the context's coordinates, or a NO COORDINATES line. */
    public String document(int contextId) {
        StringBuilder members = new StringBuilder();
        for (String[] row : coords) {
            if (Integer.parseInt(row[0]) == contextId) {
                members.append("<om:observationMember><om:PositionMessage><gml:timeStamp><gml:TimeInstant><gml:timePosition>")
                    .append(row[2]).append("</gml:timePosition></gml:TimeInstant></gml:timeStamp>")
                    .append("<gml:resultOf><gml:CompositeValue><gml:valueComponents><gml:XYZPosition><gml:valueComponents>")
                    .append(value("X", row[3])).append(value("Y", row[4])).append(value("Z", row[5]))
                    .append("</gml:valueComponents></gml:XYZPosition><gml:XYZSigma><gml:valueComponents>")
                    .append(value("XSig", row[6])).append(value("YSig", row[7])).append(value("ZSig", row[8]))
                    .append("</gml:valueComponents></gml:XYZSigma></gml:valueComponents></gml:CompositeValue></gml:resultOf>")
                    .append("<om:relatedFeature><om:Site><oc:name>").append(row[1])
                    .append("</oc:name></om:Site></om:relatedFeature></om:PositionMessage></om:observationMember>");
            }
        }
        if (members.length() == 0) {
            return "NO COORDINATES for context " + contextId;
        }
        return "<oc:ObservationCollection xmlns:oc=\"" + OC + "\" xmlns:gml=\"" + GML + "\" xmlns:om=\"" + OM + "\">"
            + "<gml:boundedBy><gml:null>inapplicable</gml:null></gml:boundedBy>" + members + "</oc:ObservationCollection>";
    }

    private static String value(String name, String value) {
        return "<gml:" + name + " uom=\"m\">" + value + "</gml:" + name + ">";
    }

    /** The reply of a query with this ticket for this context: the document, or an ERROR line. */
    private String resource(int ticketId, int contextId) {
        Integer context = openTickets.get(ticketId);
        if (context == null || context != contextId) {
            return "ERROR: ticket " + ticketId + " is not open for context " + contextId;
        }
        return document(contextId);
    }

    /** Answers one operation: {xsi type of the return, its text}; an attachment has type null. */
    private synchronized String[] answer(String operation, List<String> in) {
        switch (operation) {
            case "authRequest":
                openTickets.put(++lastTicket, Integer.valueOf(in.get(0)));
                return new String[] {"xsd:int", String.valueOf(lastTicket)};
            case "getResourceInPayload":
                return new String[] {"xsd:string", resource(Integer.parseInt(in.get(0)), Integer.parseInt(in.get(1)))};
            case "getResourceAsAttachment":
                return new String[] {null, resource(Integer.parseInt(in.get(0)), Integer.parseInt(in.get(1)))};
            case "getResourceURL":
                String reply = resource(Integer.parseInt(in.get(0)), Integer.parseInt(in.get(1)));
                if (reply.startsWith("<")) {
                    reply = "http://localhost:" + getPort() + "/grws/resource/" + in.get(1) + ".xml";
                }
                return new String[] {"xsd:string", reply};
            case "closeTicket":
                return new String[] {"xsd:int", openTickets.remove(Integer.valueOf(in.get(0))) != null ? "0" : "-1"};
            default:
                throw new IllegalArgumentException("No such operation: " + operation);
        }
    }

    private void handleSoap(HttpExchange exchange) throws IOException {
        String body;
        String attachment = null;
        int status = 200;
        try {
            Element call = Soap.call(exchange.getRequestBody());
            List<String> in = new ArrayList<>();
            for (Element arg = Soap.element(call.getFirstChild()); arg != null; arg = Soap.element(arg.getNextSibling())) {
                // encoded numbers come as href="#idN" to a multiRef element after the call
                Element value = arg;
                for (Element ref = call; arg.hasAttribute("href") && ref != null; ref = Soap.element(ref.getNextSibling())) {
                    if (arg.getAttribute("href").equals("#" + ref.getAttribute("id"))) {
                        value = ref;
                    }
                }
                in.add(value.getTextContent());
            }
            // The operation is picked by its element name alone, and the path after
            // /axis/services/ is never read, so every operation answers at either service name, or
            // at any other, where the real services are two separate endpoints.
            String operation = call.getLocalName();
            String[] reply = answer(operation, in);
            String result;
            if (reply[0] == null) {
                attachment = reply[1];
                result = " href=\"cid:resource\"/>";
            } else {
                result = " xsi:type=\"" + reply[0] + "\">" + Soap.escape(reply[1]) + "</" + operation + "Return>";
            }
            body = Soap.response(call, result);
        } catch (Exception ex) {
            status = 500;
            body = Soap.fault(ex);
        }
        String text = Soap.envelope(body);
        String type = "text/xml; charset=utf-8";
        if (attachment != null) {
            // multipart/related: the envelope, then the reply it refers to as cid:resource
            String boundary = "----=_Part_GRWS";
            type = "multipart/related; type=\"text/xml\"; start=\"<envelope>\"; boundary=\"" + boundary + "\"";
            text = "\r\n--" + boundary + "\r\nContent-Type: text/xml; charset=UTF-8\r\nContent-Id: <envelope>\r\n\r\n" + text
                + "\r\n--" + boundary + "\r\nContent-Type: text/plain\r\nContent-Id: <resource>\r\n\r\n" + attachment
                + "\r\n--" + boundary + "--\r\n";
        }
        Soap.send(exchange, status, type, text);
    }

    private void handleResource(HttpExchange exchange) throws IOException {
        String name = exchange.getRequestURI().getPath().substring("/grws/resource/".length());
        String document = name.matches("\\d+\\.xml") ? document(Integer.parseInt(name.replace(".xml", ""))) : "";
        if (document.startsWith("<")) {
            Soap.send(exchange, 200, "text/xml; charset=utf-8", document);
        } else {
            Soap.send(exchange, 404, "text/plain", "no document " + name);
        }
    }

    public static void main(String[] args) throws IOException {
        GrwsServer server = new GrwsServer(Integer.parseInt(args[0]));
        System.out.println("GRWS stand-in at http://localhost:" + server.getPort()
            + "/axis/services/GRWS_Query_No_WSS4J and .../GRWS_CloseTicket");
    }
}
