/*
 * Holds one site code together with a map from epoch strings to XYZ values for that site.
 */
package edu.ucsd.sopac.reason.coords;

import edu.ucsd.sopac.reason.grws.GRWS_Config;

import java.util.HashMap;

/**
 * Hold site epoch HashMap
 */
public class SiteCoords
        implements GRWS_Config {
    private HashMap epoch_xyz_HM = new HashMap(10000);
    private String siteCode = null;
    private String epoch = null;
    private XYZ xyz = null;

    public SiteCoords(String siteCode) {
        this.siteCode = siteCode;
    }

    /**
     * Storing an epoch that is already present replaces its earlier XYZ.
     */
    public void setEpoch_XYZ_HM(String epoch, XYZ xyz) {
        epoch_xyz_HM.put(epoch, xyz);
    }

    public String getSiteCode() {
        return siteCode;
    }

    /**
     * Returns the field itself, so changes the caller makes to the map are visible here.
     */
    public HashMap getEpoch_XYZ_HM() {
        return epoch_xyz_HM;
    }
}
