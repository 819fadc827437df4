/*
 * Describes one site: its code, validity dates, type, and a position as latitude, longitude and
 * height. siteCode is the only field with a getter.
 */
package geod;

import java.util.Date;

/** A geodetic site; Hibernate reaches the fields directly (see Geod.hbm.xml). */
public class Site {

	private String siteCode;
	private Date beginDate;
	private Date endDate;
	private String siteTypeCode;
	/**
	 * Latitude, longitude and height are stored as given, and the setters check no range or unit.
	 */
	private Double latitude;
	private Double longitude;
	private Double height;

	/**
	 * This is the only read access, so Java code can get a site's code back, for example to key
	 * sites by it.
	 */
	public String getSiteCode() { return siteCode; }
	public void setSiteCode(String siteCode) { this.siteCode = siteCode; }
	public void setBeginDate(Date beginDate) { this.beginDate = beginDate; }
	public void setEndDate(Date endDate) { this.endDate = endDate; }
	public void setSiteTypeCode(String siteTypeCode) { this.siteTypeCode = siteTypeCode; }
	public void setLatitude(Double latitude) { this.latitude = latitude; }
	public void setLongitude(Double longitude) { this.longitude = longitude; }
	public void setHeight(Double height) { this.height = height; }
}
