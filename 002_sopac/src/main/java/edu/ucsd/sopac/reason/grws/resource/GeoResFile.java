/*
 * Holds one file's URL, format, type, size and creation date, and on request writes them as a new
 * geophysicalResourceFile element into a given XMLBeans collection. The element is identified by
 * the creation date as an epoch string, and the other values go into a grfProduct metadata
 * property.
 */
package edu.ucsd.sopac.reason.grws.resource;

import edu.ucsd.sopac.grws.GeophysicalResourceFileCollectionType;
import edu.ucsd.sopac.grws.GeophysicalResourceFileType;
import edu.ucsd.sopac.grws.GmlMetaDataPropertyType;
import edu.ucsd.sopac.grws.GrfProductType;
import edu.ucsd.sopac.utils.dateTime.ConvertDate;

import java.math.BigDecimal;
import java.util.Date;

import javax.xml.namespace.QName;

import org.apache.log4j.Logger;

/**
 *
 * A class for storing JavaBean information representing a geophysical resource file.
 */

public class GeoResFile
{
	private String format;
	private java.math.BigDecimal size;
	private String dcType;
	private Date fileCreateDate;
	private String url;
	private GeophysicalResourceFileType grfType;
    static Logger logger = Logger.getLogger(GeoResFile.class);
	
	/**
	 * Stores the values unchecked; fileCreateDate must be non-null before
	 * setGeophysicalResourceFileType, because Calendar.setTime dereferences it.
	 */
	public GeoResFile(
			String url, 
			String format, 
			String dcType, 
			java.math.BigDecimal size,
			Date fileCreateDate)
	{
		this.format = format;
		this.dcType = dcType;
		this.size = size;
		this.fileCreateDate = fileCreateDate;
        this.url = url;
    }

    /**
     * Create a geophysicalResourceFile object.
     */
    public boolean setGeophysicalResourceFileType(GeophysicalResourceFileCollectionType grfcType)
    {
        // The XMLBeans date setter takes a Calendar, so the Date is copied into one using the
        // default time zone.
        java.util.Calendar gc = java.util.Calendar.getInstance();
		gc.setTime(fileCreateDate);

		String epochDate = new ConvertDate().epochStringFrom_dbDate(this.fileCreateDate);
		// Each call appends a new element, so calling twice gives two file elements and grfType
		// keeps only the latest.
		this.grfType = grfcType.addNewGeophysicalResourceFile();
		this.grfType.addNewGeophysicalResourceFileIdentification().
			addNewGeophysicalResourceFileIdentifier().addNewGeophysicalResourceIdentifierGroup().
			addGeophysicalResourceIdentifier(epochDate);

        GmlMetaDataPropertyType metaData = this.grfType.addNewGeophysicalResourceFileMetaData();
        metaData.addNewMetadataStandardName().setStringValue("picosProductMetadata");

        // substitute replaces the generic metadataProperty element with a grfProduct element of
        // GrfProductType, which is what makes the cast hold.
        GrfProductType grfProductType = (GrfProductType)metaData.addNewMetadataProperty().substitute
            (new QName("http://grws-ns.example/grws", "grfProduct"), GrfProductType.type);
        grfProductType.setFormat(this.format);
        grfProductType.setDcType(this.dcType);
        grfProductType.setSize(this.size);
        grfProductType.setFileCreateDt(gc);
        grfProductType.setFileName(this.url);

		// Always returns true; there is no failure result.
		return true;
    }

	/**
	 * Returns null until setGeophysicalResourceFileType has run.
	 */
	public GeophysicalResourceFileType getGeophysicalResourceFileType() { return this.grfType; }
	public String getFormat() { return this.format; }
	public String get_dcType() { return this.dcType; }
	public java.math.BigDecimal getSize() { return this.size; }
	public Date getFileCreateDate() { return this.fileCreateDate; }

}
