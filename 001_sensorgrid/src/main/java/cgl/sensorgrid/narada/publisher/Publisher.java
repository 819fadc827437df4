package cgl.sensorgrid.narada.publisher;

import cgl.narada.event.NBEvent;
import cgl.narada.event.NBEventException;
import cgl.narada.service.ServiceException;
import cgl.narada.service.client.ClientService;
import cgl.narada.service.client.EventProducer;
import cgl.narada.service.client.SessionService;

import java.util.Properties;

/**
 * This class implements the functionality to connect a publisher to the
 * NaradaBrokering messaging system.
 * Singleton Class
 */
public class Publisher {

    private ClientService clientService = null;
    private EventProducer eventProducer = null;

    private int entityId = 7856;
    private Object entityObj = null;

    private String topic = "test/";
    private static boolean initialized = false;

    /**
     * Eager singleton: the connection is made when the class loads.
     */
    private static Publisher instance = new Publisher();
    public static Publisher getInstance () {
        return instance;
    }

    private Publisher() {
// Fixed settings. The local entityId 7635 replaces the field default 7856 through initialize.
String servconfigPath = "C:/projects/NaradaBrokering-1.0-RC1/config/ServiceConfiguration.txt";
int entityId = 7635;

Properties props = new Properties();
props.put("hostname", "broker1.example");
props.put("portnum", "3046");
String commType = "niotcp";
         initialize(servconfigPath, props, commType, entityId);
    }

    protected void initialize(String serviceConfigFile, Properties props, String commType, int entityId) {

        // The flag is static, so only the first initialize in the JVM that connects has any effect.
        // Later calls with other settings return at once.
        if (initialized) {
            return;
        }

        this.entityId = entityId;
        entityObj = new Integer(entityId);

        // Set the Service Configuration File
        SessionService.setServiceConfigurationLocation(serviceConfigFile);
        try {
            clientService = SessionService.getClientService(entityId);
            clientService.initializeBrokerCommunications(props, commType);
            initializeTransmitter();
            // Set only once connected, so a later call can still connect when this one failed.
            initialized = true;
        }
        catch (ServiceException e) {
            e.printStackTrace();
        }
    }

    protected void initializeTransmitter () throws ServiceException {
        eventProducer = clientService.createEventProducer();
        eventProducer.setSuppressRedistributionToSource(true);
        // No event ids and no timestamps. Every event gets synopsis type 1 with the fixed topic
        // "test/".
        eventProducer.generateEventIdentifier(false);
        eventProducer.setDisableTimestamp(true);
        eventProducer.setContentSynopsisInfo(1, topic);
    }

    /**
     * endMsg is stored as the immutable MSG_SEPERATOR property. main sends "SOF" first, "" in
     * between and "EOF" last. Errors are printed, not thrown.
     */
    public void publishData(byte[] data, String endMsg) {
        try {
            NBEvent nbEvent = eventProducer.generateEvent(data);
            nbEvent.getEventProperties().setImmutableProperty("MSG_SEPERATOR", endMsg, entityObj);
            eventProducer.publishEvent(nbEvent);
        }
        catch (ServiceException e) {
            e.printStackTrace();
        }
        catch (NBEventException e) {
            e.printStackTrace();
        }
    }

    public static void main(String[] args) {

        Publisher publisher = Publisher.getInstance();
        String servconfigPath = "G:/jb2005Projects/research/NaradaBrokering-0_99-rc3/config/ServiceConfiguration.txt";
        int entityId = 7635;

        Properties props = new Properties();
        props.put("hostname", "broker2.example");
        props.put("portnum", "3045");
        String commType = "niotcp";
        // Returns immediately when the singleton connected as the class loaded, so these settings
        // are used only when it could not.
        publisher.initialize(servconfigPath, props, commType, entityId);

        String str1 = "Test message 1";
        String str2 = "Test message 2";
        String str3 = "Test message 3";

        publisher.publishData("test".getBytes(), "SOF");
        publisher.publishData(str1.getBytes(), "");
        publisher.publishData(str2.getBytes(), "");
        publisher.publishData(str3.getBytes(), "");
        publisher.publishData("test".getBytes(), "EOF");
    }



}
