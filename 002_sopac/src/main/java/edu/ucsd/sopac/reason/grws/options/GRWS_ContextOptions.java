package edu.ucsd.sopac.reason.grws.options;

import edu.ucsd.sopac.grws.GrwsContextType;
import edu.ucsd.sopac.reason.grws.GRWS_Config;

import java.util.HashMap;

import org.apache.xmlbeans.XmlCursor;
import org.apache.xmlbeans.XmlOptions;

/**
 * Adds the GRWS namespace declarations and the schema location to a GrwsContext.
 */
public class GRWS_ContextOptions extends XmlOptions implements GRWS_Config
{   
    /**
     * Adds the GRWS namespace declaration, plus the geodesy one for "procCoords", and the
     * xsi:schemaLocation attribute to the context element.
     */
    public void setSuggestedPrefixes(GrwsContextType grwscType, String resourceType)
    {
        // Construct the suggested prefix map.
        HashMap suggestedMap = new HashMap();

        // Add suggested prefixes here.
        suggestedMap.put("http://grws-ns.example/grws", "grws");

        XmlCursor c = grwscType.newCursor();
        // Steps past the element's start token so the namespaces and attribute inserted below land
        // on the context element itself, not before it.
        c.toNextToken();
        c.insertNamespace( "grws", "http://grws-ns.example/grws" );

        // resourceType must not be null, since equals is called on it.
        if (resourceType.equals( "procCoords" ))
        {
            c.insertNamespace( "geod", "http://grws-ns.example/geodesy" );
        }
        else if (resourceType.equals( "geophysicalResourceFileCollection" ))
        {
            // No additional namespace is needed for file collections.
        }
        // The schemaLocation value pairs the GRWS namespace URI with its schema URL, separated by
        // a space.
        c.insertAttributeWithValue( "schemaLocation", "http://www.w3.org/2001/XMLSchema-instance", "http://grws-ns.example/grws http://grws-ns.example/ns/geodesy/reason/grws/1.0.1/grwsContext.xsd" );
        // Releases the cursor once all insertions are done.
        c.dispose();
    }
}
