package cgl.sensorgrid.gui.google;

import cgl.narada.event.NBEvent;
import cgl.narada.matching.Profile;
import cgl.narada.service.ServiceException;
import cgl.narada.service.client.ClientService;
import cgl.narada.service.client.EventConsumer;
import cgl.narada.service.client.NBEventListener;
import cgl.narada.service.client.SessionService;
import cgl.sensorgrid.common.PropertyFile;

import java.io.IOException;
import java.io.PrintWriter;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Properties;
import java.util.StringTokenizer;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletResponse;

/**
 * MapBean subscribes to data from Narada Brokering
 * and generates a string representation of it.
 */
public class MapBean implements NBEventListener {
    private PrintWriter pw;
    private String hostName;
    private String portNum;
    private String topic;
    private static ClientService clientService;
    private EventConsumer consumer;
    private Profile profile;
    private static Object syncObj1 = new Object();
    /**
     * eventList, syncObj1, inited, count and clientService are static, so all MapBean instances
     * share one connection, one queue and its lock. getResponse on any instance reads events
     * received by the subscribed one.
     */
    private static List eventList = Collections.synchronizedList(new LinkedList());
    private static boolean inited = false;
    private static int count = 0;

    public MapBean() {

    }

    /**
     * Only a bean built while inited is false connects to the broker. Later beans keep their host,
     * port and topic but do not subscribe with them.
     */
    public MapBean(String hostName, String portNum, String topic) {
        this.hostName = hostName;
        this.portNum = portNum;
        this.topic = topic;
        loadProperties();
        if (!inited) {
            init();
        } else {
            System.out.println("MapBean has already been initialized...");
        }
        System.out.println("New MapBean " + count);
    }

    /**
     * inited is set even when subscribing failed, because that exception is caught and only
     * printed. When getting the client service fails, init returns first and inited stays false.
     */
    public void init() {
        count++;
        System.out.println("MAP BEAN INIT CALL NO: " + count);
        System.out.println("INITIALIZING MAP BEAN");
        try {
            clientService = SessionService.getClientService((int) System.currentTimeMillis());
        } catch (ServiceException ex) {
            ex.printStackTrace();
            return;
        }
        initializeSubscriber();
        inited = true;
        System.out.println("...INITIALIZED.");
    }

    /**
     * inited is cleared only when closing succeeds, so the next constructor connects again.
     */
    public void stopConnection() {
        try {
            closeBrokerConnection();
            inited = false;
        } catch (ServiceException ex) {
            ex.printStackTrace();
        }
    }


    public void initializeSubscriber() {
        Properties props = new Properties();
        //Host/Port information of broker
        props.put("hostname", hostName);
        props.put("portnum", portNum);
        try {
            initializeBrokerCommunications(props, "niotcp");
            initializeConsumer(topic);
        } catch (ServiceException serEx) {
            System.out.println(serEx);
        }
    }

    /* Set up connection to broker */
    public void initializeBrokerCommunications(Properties props, String commType)
            throws ServiceException {
        clientService.initializeBrokerCommunications(props, commType);
    }

    /**
     * Initialize consumer by specifying profile and the event listener
     *
     * @throws cgl.narada.service.ServiceException
     */
    public void initializeConsumer(String topic) throws ServiceException {
        consumer = clientService.createEventConsumer(this);
        //Create profile of type 1 for the topic
        profile = clientService.createProfile(1, topic);
        consumer.subscribeTo(profile);
    }

    public void closeBrokerConnection() throws ServiceException {
        clientService.closeBrokerConnection();
        clientService.terminateServices();
    }

    private Properties properties = new Properties();

    private Properties loadProperties() {
        try {
            this.properties = PropertyFile.loadProperties("sensorgrid.properties");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return properties;
    }

    /**
     * Each line becomes one pos element from its tab-separated fields 1, 8 and 9. Example:
     * "P001\t...\t33.1\t-117.2" with 33.1 as field 8 gives
     * <pos><name>P001</name><lat>33.1</lat><lon>-117.2</lon></pos>. StringTokenizer skips empty
     * fields, so consecutive tabs shift the positions. A shorter line gives a pos element with the
     * fields it has. A null message returns null.
     */
    public String tokenizePositions(String message) {
        try {
            StringBuffer ret = new StringBuffer();
            StringTokenizer st = new StringTokenizer(message, "\n");
            while (st.hasMoreTokens()) {
                ret.append("<pos>");
                String tok = st.nextToken();
                StringTokenizer st1 = new StringTokenizer(tok, "\t");
                int count = 1;
                while (st1.hasMoreTokens()) {
                    String tok1 = st1.nextToken();
                    //Parse response to only include
                    //station name and its lat long position
                    if (count == 1) {
                        ret.append("<name>" + tok1 + "</name>");
                    }
                    if (count == 8) {
                        ret.append("<lat>" + tok1 + "</lat>");
                    }
                    if (count == 9) {
                        ret.append("<lon>" + tok1 + "</lon>");
                        break;
                    }
                    count++;
                }
                ret.append("</pos>\n");
            }
            return ret.toString();
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    int cnt = 0;

    /**
     * Only every third payload is parsed; the other two are dropped. cnt belongs to this instance.
     * "EOF" markers are stripped before parsing.
     */
    public void onEvent(NBEvent nbEvent) {
        //get the payload of the incoming message
        String msg = null;
        if (nbEvent.getContentPayload() != null) {
            if (nbEvent != null) {
                msg = new String(nbEvent.getContentPayload());
                //Get the 3rd set of values and tokenize them
                cnt++;

                if (cnt == 3) {
                    cnt = 0;
                    msg = msg.replaceAll("EOF", "");
                    //Parse response to pick out station names and their lat and long
                    String pos = tokenizePositions(msg);
                    //add message to the list
                    synchronized (syncObj1) {
                        eventList.add(pos);
                        if (eventList.size() >= 1) {
                            syncObj1.notify();
                        }
                        // When the queue reaches 10 entries it is emptied, discarding unread
                        // positions, so at most 9 stay queued between events.
                        if (eventList.size() == 10) {
                            eventList.clear();
                        }
                    }
                }
            }
        }
    }

    private int counter = 0;
    String m = "";

    /**
     * Takes the oldest queued message. When the queue is empty, m is sent again: the last message
     * sent, or "" at first. A null parse result is written as "null".
     */
    public synchronized void getResponse(HttpServletResponse response) throws IOException, ServletException {
        try {
            synchronized (syncObj1) {
                if (eventList.size() > 0) {
                    m = (String) eventList.remove(0);
                }
            }
            response.setContentType("text/xml");
            response.setHeader("Cache-Control", "no-cache");
            pw = response.getWriter();
            pw.write("<message>" + m + "</message>");

        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public static void main(String[] args) {
        try {
            MapBean t = new MapBean("sensors.example", "3045", "/SOPAC/GPS/SDCRTN/POS");
            if (!inited)
                t.init();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

}
