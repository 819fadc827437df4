/*
 * Holds one coordinate feature: its id, feature type, the site it belongs to and the time span it
 * covers. Values go in only through setters, and Java callers get none back.
 */
package geod;

import java.util.Date;

/** The feature a site's coordinates describe; Hibernate reaches the fields directly (see Geod.hbm.xml). */
public class CoordinateFeature {

	private Double coordinateFeatureId;
	private String featureTypeCode;
	private String siteCode;
	/**
	 * The begin and end timestamps bound the span, and nothing here checks that begin comes before
	 * end.
	 */
	private Date beginTimestamp;
	private Date endTimestamp;

	public void setCoordinateFeatureId(Double coordinateFeatureId) { this.coordinateFeatureId = coordinateFeatureId; }
	public void setFeatureTypeCode(String featureTypeCode) { this.featureTypeCode = featureTypeCode; }
	public void setSiteCode(String siteCode) { this.siteCode = siteCode; }
	public void setBeginTimestamp(Date beginTimestamp) { this.beginTimestamp = beginTimestamp; }
	public void setEndTimestamp(Date endTimestamp) { this.endTimestamp = endTimestamp; }
}
