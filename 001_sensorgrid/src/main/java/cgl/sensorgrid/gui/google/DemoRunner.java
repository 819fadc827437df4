/*
 * Reads broker and feed settings from sensorgrid.properties, falling back to defaults built from
 * the network name. runDemo then starts a ClientSocket forwarder that is given the RYO topic,
 * waits three seconds, and builds a RyoToAsciiConverter for the RYO and ASCII topics, initializing
 * its subscriber. stopConnection needs both steps of runDemo to have run first. The thread's own
 * run loop only sleeps.
 */
package cgl.sensorgrid.gui.google;

import cgl.sensorgrid.common.PropertyFile;
import cgl.sensorgrid.ryo.RyoToAsciiConverter;
import cgl.sensorgrid.socket.ClientSocket;

import java.util.Properties;

/**
 * Starts/Stops the ClientSocket forwarder and RyoToAsciiConverter
 * for a network.
 *
 */
public class DemoRunner extends Thread {
    public Thread timer;
    private Properties properties = new Properties();
    private String rtdHost;
    private String rtdPort;
    private String nbHost;
    private String nbPort;
    private String ryoTopic;
    private String asciiTopic;
    private String networkName;
    ClientSocket cs;
    RyoToAsciiConverter converter;

    public void sil() {

    }

    public DemoRunner(String networkName) {

        // Runs before the lookups below; if loading throws, the exception is printed and the empty
        // Properties leaves every value at its default.
        loadProperties();
        this.networkName = networkName;
        System.out.println("" + this.networkName);

        rtdHost = this.properties.getProperty("rtd.host", "203.0.113.10");
        // The key depends on the network, e.g. "sdcrtn" reads rtd.sdcrtn.port and falls back to
        // 7010.
        rtdPort = this.properties.getProperty("rtd." + this.networkName + ".port", "7010");

        nbHost = this.properties.getProperty("nb.host", "localhost");
        nbPort = this.properties.getProperty("nb.port", "3045");

        // The default is built from the upper-cased name, e.g. "sdcrtn" gives
        // /SOPAC/GPS/Positions/SDCRTN/ASCII.
        asciiTopic = this.properties.getProperty("nb." + networkName + ".ascii.topic",
                "/SOPAC/GPS/Positions/" + networkName.toUpperCase() + "/ASCII");

        ryoTopic = this.properties.getProperty("nb." + networkName + ".ryo.topic",
                "/SOPAC/GPS/Positions/" + this.networkName.toUpperCase() + "/RYO");
    }

    public void runDemo() {
        try {

            System.out.println(nbHost + " " + nbPort + " " + asciiTopic + " " + ryoTopic +
                    " " + rtdHost + " " + rtdPort);
            //Create the forwarder
            runForwarder(rtdHost, rtdPort, nbHost, nbPort, ryoTopic);
            System.out.println("done 1");
            //Sleep for 3 seconds
            sleep(3000);
            System.out.println("wake up");
            //Create RyoToAsciiConverter
            runRyoToAscii(nbHost, nbPort, ryoTopic, asciiTopic);
            System.out.println("done 2");
        } catch (InterruptedException ex) {

        }
    }

    private Properties loadProperties() {
        try {
            this.properties = PropertyFile.loadProperties("sensorgrid.properties");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return properties;
    }

    public void runForwarder(String rtdHost, String rtdPort, String nbHost, String nbPort, String nbTopic) {
        // A non-numeric rtd port makes Integer.parseInt throw NumberFormatException, which runDemo
        // does not catch.
        cs = new ClientSocket(rtdHost, Integer.parseInt(rtdPort), nbHost, nbPort, nbTopic);
        cs.start();
    }

    public void runRyoToAscii(String nbHost, String nbPort, String ryoTopic, String asciiTopic) {
        // The cast keeps only the low 32 bits of the millisecond clock, so the id can be negative.
        int subscriberEntityId = (int) System.currentTimeMillis();
        converter = new RyoToAsciiConverter(subscriberEntityId, nbHost, nbPort, ryoTopic, asciiTopic);
        converter.initializeSubscriber();
    }

    public void stopConnection() {
        // cs and converter stay null until runDemo has created them, so an earlier call throws
        // NullPointerException.
        cs.stopConnection();
        converter.stopConnection();
    }

    public void run() {
        while (true) {
            try {
                // sleep is static, so timer is never dereferenced; the loop has no exit and
                // ignores interrupts.
                timer.sleep(1000);

            } catch (InterruptedException ie) {}
        }
    }

    public static void main(String[] args) {

        try {
            if (args.length < 1) {
                System.out.println("Usage: java cgl.sensorgrid.gui.google.DemoRunner networkName");
                System.exit(0);
            }
            String network = args[0];
            DemoRunner d = new DemoRunner(network);
            d.runDemo();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

}
