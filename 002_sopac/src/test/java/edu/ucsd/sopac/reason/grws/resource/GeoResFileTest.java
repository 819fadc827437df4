/*
 * Builds an empty geophysical resource file collection and appends two GeoResFile entries to its
 * collection type. It validates the document, serializes it, and parses the text back through
 * GeoResFileCollDoc. The checks on the first file are therefore made on the XML as written: its
 * identifier, its metadata standard name and its grfProduct fields.
 */
package edu.ucsd.sopac.reason.grws.resource;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import edu.ucsd.sopac.grws.GeophysicalResourceFileType;
import edu.ucsd.sopac.grws.GrfProductType;
import edu.ucsd.sopac.reason.grws.document.GeoResFileCollDoc;
import edu.ucsd.sopac.utils.dateTime.ConvertDate;

import java.math.BigDecimal;
import java.util.Date;

import org.junit.Test;

public class GeoResFileTest {

    @Test
    public void filesWithProductMetadataJoinTheCollection() {
        GeoResFileCollDoc collDoc = new GeoResFileCollDoc();
        assertTrue(collDoc.setGeophysicalResourceFileCollectionType());
        Date created = new Date(1109678400000L);
        GeoResFile first = new GeoResFile("http://localhost/logs/abcd_20050301.log", "ascii", "text", new BigDecimal("2048"), created);
        GeoResFile second = new GeoResFile("http://localhost/logs/efgh_20050301.log", "ascii", "text", new BigDecimal("1024"), new Date(0));
        // Each call appends its file to the collection passed in, so call order gives array order:
        // first at index 0.
        assertTrue(first.setGeophysicalResourceFileType(collDoc.getGeophysicalResourceFileCollectionType()));
        assertTrue(second.setGeophysicalResourceFileType(collDoc.getGeophysicalResourceFileCollectionType()));
        assertTrue(collDoc.getGeophysicalResourceFileCollectionDocument().validate());

        // each call appends one file; its identifier is the epoch string of its creation date
        String xml = collDoc.getGeophysicalResourceFileCollectionDocument().xmlText();
        assertTrue(xml, xml.startsWith("<grws:geophysicalResourceFileCollection"));
        // Parsing the serialized text back checks what the XML holds, not the objects still in
        // memory.
        GeophysicalResourceFileType[] files = new GeoResFileCollDoc(xml).getGeophysicalResourceFileCollectionType().getGeophysicalResourceFileArray();
        assertEquals(2, files.length);
        assertEquals(new ConvertDate().epochStringFrom_dbDate(created), files[0].getGeophysicalResourceFileIdentification()
                     .getGeophysicalResourceFileIdentifier().getGeophysicalResourceIdentifierGroup().getGeophysicalResourceIdentifierArray(0));
        // the metadata property is a grws:grfProduct, read back as GrfProductType
        GrfProductType product = (GrfProductType) files[0].getGeophysicalResourceFileMetaData().getMetadataProperty();
        assertEquals("picosProductMetadata", files[0].getGeophysicalResourceFileMetaData().getMetadataStandardName().getStringValue());
        assertEquals("http://localhost/logs/abcd_20050301.log", product.getFileName());
        assertEquals(new BigDecimal("2048"), product.getSize());
        // The product stores the creation date as a Calendar, and getTime turns it back into a
        // Date for comparison.
        assertEquals(created, product.getFileCreateDt().getTime());
    }
}
