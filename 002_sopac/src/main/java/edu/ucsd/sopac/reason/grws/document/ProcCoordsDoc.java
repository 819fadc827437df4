/*
 * Builds a procCoordsDescription bean from up to four optional values; the class keeps no state,
 * so each call returns a new, separate element.
 */
package edu.ucsd.sopac.reason.grws.document;

import edu.ucsd.sopac.geodesy.GeographicRegionType;
import edu.ucsd.sopac.geodesy.ProcCoordsDescriptionType;
import edu.ucsd.sopac.geodesy.ProcSoftwareNameType;
import edu.ucsd.sopac.geodesy.ReferenceFrameType;
import edu.ucsd.sopac.reason.grws.GRWS_Config;

/**
 * The procCoordsDescription of a processed coordinates resource.
 */
public class ProcCoordsDoc implements GRWS_Config {

    /**
     * A null argument leaves its element out.
     */
    public ProcCoordsDescriptionType getProcCoordsDescriptionType(GeographicRegionType.Enum region,
            ReferenceFrameType.Enum refFrame, ProcSoftwareNameType.Enum software, String version) {
	// Factory.newInstance gives a free-standing bean that is not attached to any document, so the
	// caller must place it where it belongs.
	ProcCoordsDescriptionType pcdType = ProcCoordsDescriptionType.Factory.newInstance();
	if (region != null) pcdType.setGeographicRegion(region);
	if (refFrame != null) pcdType.setReferenceFrame(refFrame);
	if (software != null) pcdType.setProcSoftwareName(software);
	// Only null is skipped, so an empty version string is still written as an element.
	if (version != null) pcdType.setProcSoftwareVersion(version);
	return(pcdType);
    }
}
