package cgl.sensorgrid.ryo;

import cgl.narada.event.NBEvent;
import cgl.narada.service.ServiceException;
import cgl.sensorgrid.sopac.gps.filters.Filter;
import cgl.sensorgrid.sopac.gps.filters.ryo2asciiFilter;

import java.util.StringTokenizer;

/**
 * Subscribes to a network's RYO topic and publishes each message's records on its ASCII topic,
 * followed by an EOF line. A record is tab-separated: station, date, time, X, Y, Z, T,
 * latitude and longitude in decimal degrees, then the height and the quality, variance and
 * satellite text as ryo2asciiConverter writes them.
 */
public class RyoToAsciiConverter extends Filter {

    public RyoToAsciiConverter(int entityId, String nbHost, String nbPort, String ryoTopic,
                               String asciiTopic) {
        this.entityId = entityId;
        setNbHost(nbHost);
        setNbPort(nbPort);
        setSubTopic(ryoTopic);
        setPubTopic(asciiTopic);
    }

    public void initializeSubscriber() {
        try {
            initPublisher();
            initSubscriber();
        } catch (ServiceException ex) {
            ex.printStackTrace();
        }
    }

    public void onEvent(NBEvent nbEvent) {
        if ((nbEvent == null) || (nbEvent.getContentPayload() == null)) {
            return;
        }
        String ascii = "";
        StringTokenizer st = new StringTokenizer(ryo2asciiFilter.decode(nbEvent.getContentPayload()), "\n");
        while (st.hasMoreTokens()) {
            // ryo2asciiConverter's fields: date, time, station, index, count, X, Y, Z, T,
            // latitude and longitude in radians, and the rest.
            String[] f = st.nextToken().split("\t");
            ascii += f[2] + "\t" + f[0] + "\t" + f[1] + "\t" + f[5] + "\t" + f[6] + "\t" + f[7]
                    + "\t" + f[8] + "\t" + Math.toDegrees(Double.parseDouble(f[9]))
                    + "\t" + Math.toDegrees(Double.parseDouble(f[10])) + "\t" + f[11] + "\n";
        }
        if (ascii.length() > 0) {
            publish((ascii + "EOF\n").getBytes());
        }
    }
}
