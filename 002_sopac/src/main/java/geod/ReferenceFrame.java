/*
 * Keeps one reference frame: its code, text description, publication id and official flag, all set
 * only through setters.
 */
package geod;

/** A reference frame; Hibernate reaches the fields directly (see Geod.hbm.xml). */
public class ReferenceFrame {

	private String referenceFrameCode;
	private String description;
	private Double referenceFramePublicationId;
	/**
	 * The indicator is an Integer, not a boolean, so any whole number or null is stored as it is.
	 */
	private Integer officialIndicator;

	public void setReferenceFrameCode(String referenceFrameCode) { this.referenceFrameCode = referenceFrameCode; }
	public void setDescription(String description) { this.description = description; }
	public void setReferenceFramePublicationId(Double referenceFramePublicationId) { this.referenceFramePublicationId = referenceFramePublicationId; }
	public void setOfficialIndicator(Integer officialIndicator) { this.officialIndicator = officialIndicator; }
}
