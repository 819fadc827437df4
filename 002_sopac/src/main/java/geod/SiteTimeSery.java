/*
 * One time series value of a site. It links a ReferenceFrame and a CoordinateFeature object and
 * carries the component, raw and start-epoch values with their sigmas, plus two timestamps.
 */
package geod;

import java.util.Date;

/**
 * One value of a site's coordinate time series, in a reference frame, for a coordinate feature;
 * Hibernate reaches the fields directly (see Geod.hbm.xml).
 */
public class SiteTimeSery {

	/**
	 * The id has no setter, so Java code cannot assign it; only direct field access fills it.
	 */
	private Long id;
	/**
	 * refFrame and coordFeature are object links, while siteCode sits beside them as a plain
	 * string, and nothing here keeps it equal to coordFeature's siteCode.
	 */
	private ReferenceFrame refFrame;
	private CoordinateFeature coordFeature;
	private String siteCode;
	private String tableCode;
	private Date obsTimestamp;
	private Date dbTimestamp;
	private String component;
	/**
	 * Each value is paired with its sigma: rawValue with rawSigma, and startEpochValue with
	 * startEpochSigma.
	 */
	private Double rawValue;
	private Double rawSigma;
	private Double startEpochValue;
	private Double startEpochSigma;

	public void setRefFrame(ReferenceFrame refFrame) { this.refFrame = refFrame; }
	public void setCoordFeature(CoordinateFeature coordFeature) { this.coordFeature = coordFeature; }
	public void setSiteCode(String siteCode) { this.siteCode = siteCode; }
	public void setTableCode(String tableCode) { this.tableCode = tableCode; }
	public void setObsTimestamp(Date obsTimestamp) { this.obsTimestamp = obsTimestamp; }
	public void setDbTimestamp(Date dbTimestamp) { this.dbTimestamp = dbTimestamp; }
	public void setComponent(String component) { this.component = component; }
	public void setRawValue(Double rawValue) { this.rawValue = rawValue; }
	public void setRawSigma(Double rawSigma) { this.rawSigma = rawSigma; }
	public void setStartEpochValue(Double startEpochValue) { this.startEpochValue = startEpochValue; }
	public void setStartEpochSigma(Double startEpochSigma) { this.startEpochSigma = startEpochSigma; }
}
