/*
 * Holds a named resource and a map from context-group name to ContextGroup instance. The map is
 * filled by setContextGroupHM and read back by name, or whole through getContextGroupHM, which
 * returns the live map rather than a copy.
 */
package edu.ucsd.sopac.reason.grws.context;

import edu.ucsd.sopac.reason.grws.GRWS_Config;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class Resource implements GRWS_Config {

    private HashMap contextGroupHM = new HashMap(100);
    private String resourceName = null;

    public Resource(String resourceName) {
		this.resourceName = resourceName;
    }

    /**
     * Adding under an existing name replaces the earlier instance. After each put, every key then
     * in the map is printed to standard error in HashMap order.
     */
    public void setContextGroupHM(String contextGroup,
			  ContextGroup contextGroupInstance) {
		contextGroupHM.put(contextGroup, contextGroupInstance);

		String key;
		Iterator iter = contextGroupHM.entrySet().iterator();

		while ( iter.hasNext() ) {
		    Map.Entry entry = (Map.Entry)iter.next();
		    key = (String)entry.getKey();
		    System.err.println("scghm cg: " + key);
		}
    }

    public String getResourceName() {
		return(resourceName);
    }

    public HashMap getContextGroupHM() {
		return(contextGroupHM);
    }

    public ContextGroup getContextGroupInstance(String contextGroup) {
		return((ContextGroup)contextGroupHM.get(contextGroup));
    }
}
