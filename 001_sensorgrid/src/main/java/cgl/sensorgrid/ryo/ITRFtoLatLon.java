package cgl.sensorgrid.ryo;

/**
 * Earth-centred ITRF coordinates to geodetic latitude, longitude and height on the WGS84
 * ellipsoid.
 */
public class ITRFtoLatLon {
    private static final double A = 6378137.0;
    private static final double F = 1 / 298.257223563;
    private static final double E2 = F * (2 - F);

    /**
     * X, Y, Z in metres give {latitude, longitude} in radians and the ellipsoidal height in
     * metres. The latitude is refined from its spherical guess until it settles.
     */
    public double[] GetLatLonHeightRadians(double x, double y, double z) {
        double p = Math.sqrt(x * x + y * y);
        double lon = Math.atan2(y, x);
        double lat = Math.atan2(z, p * (1 - E2));
        double h = 0;
        for (int i = 0; i < 10; i++) {
            double sin = Math.sin(lat);
            double n = A / Math.sqrt(1 - E2 * sin * sin);
            h = p / Math.cos(lat) - n;
            lat = Math.atan2(z, p * (1 - E2 * n / (n + h)));
        }
        return new double[] {lat, lon, h};
    }
}
