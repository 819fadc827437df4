/*
 * Drives the RYO filters end to end against a broker that each test starts and stops, by
 * subscribing to topics, publishing payloads and reading what arrives. startBroker runs before
 * each test and opens one client session over niotcp on the port the broker reports. stopBroker
 * closes that connection and then the broker. subscribe queues the events of a topic as they
 * arrive, and next waits up to five seconds for one, so a missing event shows up as null rather
 * than as a hang. Each test wires the filters under test to topics and asserts on what they
 * publish.
 */
package cgl.sensorgrid.sopac.gps.filters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import cgl.narada.broker.Broker;
import cgl.narada.event.NBEvent;
import cgl.narada.service.client.ClientService;
import cgl.narada.service.client.EventProducer;
import cgl.narada.service.client.SessionService;
import cgl.sensorgrid.gui.google.DemoRunner;

import java.util.Properties;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import rtd.RtdServer;

/**
 * The RYO pipeline programs through the stand-in broker (and RTD server), watched by a subscriber.
 */
public class RyoPipelineTest {

    private Broker broker;
    private ClientService client;

    @Before
    public void startBroker() throws Exception {
        // The broker is built with 0 and later asked for its port by port(), so the client
        // connects to whatever port the broker reports after start.
        broker = new Broker(0);
        broker.start();
        client = SessionService.getClientService(1);
        Properties props = new Properties();
        props.put("hostname", "localhost");
        props.put("portnum", port());
        client.initializeBrokerCommunications(props, "niotcp");
    }

    @After
    public void stopBroker() throws Exception {
        // Closes the client before the broker, the reverse of the order in startBroker.
        client.closeBrokerConnection();
        broker.close();
    }

    private String port() {
        return String.valueOf(broker.getPort());
    }

    private BlockingQueue<NBEvent> subscribe(String topic) throws Exception {
        BlockingQueue<NBEvent> received = new LinkedBlockingQueue<NBEvent>();
        // received::add is the consumer callback, so each delivered event lands in the queue for
        // the test thread to poll.
        client.createEventConsumer(received::add).subscribeTo(client.createProfile(1, topic));
        return received;
    }

    private void publish(String topic, byte[] data) throws Exception {
        // A new producer is created for each publish call.
        EventProducer producer = client.createEventProducer();
        producer.publishEvent(producer.generateEvent(1, topic, data));
    }

    private static String next(BlockingQueue<NBEvent> received) throws InterruptedException {
        // Waits at most five seconds; a timeout gives null, so a caller that splits the result
        // fails with a NullPointerException instead of blocking.
        NBEvent event = received.poll(5, TimeUnit.SECONDS);
        return event == null ? null : new String(event.getContentPayload());
    }

    @Test
    public void demoRunnerForwardsTheRtdStreamAndConvertsItToAscii() throws Exception {
        // The RTD server is also built with 0, and its reported port is what the forwarder is
        // given below.
        RtdServer rtd = new RtdServer(0, "../stubs/data/ocrtn.xyz", 100);
        // Both subscriptions are made before the forwarder and converter start, so events they
        // publish early still reach the queues.
        BlockingQueue<NBEvent> ryo = subscribe("/T/RYO");
        BlockingQueue<NBEvent> ascii = subscribe("/T/ASCII");
        DemoRunner demo = new DemoRunner("ocrtn");
        // The forwarder gets the RTD server's host and port plus the broker's, with /T/RYO as its
        // topic; the converter reads /T/RYO and writes /T/ASCII.
        demo.runForwarder("localhost", String.valueOf(rtd.getPort()), "localhost", port(), "/T/RYO");
        demo.runRyoToAscii("localhost", port(), "/T/RYO", "/T/ASCII");
        try {
            // If no event arrives, poll returns null and this line fails with a
            // NullPointerException after five seconds.
            byte[] epoch = ryo.poll(5, TimeUnit.SECONDS).getContentPayload();
            assertEquals(5 * 110, epoch.length);
            assertEquals((byte) 0x9C, epoch[0]);
            // One converted epoch has five station lines, OEOC first and MJPK fifth, and then the
            // EOF marker.
            String[] lines = next(ascii).split("\n");
            assertEquals(6, lines.length);
            assertEquals("EOF", lines[5]);
            String[] oeoc = lines[0].split("\t");
            assertEquals("OEOC", oeoc[0]);
            assertEquals(33.746, Double.parseDouble(oeoc[7]), 1e-6);
            assertEquals(-117.867, Double.parseDouble(oeoc[8]), 1e-6);
            assertTrue(lines[4].startsWith("MJPK\t"));
        } finally {
            demo.stopConnection();
            rtd.stop();
        }
    }

    @Test
    public void ryo2asciiPublishesTheRecordsOfEachRyoEvent() throws Exception {
        BlockingQueue<NBEvent> ascii = subscribe("/T/ASCII");
        // The converter is built with the broker's host, port and both topics; unlike
        // SingleStation, start is not called on it.
        new ryo2ascii("localhost", port(), "/T/RYO", "/T/ASCII");
        // One TEST record with flags 0 and no extra blocks gives a single record line plus EOF.
        publish("/T/RYO", ryo2asciiConverterTest.message("TEST", 0, new byte[0]));
        String[] lines = next(ascii).split("\n");
        assertEquals(2, lines.length);
        // The check uses contains, not equals, because the record starts with a date and time that
        // depend on the default time zone, which this test does not set.
        assertTrue(lines[0].contains("\tTEST\t1\t1\t6378137.0\t0.0\t0.0\t0.5\t0.0\t0.0\t0.0 L1/L2 Phase"));
        assertEquals("EOF", lines[1]);
    }

    @Test
    public void singleStationPassesOnlyItsStationsLines() throws Exception {
        BlockingQueue<NBEvent> carh = subscribe("/T/CARH");
        // The filter is started before the first publish.
        new SingleStation("localhost", port(), "/T/POS", "/T/CARH", "CARH").start();
        publish("/T/POS", "HOGS\t1\nCARH\t2\nEOF\n".getBytes());
        // Only the CARH line and the EOF line are passed on, and each keeps its newline.
        assertEquals("CARH\t2\nEOF\n", next(carh));
        publish("/T/POS", "HOGS\t3\n".getBytes());
        // An event with no CARH line produces nothing within 300 ms, so poll returns null.
        assertNull(carh.poll(300, TimeUnit.MILLISECONDS));
    }
}
