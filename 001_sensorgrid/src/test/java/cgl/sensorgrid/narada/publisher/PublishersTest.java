/*
 * Tests three publishers against a broker started on a free port for each test, with a consumer on
 * the topic test/ that queues every event it receives. Each test drives a publisher and then takes
 * events from that queue. It waits up to five seconds for each expected event and 200 ms to
 * confirm that nothing more arrives. The broker and subscriber are torn down after every test, so
 * no event carries over from one test to the next.
 */
package cgl.sensorgrid.narada.publisher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import cgl.narada.broker.Broker;
import cgl.narada.event.NBEvent;
import cgl.narada.service.client.ClientService;
import cgl.narada.service.client.EventProducer;
import cgl.narada.service.client.SessionService;
import cgl.sensorgrid.gps.PublishSopacMessage;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.Properties;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * NBPublisher, Publisher and PublishSopacMessage through the stand-in broker, watched by a subscriber of "test/".
 */
public class PublishersTest {

    private Broker broker;
    private ClientService subscriber;
    private final BlockingQueue<NBEvent> received = new LinkedBlockingQueue<NBEvent>();

    @Before
    public void startBrokerAndSubscriber() throws Exception {
        broker = new Broker(0);
        broker.start();
        subscriber = SessionService.getClientService(1);
        subscriber.initializeBrokerCommunications(brokerProps(), "niotcp");
        // received::add is the listener, so every delivered event goes onto the queue.
        subscriber.createEventConsumer(received::add)
                .subscribeTo(subscriber.createProfile(1, "test/"));
    }

    @After
    public void stop() throws Exception {
        subscriber.closeBrokerConnection();
        broker.close();
    }

    private Properties brokerProps() {
        Properties props = new Properties();
        props.put("hostname", "127.0.0.1");
        props.put("portnum", String.valueOf(broker.getPort()));
        return props;
    }

    private NBEvent next() throws InterruptedException {
        // Returns null after five seconds without an event, so the following assertion fails
        // instead of the test hanging.
        return received.poll(5, TimeUnit.SECONDS);
    }

    /** Runs NBPublisher's main on this broker's topic "test/" with the given standard input. */
    private void nbPublisherMain(String input) throws Exception {
        InputStream stdin = System.in;
        // main reads its commands from standard input, so the input is swapped in here and
        // restored in finally.
        System.setIn(new ByteArrayInputStream(input.getBytes()));
        try {
            NBPublisher.main(new String[] {"7", "127.0.0.1", String.valueOf(broker.getPort()),
                    "test/"});
        } finally {
            System.setIn(stdin);
        }
    }

    @Test
    public void nbPublisherMainPublishesEachLineWithControlEnd() throws Exception {
        // hello is published with an immutable control=end property, and q publishes nothing
        // further.
        nbPublisherMain("hello\nq\n");
        NBEvent event = next();
        assertEquals("hello", new String(event.getContentPayload()));
        assertEquals("{control=end}", event.getEventProperties().toString());
        assertEquals("jdoe", event.getEventProperties().getLastModifier("control"));
        assertFalse(event.getEventProperties().isMutable("control"));
        assertNull(received.poll(200, TimeUnit.MILLISECONDS));
    }

    @Test
    public void nbPublisherMainGoesOnAfterTheUnsubscribeCommand() throws Exception {
        // u is published like any other line, and reading goes on to the next line.
        nbPublisherMain("u\nhello\n");
        assertEquals("u", new String(next().getContentPayload()));
        assertEquals("hello", new String(next().getContentPayload()));
    }

    @Test
    public void emptyArraysPublishNothingAndAnEmptyStringPublishesTheTime() throws Exception {
        NBPublisher publisher = new NBPublisher(8, "127.0.0.1",
                String.valueOf(broker.getPort()), "test/");
        long before = System.currentTimeMillis();
        // Neither empty byte array publishes anything, with or without a property. The empty
        // string instead publishes the current time in milliseconds with no properties, which must
        // lie between before and now.
        publisher.publishEvent(new byte[0]);
        publisher.publishEvent(new byte[0], "control", "end", "jdoe");
        publisher.publishEvent("");
        NBEvent event = next();
        long time = Long.parseLong(new String(event.getContentPayload()));
        assertTrue(time >= before && time <= System.currentTimeMillis());
        assertFalse(event.hasEventProperties());
        assertNull(received.poll(200, TimeUnit.MILLISECONDS));
        publisher.closeBrokerConnection();
    }

    @Test
    public void publisherMainSendsSofMessagesAndEofWithTheirSeparator() throws Exception {
        // The singleton could not reach its fixed broker when the class loaded; this call connects it.
        Publisher.getInstance().initialize(null, brokerProps(), "niotcp", 7635);

        // main sends a SOF marker, three messages with an empty separator value and an EOF marker.
        // Each one is tagged with the id passed to initialize.
        Publisher.main(new String[0]);
        String[][] expected = {{"test", "SOF"}, {"Test message 1", ""}, {"Test message 2", ""},
                {"Test message 3", ""}, {"test", "EOF"}};
        for (String[] e : expected) {
            NBEvent event = next();
            assertEquals(e[0], new String(event.getContentPayload()));
            assertEquals("{MSG_SEPERATOR=" + e[1] + "}", event.getEventProperties().toString());
            assertEquals(7635, event.getEventProperties().getLastModifier("MSG_SEPERATOR"));
        }
    }

    @Test
    public void publishSopacMessagePublishesTheGmlOfTheRecordsAndNothingForNoRecords()
            throws Exception {
        ClientService client = SessionService.getClientService(9);
        client.initializeBrokerCommunications(brokerProps(), "niotcp");
        EventProducer producer = client.createEventProducer();

        // start and join let each run finish before the next step. The null message publishes
        // nothing, which the final poll confirms.
        PublishSopacMessage failed = new PublishSopacMessage(null, producer, "test/");
        failed.start();
        failed.join();
        // A record that ends right after its quality field still yields a full XML document, and
        // its Site element carries the station attributes.
        PublishSopacMessage p = new PublishSopacMessage(
                "2026-12-17T06:30:00 1 2 P474 -2423567.1 -4769345.5 3575678.9 0.0 L1/L2",
                producer, "test/");
        p.start();
        p.join();
        String gml = new String(next().getContentPayload());
        assertTrue(gml.startsWith("<?xml"));
        assertTrue(gml.contains("<sopac:Site name=\"P474\" siteCount=\"2\" siteIndex=\"1\"/>"));
        assertNull(received.poll(200, TimeUnit.MILLISECONDS));
        client.closeBrokerConnection();
    }
}
