/*
 * Records where a coordinate series came from: processing software, table code, author and three
 * timestamps. All of them are written through setters, and no Java code reads them back.
 */
package geod;

import java.util.Date;

/** Where a coordinate series came from; Hibernate reaches the fields directly (see Geod.hbm.xml). */
public class CoordinateSource {

	/**
	 * Every field is a boxed type or a reference, so any setter accepts null and stores it as
	 * given.
	 */
	private Double coordinateSourceId;
	private String processingSoftwareCode;
	private String tableCode;
	/**
	 * The creation, last update and db timestamps are separate values, and no setter derives one
	 * from another or compares them.
	 */
	private Date creationTimestamp;
	private Date lastUpdateTimestamp;
	private Date dbTimestamp;
	private String authorId;

	public void setCoordinateSourceId(Double coordinateSourceId) { this.coordinateSourceId = coordinateSourceId; }
	public void setProcessingSoftwareCode(String processingSoftwareCode) { this.processingSoftwareCode = processingSoftwareCode; }
	public void setTableCode(String tableCode) { this.tableCode = tableCode; }
	public void setCreationTimestamp(Date creationTimestamp) { this.creationTimestamp = creationTimestamp; }
	public void setLastUpdateTimestamp(Date lastUpdateTimestamp) { this.lastUpdateTimestamp = lastUpdateTimestamp; }
	public void setDbTimestamp(Date dbTimestamp) { this.dbTimestamp = dbTimestamp; }
	public void setAuthorId(String authorId) { this.authorId = authorId; }
}
