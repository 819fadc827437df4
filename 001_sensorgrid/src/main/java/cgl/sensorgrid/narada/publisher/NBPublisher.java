/*
 * Publishes messages to a NaradaBrokering broker. The four-argument constructor gets a client
 * service for the entity id, then initializePublisher opens niotcp communications with the given
 * host and port and creates the producer, and after that the topic is stored. The publishEvent
 * overloads wrap a payload in an event on the stored topic, with synopsis type 1, and hand it to
 * the producer. One overload also attaches an immutable property. main publishes each line from
 * standard input until "q" or end of input, and both of these close the connection.
 */
package cgl.sensorgrid.narada.publisher;

import cgl.narada.event.EventProperties;
import cgl.narada.event.NBEvent;
import cgl.narada.event.NBEventException;
import cgl.narada.matching.Profile;
import cgl.narada.service.ServiceException;
import cgl.narada.service.client.ClientService;
import cgl.narada.service.client.EventConsumer;
import cgl.narada.service.client.EventProducer;
import cgl.narada.service.client.SessionService;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Enumeration;
import java.util.Properties;

public class NBPublisher {

  private int entityId;
  private ClientService clientService;
  private String moduleName = "SimpleClient: ";
  private EventConsumer consumer;
  private EventProducer producer;
  private Profile profile;
  private String topic;

  /**
   * The topic is set after initializePublisher, but it is only read when an event is generated, so
   * this order does not affect publishing.
   */
  public NBPublisher(int entityId, String host, String port, String topic) {
    try {
      this.entityId = entityId;
      clientService = SessionService.getClientService(entityId);
      initializePublisher(host, port);
      this.topic = topic;
    }
    catch (ServiceException serEx) {
      System.out.println(serEx);
    }
  }

  public NBPublisher() {
  }

  public void initializeBrokerCommunications(Properties props, String commType)
      throws ServiceException {
    clientService.initializeBrokerCommunications(props, commType);
  }

  /**
   * Communications are closed before the client services are terminated.
   */
  public void closeBrokerConnection() throws ServiceException {
    clientService.closeBrokerConnection();
    clientService.terminateServices();
  }

  public void unsubscribe() throws ServiceException {
    // No consumer is created here, so until one is there is nothing to unsubscribe.
    if (consumer != null)
      consumer.unSubscribe(profile);
  }

  /**
   * The producer generates event identifiers and keeps timestamps. It does not get its own events
   * redistributed back to it. The template id is the current millisecond count cast to int, which
   * keeps only its low 32 bits.
   */
  public void initializeProducer() throws ServiceException {
    producer = clientService.createEventProducer();
    producer.generateEventIdentifier(true);
    producer.setTemplateId( (int) System.currentTimeMillis());
    producer.setDisableTimestamp(false);
    producer.setSuppressRedistributionToSource(true);
  }

  public void publishEvent(String stringMsg) throws ServiceException,
      NBEventException {
    // An empty message is replaced by the current millisecond count in decimal, for example ""
    // becomes "12345".
    if (stringMsg.equals("")) {
      stringMsg = stringMsg + System.currentTimeMillis();
    }
    // The string is turned into bytes with the platform default charset.
    NBEvent nbEvent = producer.generateEvent(
        1, topic, stringMsg.getBytes());

    producer.publishEvent(nbEvent);
  }

public void publishEvent(byte[] byteMsg) throws ServiceException,
    NBEventException {

  if (byteMsg.length <= 0) {
      String time = String.valueOf(System.currentTimeMillis());
      byteMsg = time.getBytes();

      System.out.println("NBPublisher received 0 bytes to publish ");
  }
  else {
      // A non-empty payload becomes an event of synopsis type 1 on the stored topic and is
      // published.
      NBEvent nbEvent = producer.generateEvent(1,
                                               topic,
                                               byteMsg);
      nbEvent.getEventProperties();
      producer.publishEvent(nbEvent);
  }
}


public void publishEvent(byte[] byteMsg, String propertyName, String
                               propertyValue, String propertyCreator) throws ServiceException,
      NBEventException {

    if (byteMsg.length <= 0) {
        String time = String.valueOf(System.currentTimeMillis());
        byteMsg = time.getBytes();
    }
    else {
        NBEvent nbEvent = producer.generateEvent(
            1, topic, byteMsg);
        // The immutable property is attached before publishing, so it travels with the event and
        // records propertyCreator as its modifier.
        EventProperties properties = nbEvent.getEventProperties();
        properties.setImmutableProperty(propertyName, propertyValue,
                                        propertyCreator);
        producer.publishEvent(nbEvent);
    }
}

  public void onEvent(NBEvent nbEvent) {
    System.out.println(moduleName + "Received NBEvent " +
        new String(nbEvent.getContentPayload()));
  }

  /**
   * For each property, prints whether it is mutable and who last modified it. An event without
   * properties prints nothing.
   */
  public void processEventProperties(NBEvent nbEvent) throws NBEventException {
    if (nbEvent.hasEventProperties()) {
      System.out.println(moduleName + "The received event has properties: " +
                         nbEvent.getEventProperties());
      EventProperties eventProperties = nbEvent.getEventProperties();
      Enumeration propertyNames = eventProperties.getPropertyNames();
      while (propertyNames.hasMoreElements()) {
        Object _propertyName = propertyNames.nextElement();
        String propertyType = (eventProperties.isMutable(_propertyName)) ?
            "mutable" : "immutable";
        System.out.println("Property [" + _propertyName +
                           "] was last modified" + " by " +
                           eventProperties.getLastModifier(_propertyName) +
                           ". This is a " + propertyType + " property");
      }
    }
  }

  /**
   * The broker settings go in under the keys "hostname" and "portnum". Any failure is printed here
   * and not thrown, so the caller cannot tell whether the producer was created.
   */
  public void initializePublisher(String hostName, String portNumber) {
    try {
      Properties props = new Properties();
      props.put("hostname", hostName);
      props.put("portnum", portNumber);
      initializeBrokerCommunications(props, "niotcp");
      initializeProducer();
    } catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  //Publish lines read from standard input
  public static void main(String[] args) {
    // The arguments are entity id, host, port and an optional topic. With only three arguments the
    // port string is used as the topic. A non-numeric entity id makes parseInt throw.
    int entityId = Integer.parseInt(args[0]);
    String host = args[1];
    String port = args[2];
    String topic = args.length > 3 ? args[3] : args[2];
    NBPublisher client = new NBPublisher(entityId, host, port, topic);

    String module = "NBPublisher.main() ->";
    try {
      BufferedReader commandLine = new java.io.BufferedReader(new
          InputStreamReader(System.in));

      String s;
      while (true) {
        s = commandLine.readLine();
        // readLine returns null at end of input, which closes the connection just like "q".
        if (s == null) {
          System.out.println(module + "String is null!!!");
          client.closeBrokerConnection();
          break;
        }
        else if (s.equals("q")) {
          client.closeBrokerConnection();
          System.out.print(module + "Closed Broker Connection");
          break;
        }
        else if (s.equals("u"))
          client.unsubscribe();
        System.out.println("Publishing: " + s);
        // Each line is sent with the immutable property "control" set to "end".
        client.publishEvent(s.getBytes(), "control", "end",
                            "jdoe");
      }
      System.out.println(module + "exiting ");
    }
    catch (IOException ioe) {
      System.out.println(ioe);
    }
    catch (ServiceException serEx) {
      System.out.println(serEx);
    }
    catch (NBEventException nbe) {
      System.out.println(nbe);
    }

  }

}
