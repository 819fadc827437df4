package cgl.sensorgrid.sopac.gps;

import cgl.sensorgrid.common.PropertyFile;

import java.io.InputStream;
import java.net.URL;
import java.util.Hashtable;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Reads the station RSS feed (URL setting "stations.rss.url"). Each item is one RTD network: its
 * title is the network name, with the server's ip and port and the comma-separated stations.
 */
public class GetStationsRSS {

    /**
     * The "ip", "port" and "stations" of the item titled network (any case); empty when the feed
     * has no such item. Errors are printed and give an empty table.
     */
    public Hashtable networkInfo(String network) {
        Hashtable info = new Hashtable();
        try {
            String url = PropertyFile.loadProperties("sensorgrid.properties").getProperty("stations.rss.url");
            InputStream in = new URL(url).openStream();
            NodeList items;
            try {
                items = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in)
                        .getElementsByTagName("item");
            } finally {
                in.close();
            }
            for (int i = 0; i < items.getLength(); i++) {
                Element item = (Element) items.item(i);
                if (text(item, "title").equalsIgnoreCase(network)) {
                    info.put("ip", text(item, "ip"));
                    info.put("port", text(item, "port"));
                    info.put("stations", text(item, "stations"));
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return info;
    }

    private String text(Element item, String name) {
        return item.getElementsByTagName(name).item(0).getTextContent().trim();
    }
}
