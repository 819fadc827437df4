/*
 * An immutable record of x, y and z and their three sigmas, all kept as strings.
 */
package edu.ucsd.sopac.reason.coords;

/**
 * Holds X,Y and Z coordinates as well as the sigma for each dimension
 */
public class XYZ {
    private String x = null;
    private String y = null;
    private String z = null;
    private String xSigma = null;
    private String ySigma = null;
    private String zSigma = null;

    /**
     * The arguments are stored as given without parsing or checks, so null or non-numeric text is
     * kept as is; positions come first, then sigmas in the same x, y, z order.
     */
    public XYZ(String x, String y, String z, String xSigma, String ySigma, String zSigma) {
        this.x = x;
        this.y = y;
        this.z = z;
        this.xSigma = xSigma;
        this.ySigma = ySigma;
        this.zSigma = zSigma;
    }

    public String getX() {
        return this.x;
    }

    public String getY() {
        return this.y;
    }

    public String getZ() {
        return this.z;
    }

    public String getXSigma() {
        return this.xSigma;
    }

    public String getYSigma() {
        return this.ySigma;
    }

    public String getZSigma() {
        return this.zSigma;
    }

}
