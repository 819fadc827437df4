/*
 * Holds the state for one map view: a MapBean, station name and coordinate strings, a DemoRunner,
 * and the chosen network with its map center. setNetworkName also sets lat and lon for three known
 * networks; the other members just store and return values.
 */
package cgl.sensorgrid.gui.google;

public class HolderBean {
    private MapBean bean;
    private String stationNames = "";
    private String coords = "";
    private DemoRunner demoRunner;
    private String networkName;
    private double lat;
    private double lon;

    public void setBean(MapBean bean) {
        this.bean = bean;
    }

    public void setStationNames(String stationNames) {
        this.stationNames = stationNames;
    }

    public void setCoords(String coords) {
        this.coords = coords;
    }

    public void setDemoRunner(DemoRunner demoRunner) {
        this.demoRunner = demoRunner;
    }

    public void setNetworkName(String networkName) {
        this.networkName = networkName;
        //Set lat lon of network center
        if (networkName != null &&
                !networkName.equalsIgnoreCase("none")) {
            // Names match case-insensitively. Null, "none" or an unknown name leave lat and lon as
            // they were (0.0 if never set). A later setLat or setLon overrides the center chosen
            // here.
            if (networkName.equalsIgnoreCase("sdcrtn")) {
                lat = 33.04223474594187;
                lon = -116.85954504027302;
            } else if (networkName.equalsIgnoreCase("ricrtn")) {
                lat = 33.732486413556785;
                lon = -116.38688796770757;
            } else if (networkName.equalsIgnoreCase("ocrtn")) {
                lat = 33.662326165777316;
                lon = -117.93571261259956;
            }
        }
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public void setLon(double lon) {
        this.lon = lon;
    }

    public MapBean getBean() {
        return bean;
    }

    public String getStationNames() {
        return stationNames;
    }

    public String getCoords() {
        return coords;
    }

    public DemoRunner getDemoRunner() {
        return demoRunner;
    }

    public String getNetworkName() {
        return networkName;
    }

    public double getLat() {
        return lat;
    }

    public double getLon() {
        return lon;
    }
}
