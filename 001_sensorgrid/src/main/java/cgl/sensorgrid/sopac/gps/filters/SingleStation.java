/*
 * Subscribes to a position topic on a broker and hands each received payload to a
 * SingleStationFilter task on a shared pool, so that lines for one station are republished on that
 * station's own stream. The constructor only stores settings and opens the outgoing stream and a
 * client service. start must then be called to open the broker connection and subscribe, after
 * which the broker calls onEvent for each delivered event. stopConnection closes the connection
 * and ends the client services.
 */
package cgl.sensorgrid.sopac.gps.filters;

import cgl.hpsearch.engine.URIBindings.NBNativeStreamHandler;
import cgl.narada.event.NBEvent;
import cgl.narada.matching.Profile;
import cgl.narada.service.ServiceException;
import cgl.narada.service.client.ClientService;
import cgl.narada.service.client.EventConsumer;
import cgl.narada.service.client.NBEventListener;
import cgl.narada.service.client.SessionService;
import cgl.sensorgrid.sopac.gps.threadpool.ThreadPool;

import java.io.FileOutputStream;
import java.util.Properties;

public class SingleStation implements NBEventListener{

    /**
     * Static, so every SingleStation object hands its filter tasks to this one pool, built with a
     * size argument of 10.
     */
    private static ThreadPool pool = new ThreadPool(10);
    private ClientService clientService;
    private EventConsumer consumer;
    private Profile profile;
    private String posTopic;
    private String hostName;
    private String portNum;
    private String stationName;
    private FileOutputStream fos;
    private NBNativeStreamHandler nbStream;

    public SingleStation(String hostName, String portNum, String posTopic,
                            String asciiTopic, String stationName){
        try{
           this.stationName = stationName;
           this.hostName = hostName;
           this.portNum = portNum;
           this.posTopic = posTopic;

           String endpoint = "niotcp://" + hostName + ":" + portNum +
                               asciiTopic;
           nbStream = new NBNativeStreamHandler(endpoint);

           // The current time in milliseconds, cast to int so only its low 32 bits are kept,
           // serves as the client id. If this throws, clientService stays null; start and
           // stopConnection rely on it being set here.
           clientService = SessionService.getClientService(
                               (int)System.currentTimeMillis());
        }catch(ServiceException ex){
          ex.printStackTrace();
        }
    }

    public void start(){
      initializeSubscriber();
    }

    public void stopConnection(){
      try{
        closeBrokerConnection();
      }catch(ServiceException ex){
        ex.printStackTrace();
      }
    }
    //Subscriber section
    public void initializeSubscriber(){
        Properties props = new Properties();
        props.put("hostname", hostName);
        props.put("portnum", portNum);
        try{
            // Broker communications must be set up before the consumer is created. A
            // ServiceException from either step is printed, and the object then receives no
            // events.
            initializeBrokerCommunications(props, "niotcp");
            initializeConsumer(posTopic);
        }catch (ServiceException serEx){
            //log the error
            System.out.println(serEx);
        }
    }

    public void initializeBrokerCommunications(Properties props,
                                                  String commType)
        throws ServiceException{
        clientService.initializeBrokerCommunications(props, commType);
    }

    public void initializeConsumer(String topic)
        throws ServiceException {
        //create a profile for the topic
        profile = clientService.createProfile(1, topic);
        //create a consumer
        consumer = clientService.createEventConsumer(this);
        //subscribe this consumer to the profile
        consumer.subscribeTo(profile);
    }

    public void onEvent(NBEvent nbEvent){
        if((nbEvent != null) && (nbEvent.getContentPayload() != null)){
          // Events without a payload are dropped. Each other event becomes its own task, and every
          // task shares this object's outgoing stream and station name.
          pool.assign(new SingleStationFilter(nbStream, nbEvent, stationName, fos));
        }
    }

    public void closeBrokerConnection()throws ServiceException{

        clientService.closeBrokerConnection();
        clientService.terminateServices();

    }

    public static void main(String args[]){

      String []stationNames = {"LOWS", "MASW", "MIDA", "MNMC", "CARH",
                               "RNCH", "TBLP", "HOGS", "POMM"};

      String stationName = "CARH";
      // Picks station CARH out of the Parkfield position topic and republishes its lines on a
      // topic ending in that station's name.
      SingleStation test = new SingleStation("broker.example", "3045",
          "/SOPAC/GPS/PARKFIELD/POS", "/SOPAC/GPS/PARKFIELD/"+stationName, stationName);
      test.start();
    }
}
