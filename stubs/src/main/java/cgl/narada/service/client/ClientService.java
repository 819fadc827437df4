// Stand-in for the NaradaBrokering client API (cgl.narada.service.client.ClientService).
package cgl.narada.service.client;

import cgl.narada.event.NBEvent;
import cgl.narada.matching.Profile;
import cgl.narada.service.ServiceException;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.Socket;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * One client's TCP connection to the broker (cgl.narada.broker.Broker). Frames are serialized
 * Object[] {verb, ...}: "publish", "subscribe", "unsubscribe" to the broker; "ack" and "event"
 * back. A reader thread, started with the first subscription, hands each event to the
 * consumers subscribed to its topic; it keeps the program alive until the connection closes.
 */
public class ClientService {

    private final int entityId;
    private final List<EventConsumer> consumers = new CopyOnWriteArrayList<EventConsumer>();
    private Socket socket;
    private ObjectOutputStream out;
    private ObjectInputStream in;
    private Thread reader;
    private int requests;
    private int acks;

    ClientService(int entityId) {
        this.entityId = entityId;
    }

    /**
     * Connects to props "hostname" and "portnum" over TCP (commType is "niotcp").
     */
    public void initializeBrokerCommunications(Properties props, String commType)
            throws ServiceException {
        String host = props.getProperty("hostname");
        String port = props.getProperty("portnum");
        try {
            // commType is used only in this error text, so this stub always opens a plain blocking
            // TCP socket, whereas NaradaBrokering chooses its transport from commType.
            socket = new Socket(host, Integer.parseInt(port));
            out = new ObjectOutputStream(socket.getOutputStream());
            out.flush();
            in = new ObjectInputStream(socket.getInputStream());
        } catch (IOException | NumberFormatException ex) {
            throw new ServiceException("Client " + entityId + " cannot reach the broker at "
                    + host + ":" + port + " over " + commType + ": " + ex, ex);
        }
    }

    public EventProducer createEventProducer() throws ServiceException {
        return new EventProducer(this);
    }

    public EventConsumer createEventConsumer(NBEventListener listener) throws ServiceException {
        EventConsumer consumer = new EventConsumer(this, listener);
        consumers.add(consumer);
        return consumer;
    }

    public Profile createProfile(int profileType, String topic) throws ServiceException {
        // The profileType argument is dropped, and every profile here matches by exact topic
        // string, whereas NaradaBrokering uses the profile type to choose among several matching
        // schemes.
        return new Profile(profileType, topic);
    }

    public void closeBrokerConnection() throws ServiceException {
        try {
            if (socket != null) {
                socket.close();
            }
        } catch (IOException ex) {
            throw new ServiceException("Closing the broker connection failed: " + ex, ex);
        }
    }

    public void terminateServices() throws ServiceException {
        consumers.clear();
    }

    void send(Object[] frame) throws ServiceException {
        if (out == null) {
            throw new ServiceException("Client " + entityId + " is not connected to a broker");
        }
        try {
            synchronized (out) {
                out.writeObject(frame);
                out.reset();
                out.flush();
            }
        } catch (IOException ex) {
            throw new ServiceException("Sending to the broker failed: " + ex, ex);
        }
    }

    void subscribe(String topic) throws ServiceException {
        request("subscribe", topic);
    }

    /**
     * The broker keeps the topic while another consumer of this client still subscribes to it.
     */
    void unsubscribe(String topic) throws ServiceException {
        for (EventConsumer consumer : consumers) {
            if (consumer.isSubscribedTo(topic)) {
                return;
            }
        }
        request("unsubscribe", topic);
    }

    /**
     * Sends the request and waits until the broker acknowledges it.
     */
    private synchronized void request(String verb, String topic) throws ServiceException {
        startReader();
        send(new Object[] {verb, topic});
        int request = ++requests;
        long end = System.currentTimeMillis() + 10000;
        try {
            while (acks < request) {
                long left = end - System.currentTimeMillis();
                if (left <= 0 || !reader.isAlive()) {
                    throw new ServiceException("The broker did not acknowledge " + verb + " "
                            + topic);
                }
                wait(Math.min(left, 100));
            }
        } catch (InterruptedException ex) {
            throw new ServiceException("Interrupted waiting for the broker", ex);
        }
    }

    private synchronized void startReader() {
        if (reader != null || in == null) {
            return;
        }
        reader = new Thread("ClientService-" + entityId) {
            public void run() {
                read();
            }
        };
        reader.start();
    }

    private void read() {
        try {
            while (true) {
                Object[] frame = (Object[]) in.readObject();
                if ("ack".equals(frame[0])) {
                    synchronized (this) {
                        acks++;
                        notifyAll();
                    }
                } else {
                    for (EventConsumer consumer : consumers) {
                        consumer.deliver((NBEvent) frame[1]);
                    }
                }
            }
        } catch (IOException | ClassNotFoundException ex) {
            // The connection was closed.
        }
    }
}
