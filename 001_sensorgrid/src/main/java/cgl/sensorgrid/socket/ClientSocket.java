package cgl.sensorgrid.socket;

import cgl.narada.service.ServiceException;
import cgl.narada.service.client.ClientService;
import cgl.narada.service.client.EventProducer;
import cgl.narada.service.client.SessionService;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.net.Socket;
import java.util.Properties;

/**
 * Forwarder: reads the RYO stream of an RTD server and publishes each epoch's message on a
 * broker topic. An RYO frame is the sync bytes 9C A5, a type byte, the body length (2 bytes,
 * little-endian), the body and a checksum byte; an epoch is the frames of its stations, up to
 * the one whose site index (body byte 6) reaches the site count (body byte 7).
 */
public class ClientSocket extends Thread {
    private String rtdHost;
    private int rtdPort;
    private String nbHost;
    private String nbPort;
    private String topic;
    private Socket socket;
    private ClientService clientService;
    private volatile boolean running = true;

    public ClientSocket(String rtdHost, int rtdPort, String nbHost, String nbPort, String topic) {
        this.rtdHost = rtdHost;
        this.rtdPort = rtdPort;
        this.nbHost = nbHost;
        this.nbPort = nbPort;
        this.topic = topic;
    }

    public void run() {
        try {
            clientService = SessionService.getClientService((int) System.currentTimeMillis());
            Properties props = new Properties();
            props.put("hostname", nbHost);
            props.put("portnum", nbPort);
            clientService.initializeBrokerCommunications(props, "niotcp");
            EventProducer producer = clientService.createEventProducer();
            producer.setSuppressRedistributionToSource(true);

            socket = new Socket(rtdHost, rtdPort);
            DataInputStream in = new DataInputStream(socket.getInputStream());
            ByteArrayOutputStream message = new ByteArrayOutputStream();
            byte[] header = new byte[5];
            while (running) {
                in.readFully(header);
                byte[] rest = new byte[(header[3] & 0xFF) + ((header[4] & 0xFF) << 8) + 1];
                in.readFully(rest);
                message.write(header);
                message.write(rest);
                if ((rest.length < 8) || ((rest[6] & 0xFF) >= (rest[7] & 0xFF))) {
                    producer.publishEvent(producer.generateEvent(1, topic, message.toByteArray()));
                    message.reset();
                }
            }
        } catch (IOException ex) {
            if (running) {
                ex.printStackTrace();
            }
        } catch (ServiceException ex) {
            ex.printStackTrace();
        }
    }

    public void stopConnection() {
        running = false;
        try {
            if (socket != null) {
                socket.close();
            }
            if (clientService != null) {
                clientService.closeBrokerConnection();
                clientService.terminateServices();
            }
        } catch (IOException ex) {
            ex.printStackTrace();
        } catch (ServiceException ex) {
            ex.printStackTrace();
        }
    }
}
