/*
 * Runs Mapper against a broker on a local port. The first init targets a closed port, and the
 * second runs after the broker has started. Three published batches must then show up in the map
 * response for the topic.
 */
package cgl.sensorgrid.gui.google;

import static org.junit.Assert.assertEquals;

import cgl.narada.broker.Broker;
import cgl.sensorgrid.narada.publisher.NBPublisher;

import java.io.StringWriter;

import org.junit.Test;

/**
 * Mapper as mapper.jsp joins it: init on the broker, then getResponse for the topic.
 */
public class MapperTest {

    private static String respond(String topic) throws Exception {
        StringWriter body = new StringWriter();
        Mapper.getInstance().getResponse(MapBeanTest.response(body), topic);
        return body.toString();
    }

    @Test
    public void topicAnswersItsThirdBatchAndAnUnknownTopicNothing() throws Exception {
        // Starting a broker on port 0 and closing it yields a free port number on which nothing
        // listens during the first init.
        Broker down = new Broker(0);
        down.close();
        String port = String.valueOf(down.getPort());
        String topic = "/TEST/MAPPER/ASCII";
        // An init while the broker is down keeps nothing, so the next one subscribes.
        Mapper.getInstance().init("127.0.0.1", port, topic);
        Broker broker = new Broker(down.getPort());
        broker.start();
        try {
            Mapper.getInstance().init("127.0.0.1", port, topic);
            NBPublisher publisher = new NBPublisher(2, "127.0.0.1", port, topic);
            for (int i = 1; i <= 3; i++) {
                publisher.publishEvent(MapBeanTest.record(i) + "\nEOF\n");
            }
            String body = respond(topic);
            // Delivery is asynchronous, so the response is polled every 20 ms for up to five
            // seconds while it is still the empty message.
            for (long end = System.currentTimeMillis() + 5000;
                 body.equals("<message></message>") && System.currentTimeMillis() < end; body = respond(topic)) {
                Thread.sleep(20);
            }
            assertEquals("<message>" + MapBeanTest.pos(3) + "</message>", body);
            // A topic that Mapper was never initialised for writes nothing at all, not even an
            // empty message element.
            assertEquals("", respond("/TEST/MAPPER/UNKNOWN"));
            publisher.closeBrokerConnection();
        } finally {
            broker.close();
        }
    }
}
