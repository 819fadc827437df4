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
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.StringTokenizer;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletResponse;

/**
 * Singleton class keeping one subscriber per topic.
 */
public class Mapper {

    /**
     * Created eagerly once. instanceCount counts getInstance calls, not instances.
     */
    private static Mapper instance = new Mapper();

    private static Map table = Collections.synchronizedMap(new HashMap());

    private Object mutex = new Object();

    public static int instanceCount = 0;

    public static Mapper getInstance() {
        instanceCount++;
        System.out.println("Mapper instance ---> " + instanceCount);
        return instance;
    }

    /**
     * One Subscriber per topic. Host and port from later calls for a known topic are ignored. The
     * Subscriber connects inside the lock, so other init calls wait until it is done. A Subscriber
     * that could not subscribe is not kept, so the next init for its topic tries again.
     */
    public void init(String hostName, String portNum, String topic) {
        synchronized (mutex) {
            System.out.println("MAPPER INIT = " +
                    hostName + ":" + portNum + topic);
            if (!table.containsKey(topic)) {
                Subscriber sub = new Subscriber(hostName, portNum, topic);
                if (sub.subscribed)
                    table.put(topic, sub);
            }
        }
    }

    /**
     * An unknown topic, or one whose init has not run or could not subscribe, writes nothing to
     * the response.
     */
    public void getResponse(HttpServletResponse response, String topic) throws IOException, ServletException {
        try {
            if (table.get(topic) != null) {
                Subscriber sub = (Subscriber) table.get(topic);
                sub.getResponse(response);
            }
        } catch (ServletException ex) {
            ex.printStackTrace();
        } catch (IOException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Unlike MapBean, each Subscriber has its own client service, queue and event counter, so
     * topics do not share messages.
     */
    class Subscriber implements NBEventListener {
        private PrintWriter pw;
        private String hostName;
        private String portNum;
        private String topic;
        private ClientService clientService;
        private EventConsumer consumer;
        private Profile profile;
        private Object syncObj1 = new Object();
        private boolean subscribed = false;
        private List eventList = Collections.synchronizedList(new LinkedList());

        public Subscriber(String hostName_, String portNum_, String topic_) {
            hostName = hostName_;
            portNum = portNum_;
            topic = topic_;
            loadProperties();
            init();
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
         * "service.config.file" may be missing, in which case null is passed as the path. The
         * client id is the millisecond clock truncated to int.
         */
        public void init() {
            try {
                String serviceConfigFilePath = this.properties.getProperty("service.config.file");
                clientService = SessionService.getClientService((int) System.currentTimeMillis(), serviceConfigFilePath);
            } catch (ServiceException ex) {
                ex.printStackTrace();
                return;
            }
            initializeSubscriber();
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
            subscribed = true;
        }


        /**
         * Keeps fields 1, 8 and 9 of each tab-separated line as name, lat and lon. Empty fields
         * are skipped by StringTokenizer, shifting positions. A shorter line gives a pos element
         * with the fields it has, and null input returns null.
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
         * Only every third payload is parsed, with "EOF" markers removed first. When the queue
         * reaches 10 entries it is cleared, dropping unread positions.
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
                            if (eventList.size() == 10) {
                                eventList.clear();
                            }
                        }
                    }
                }

            }
        }

        String m = "";

        /**
         * Sends the oldest queued message, or repeats the last one sent ("" at first) when the
         * queue is empty.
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

    }

    public static void main(String[] args) {
        Mapper m = Mapper.getInstance();
        m.init("gridhost.example", "5040", "/SOPAC/GPS/CRTN_01/POS");
    }

}
