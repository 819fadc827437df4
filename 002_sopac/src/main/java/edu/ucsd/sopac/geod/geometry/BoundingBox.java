package edu.ucsd.sopac.geod.geometry;

/**
 * A box in longitude and latitude. Each corner is {longitude, latitude}, the x, y order of
 * Oracle Spatial ordinates.
 */
public class BoundingBox {

	public double[] bottomLeft, topLeft, topRight, bottomRight;

	public BoundingBox(double west, double south, double east, double north) {
		bottomLeft = new double[] { west, south };
		topLeft = new double[] { west, north };
		topRight = new double[] { east, north };
		bottomRight = new double[] { east, south };
	}
}
