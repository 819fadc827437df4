// Stand-in for HPSearch's stream binding to a NaradaBrokering topic
// (cgl.hpsearch.engine.URIBindings.NBNativeStreamHandler), written on the client stand-in.
package cgl.hpsearch.engine.URIBindings;

import cgl.narada.service.ServiceException;
import cgl.narada.service.client.ClientService;
import cgl.narada.service.client.EventProducer;
import cgl.narada.service.client.SessionService;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Properties;

/**
 * A stream onto the topic of "niotcp://host:port/topic": bytes written are published as one
 * event on that topic at each flush. It connects to the broker at the first flush.
 */
public class NBNativeStreamHandler {

    private final String host;
    private final String port;
    private final String topic;
    private final ByteArrayOutputStream buffer = new ByteArrayOutputStream();
    private EventProducer producer;

    public NBNativeStreamHandler(String endpoint) {
        String rest = endpoint.substring(endpoint.indexOf("://") + 3);
        int slash = rest.indexOf('/');
        String hostPort = rest.substring(0, slash);
        int colon = hostPort.lastIndexOf(':');
        host = hostPort.substring(0, colon);
        port = hostPort.substring(colon + 1);
        topic = rest.substring(slash);
    }

    public synchronized void write(byte[] data) throws IOException {
        buffer.write(data);
    }

    public synchronized void flush() throws IOException {
        try {
            if (producer == null) {
                ClientService clientService =
                        SessionService.getClientService((int) System.nanoTime());
                Properties props = new Properties();
                props.put("hostname", host);
                props.put("portnum", port);
                clientService.initializeBrokerCommunications(props, "niotcp");
                producer = clientService.createEventProducer();
            }
            producer.publishEvent(producer.generateEvent(1, topic, buffer.toByteArray()));
            buffer.reset();
        } catch (ServiceException ex) {
            throw new IOException(ex);
        }
    }
}
