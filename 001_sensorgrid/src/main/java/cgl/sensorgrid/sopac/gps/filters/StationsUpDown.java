/*
 * Tracks which stations of a GPS network report positions and counts their misses at three levels.
 * The constructor loads properties, fetches the network's details into the static networkHash and
 * seeds one entry per listed station. getStationNames then subscribes to the network's position
 * topic. onEvent gathers payloads, and every fifth one calls upDown, which marks each station seen
 * in those lines and passes checkHash to setSecHash. setSecHash counts unseen stations and
 * periodically rolls into setMinuteHash, which in turn rolls into setHourHash. Each roll-up counts
 * stations whose lower-level total reached 3 and then zeroes that lower table.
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
import cgl.sensorgrid.common.PropertyFile;
import cgl.sensorgrid.sopac.gps.GetStationsRSS;
import cgl.sensorgrid.sopac.gps.threadpool.ThreadPool;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;
import java.util.StringTokenizer;

public class StationsUpDown extends Thread implements NBEventListener{
    private Properties properties = new Properties();
    private static ThreadPool pool = new ThreadPool(10);

    //Subscriber objects
    private ClientService clientService;
    private EventConsumer consumer;
    private Profile profile;
    private String topic;
    private String hostName;
    private String portNum;

    private String networkName;
    /**
     * Filled from GetStationsRSS.networkInfo. getStationNames reads its "port" entry and
     * createCheckHash reads its comma-separated "stations" entry. Because it is static, building a
     * second instance replaces it for all instances.
     */
    public static Hashtable networkHash;
    /**
     * Maps a station name to "true" or "false", recording whether the station appeared in the
     * batch now being checked.
     */
    private Hashtable checkHash = new Hashtable();
    /**
     * These three tables hold per-station miss counts as decimal strings, which are read back with
     * Integer.parseInt. They are static, so every instance shares them.
     */
    private static Hashtable minuteHash = new Hashtable();
    private static Hashtable hourHash = new Hashtable();
    private static Hashtable secHash = new Hashtable();

        private NBNativeStreamHandler nbStream;

    /**
     * Properties must be loaded and networkHash filled before createCheckHash runs. Any exception
     * is printed and leaves the object partly set up.
     */
    public StationsUpDown(String networkName_){
        try{
          loadProperties();
          networkName = networkName_;
          GetStationsRSS g = new GetStationsRSS();
          //networkHash will have the info regarding networkName
          networkHash = g.networkInfo(networkName);
          createCheckHash();
        }catch(Exception ex){
          ex.printStackTrace();
        }
    }
    /**
     * On failure the empty Properties created with the field is kept, so nb.host and nb.port later
     * read as null.
     */
    private Properties loadProperties(){
        try{
          properties = PropertyFile.loadProperties("sensorgrid.properties");
        }catch(Exception e){
          e.printStackTrace();
        }
        return properties;
     }

    public void getStationNames(){

      String port = (String) networkHash.get("port");

      // For a port entry of 5000, the subscribed topic is /SOPAC/GPS/Positions/5000/POS.
      String nbTopic = "/SOPAC/GPS/Positions/"+port+"/POS";

      String nbHost = properties.getProperty("nb.host");
      String nbPort = properties.getProperty("nb.port");
      String endpoint = "niotcp://" + nbHost + ":" + nbPort +
                          nbTopic;

      hostName = nbHost;
      portNum = nbPort;
      topic = nbTopic;
      nbStream = new NBNativeStreamHandler(endpoint);

      // A failure here returns before subscribing, so no events arrive.
      try{
        clientService = SessionService.getClientService((int) System.currentTimeMillis());
      }catch(ServiceException ex){
        ex.printStackTrace();
        return;
      }

      initializeSubscriber();
      try{
      // sleep is static on Thread, so this pauses the calling thread for two seconds after
      // subscribing.
      this.sleep(2000);
      }catch(InterruptedException ex1){
        ex1.printStackTrace();
      }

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
            initializeBrokerCommunications(props, "niotcp");
            initializeConsumer(topic);
        }catch (ServiceException serEx){
            //log the error
            System.out.println(serEx);
        }
    }


    /**
     * prepare the broker communicator layer
     * @throws ServiceException
     */
    public void initializeBrokerCommunications(Properties props,
                                                  String commType)
        throws ServiceException{
        clientService.initializeBrokerCommunications(props, commType);
    }

    /**
     * This will create a consumer at the client side a register the consumer with a topic
     * @throws ServiceException - for Narada internal errors
     */
    public void initializeConsumer(String topic)
        throws ServiceException {
        //create a profile for the topic
        profile = clientService.createProfile(1, topic);
        //create a consumer
        consumer = clientService.createEventConsumer(this);
        //subscribe this consumer to the profile
        consumer.subscribeTo(profile);
    }

    int count = 0;
    String message = "";
    /**
     * Payloads are appended to message. When count reaches 5, upDown runs and sets count back to
     * 0 and message to "", so it runs on every fifth event that has a payload, over those five.
     */
    public void onEvent(NBEvent nbEvent){
        if((nbEvent != null) && (nbEvent.getContentPayload() != null)){
          message += new String(nbEvent.getContentPayload());
          count++;
          if(count == 5)
            upDown(message);
        }
    }


    /**
     * This method will close the broker connection that was established at the clients.
     * @throws ServiceException - for internal Narada errors
     */
    public void closeBrokerConnection()throws ServiceException{
        clientService.closeBrokerConnection();
        clientService.terminateServices();
    }

    public void createCheckHash(){
      try{
      // With stations "A,B", both A and B start unseen with all three counts at "0". Only stations
      // named here get count entries.
      String stations = (String) networkHash.get("stations");
      System.out.println(stations);
      StringTokenizer st = new StringTokenizer(stations, ",");
      while(st.hasMoreTokens()){
        String token = st.nextToken();
        checkHash.put(token, "false");
        secHash.put(token, "0");
        minuteHash.put(token, "0");
        hourHash.put(token, "0");
      }
      }catch(Exception ex){
        ex.printStackTrace();
      }

    }

    public void upDown(String posMsg){

      System.out.println("\nUP DOWN \n");
      StringTokenizer st = new StringTokenizer(posMsg, "\n");
      while(st.hasMoreTokens()){
        String token = st.nextToken();
        if(token.trim().equalsIgnoreCase("EOF"))
          continue;

        StringTokenizer st1 = new StringTokenizer(token, "\t");
        // The first tab-separated field of a line is taken as the station name. A name that is not
        // in the list is added as "true". Only names with a secHash entry are set back to "false"
        // below, so such a name never counts as missed and never reaches parseInt without a count.
        if(st1.hasMoreTokens()){
          String token1 = st1.nextToken();
          checkHash.remove(token1);
          checkHash.put(token1, "true");
        }


      }
      //set the corresponding station which have a false value to false + 1

      setSecHash(checkHash);
      Enumeration enumer = checkHash.keys();
      while(enumer.hasMoreElements()){
        String key = (String) enumer.nextElement();
          // The listed stations start the next check unseen again.
          if(secHash.containsKey(key))
            checkHash.put(key, "false");
      }

          // count and message are cleared here rather than in onEvent, so the next five payloads
          // start a fresh batch.
          System.out.println("");
          count = 0;
          message = "";
            try{
            // Thread.sleep is static, so the thread that delivered the fifth event is held for
            // five seconds before onEvent returns.
            this.sleep(5000);
            }catch(InterruptedException ex){
            }

          }

    /**
     * Counts setSecHash calls since the last minute roll-up.
     */
    int secCount = 0;
    public void setSecHash(Hashtable checkHash){

      System.out.println("secHash");
      Enumeration enumer = checkHash.keys();
      while(enumer.hasMoreElements()){
        String key = (String) enumer.nextElement();
        String value = (String) checkHash.get(key);

        // A station not seen in the batch gets one added to its count, so "2" becomes "3".
        if(value.equalsIgnoreCase("false")){
          System.out.println(key+"="+value);

          int falseCount = Integer.parseInt((String) secHash.get(key));
          secHash.remove(key);
          secHash.put(key, (falseCount+1+""));
        }

      }

      Enumeration enumer1 = secHash.keys();
      while(enumer1.hasMoreElements()){
        String key = (String) enumer1.nextElement();
        String value = (String)secHash.get(key);
        System.err.println(key+ " = "+value);
      }
      System.out.println("******");

      // The test comes before the increment. With secCount starting at 0, the roll-up happens on
      // the 3rd call, then on the 5th, the 7th and so on.
      if(secCount == 2){
        secCount = 0;
        setMinuteHash(secHash);
      }
      secCount++;
    }

    int minCount = 0;
    public void setMinuteHash(Hashtable hash){
      System.out.println("minuteHash");
      Enumeration enumer = hash.keys();
      while(enumer.hasMoreElements()){
        String key = (String) enumer.nextElement();
        String value = (String) hash.get(key);
        int downcnt = Integer.parseInt(value);

        // Only stations with at least 3 misses in secHash add one to their minute count.
        if(downcnt >= 3){
          int falseCount = Integer.parseInt((String) minuteHash.get(key));
          minuteHash.remove(key);
          minuteHash.put(key, (falseCount+1+""));
          System.out.println("***********MIN************");
          System.err.println(key+ " = "+minuteHash.get(key));
        }
      }
      // Same pattern as above: the first call is on the 4th minute roll-up, then on the 7th, 10th
      // and so on. setHourHash reads the minute counts.
      if(minCount == 3){
        minCount = 0;
        setHourHash(minuteHash);
      }
      minCount++;
      // secHash is zeroed after each roll-up, so the next roll-up counts misses afresh.
      resetHash(secHash);
    }
    int hourCount = 0;
    public void setHourHash(Hashtable hash){
      Enumeration enumer = hash.keys();
      System.out.println("hourHash");
      while(enumer.hasMoreElements()){
        String key = (String) enumer.nextElement();
        String value = (String) hash.get(key);
        int downcnt = Integer.parseInt(value);
         // A station adds one to its hour count when its minute count is at least 3.
         if(downcnt >= 3){
          int falseCount = Integer.parseInt((String) hourHash.get(key));
          hourHash.remove(key);
          hourHash.put(key, (falseCount+1+""));

          System.out.println("*************HOUR*************");
          System.err.println(key+ " = "+hourHash.get(key));
        }
      }
      hourCount++;
      // Every 24th call clears the hour counts, while minuteHash is zeroed on every call.
      if(hourCount == 24){
        hourCount = 0;
        resetHash(hourHash);
      }

      resetHash(minuteHash);
    }

    /**
     * Sets each existing key's value to "0"; no keys are added or removed.
     */
    public void resetHash(Hashtable hash){
      Enumeration enumer = hash.keys();
      while(enumer.hasMoreElements()){
        String key = (String) enumer.nextElement();
        hash.put(key, "0");
      }
    }

    public static void main(String args[]){
      try{
        // Monitors network OCRTN. Any exception from building or subscribing is discarded here.
        StationsUpDown s = new StationsUpDown("OCRTN");
        s.getStationNames();
      }catch(Exception ex){
      }
    }

}
