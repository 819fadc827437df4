// Stand-in for the NaradaBrokering broker: a small TCP publish/subscribe server on localhost.
package cgl.narada.broker;

import cgl.narada.event.NBEvent;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Delivers each published event, in order, to every connection subscribed to its topic, except
 * to its own source when the publisher asked so. Clients talk to it through
 * cgl.narada.service.client.ClientService.
 */
public class Broker extends Thread {

    private final ServerSocket serverSocket;
    private final List<Connection> connections = new CopyOnWriteArrayList<Connection>();

    public Broker(int port) throws IOException {
        super("Broker");
        serverSocket = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
    }

    public int getPort() {
        return serverSocket.getLocalPort();
    }

    public void run() {
        try {
            while (true) {
                new Connection(serverSocket.accept()).start();
            }
        } catch (IOException ex) {
            // The broker was closed.
        }
    }

    public void close() throws IOException {
        serverSocket.close();
        for (Connection connection : connections) {
            connection.socket.close();
        }
    }

    /**
     * One lock for subscriptions and deliveries keeps events in publishing order.
     */
    private synchronized void handle(Connection source, Object[] frame) throws IOException {
        if ("subscribe".equals(frame[0])) {
            source.topics.add((String) frame[1]);
            source.send(new Object[] {"ack"});
        } else if ("unsubscribe".equals(frame[0])) {
            source.topics.remove(frame[1]);
            source.send(new Object[] {"ack"});
        } else if ("publish".equals(frame[0])) {
            boolean suppressToSource = (Boolean) frame[1];
            NBEvent event = (NBEvent) frame[2];
            for (Connection connection : connections) {
                if (connection.topics.contains(event.getContentSynopsis())
                        && !(suppressToSource && connection == source)) {
                    try {
                        connection.send(new Object[] {"event", event});
                    } catch (IOException ex) {
                        connection.socket.close();
                    }
                }
            }
        }
    }

    private class Connection extends Thread {

        private final Socket socket;
        private final ObjectOutputStream out;
        private final Set<String> topics = new HashSet<String>();

        Connection(Socket socket) throws IOException {
            super("Broker-" + socket.getPort());
            this.socket = socket;
            out = new ObjectOutputStream(socket.getOutputStream());
            out.flush();
        }

        void send(Object[] frame) throws IOException {
            out.writeObject(frame);
            out.reset();
            out.flush();
        }

        public void run() {
            connections.add(this);
            try {
                ObjectInputStream in = new ObjectInputStream(socket.getInputStream());
                while (true) {
                    handle(this, (Object[]) in.readObject());
                }
            } catch (IOException | ClassNotFoundException ex) {
                // The client went away.
            } finally {
                connections.remove(this);
                try {
                    socket.close();
                } catch (IOException ex) {
                }
            }
        }
    }

    /**
     * Starts a broker on the port given as argument (default 3045).
     */
    public static void main(String[] args) throws IOException {
        Broker broker = new Broker(args.length > 0 ? Integer.parseInt(args[0]) : 3045);
        broker.start();
        System.out.println("Broker listening on 127.0.0.1:" + broker.getPort());
    }
}
