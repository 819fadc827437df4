package cgl.sensorgrid.ryo;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class ITRFtoLatLonTest {

    @Test
    public void earthCentredPointsGiveTheirGeodeticPosition() {
        ITRFtoLatLon itrf = new ITRFtoLatLon();
        assertArrayEquals(new double[] {0, 0, 0}, itrf.GetLatLonHeightRadians(6378137.0, 0, 0), 1e-9);
        // 33.746 N, 117.867 W, 30 m above the WGS84 ellipsoid.
        double[] llh = itrf.GetLatLonHeightRadians(-2481530.0772, -4693329.3875, 3523071.3257);
        assertEquals(33.746, Math.toDegrees(llh[0]), 1e-9);
        assertEquals(-117.867, Math.toDegrees(llh[1]), 1e-9);
        assertEquals(30.0, llh[2], 1e-4);
    }
}
