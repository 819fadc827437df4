/*
 * Base for a broker client that takes events from one topic and republishes its results on
 * another, sharing one ClientService connection. Setters give the host, the port and both topics;
 * initPublisher and initSubscriber each connect only when no connection exists yet. The setters
 * must therefore run first, and either init may come first. Subclasses implement onEvent, which
 * receives events only after initSubscriber, and publish needs initPublisher to have run.
 */
package cgl.sensorgrid.sopac.gps.filters;

import cgl.narada.event.NBEvent;
import cgl.narada.service.ServiceException;
import cgl.narada.service.client.ClientService;
import cgl.narada.service.client.EventConsumer;
import cgl.narada.service.client.EventProducer;
import cgl.narada.service.client.NBEventListener;
import cgl.narada.service.client.SessionService;

import java.util.Properties;

/**
 * A broker client that subscribes to one topic (subclasses handle the events in onEvent) and
 * publishes its results on another, over one connection to the broker.
 */
public abstract class Filter implements NBEventListener {
    /**
     * Defaults to the current time in milliseconds cast to int. It serves both as the broker
     * client id and as the producer's template id.
     */
    protected int entityId = (int) System.currentTimeMillis();
    private String nbHost;
    private String nbPort;
    private String subTopic;
    private String pubTopic;
    private ClientService clientService;
    private EventProducer producer;
    private EventConsumer consumer;

    public void setNbHost(String nbHost) { this.nbHost = nbHost; }

    public void setNbPort(String nbPort) { this.nbPort = nbPort; }

    public void setSubTopic(String subTopic) { this.subTopic = subTopic; }

    public void setPubTopic(String pubTopic) { this.pubTopic = pubTopic; }

    private void connect() throws ServiceException {
        // Only the first init opens the connection and the second reuses it, so changing the host
        // or port afterwards has no effect.
        if (clientService == null) {
            clientService = SessionService.getClientService(entityId);
            Properties props = new Properties();
            props.put("hostname", nbHost);
            props.put("portnum", nbPort);
            clientService.initializeBrokerCommunications(props, "niotcp");
        }
    }

    public void initPublisher() throws ServiceException {
        connect();
        producer = clientService.createEventProducer();
        // Events get generated identifiers and timestamps, and the broker does not send this
        // producer's events back to this client.
        producer.generateEventIdentifier(true);
        producer.setTemplateId(entityId);
        producer.setDisableTimestamp(false);
        producer.setSuppressRedistributionToSource(true);
    }

    public void initSubscriber() throws ServiceException {
        connect();
        consumer = clientService.createEventConsumer(this);
        consumer.subscribeTo(clientService.createProfile(1, subTopic));
    }

    /**
     * Publishes the data as one event on the pub topic; errors are printed.
     */
    public void publish(byte[] data) {
        try {
            NBEvent nbEvent = producer.generateEvent(1, pubTopic, data);
            producer.publishEvent(nbEvent);
        } catch (ServiceException ex) {
            ex.printStackTrace();
        }
    }

    public void stopConnection() {
        try {
            clientService.closeBrokerConnection();
            clientService.terminateServices();
        } catch (ServiceException ex) {
            ex.printStackTrace();
        }
    }
}
