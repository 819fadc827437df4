/*
 * Stands in for the Oracle Spatial functions the geodesy SQL calls: MDSYS.SDO_GEOMETRY,
 * MDSYS.SDO_ELEM_INFO_ARRAY, MDSYS.SDO_ORDINATE_ARRAY and SDO_RELATE (mask=inside only).
 * geod.sql binds them as H2 aliases. A geometry is held as text: "gtype;srid;elem info;ordinates".
 */
package stubs.oracle;

import java.util.Arrays;
import java.util.stream.Collectors;

public class Sdo {

	public static String ordinateArray(double... ordinates) {
		return Arrays.stream(ordinates).mapToObj(Double::toString).collect(Collectors.joining(","));
	}

	public static String elemInfoArray(int... info) {
		return Arrays.stream(info).mapToObj(Integer::toString).collect(Collectors.joining(","));
	}

	public static String geometry(int gtype, int srid, String point, String elemInfo, String ordinates) {
		return gtype + ";" + srid + ";" + elemInfo + ";" + ordinates;
	}

	/** 'TRUE' when every vertex of geometry lies inside the polygon ring of window, else 'FALSE'. */
	public static String relate(String geometry, String window, String params) {
		if (!params.contains("mask=inside"))
			throw new IllegalArgumentException("the stand-in serves mask=inside only: " + params);
		double[] g = ordinates(geometry), ring = ordinates(window);
		for (int i = 0; i < g.length; i += 2)
			if (!inside(g[i], g[i + 1], ring))
				return "FALSE";
		return "TRUE";
	}

	/* ray casting: count the ring edges crossed by a ray from (x, y) towards +x */
	static boolean inside(double x, double y, double[] ring) {
		boolean in = false;
		for (int i = 0, j = ring.length - 2; i < ring.length; j = i, i += 2) {
			if ((ring[i + 1] > y) != (ring[j + 1] > y)
					&& x < (ring[j] - ring[i]) * (y - ring[i + 1]) / (ring[j + 1] - ring[i + 1]) + ring[i])
				in = !in;
		}
		return in;
	}

	static double[] ordinates(String geometry) {
		return Arrays.stream(geometry.split(";")[3].split(",")).mapToDouble(Double::parseDouble).toArray();
	}
}
