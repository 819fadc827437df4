/*
 * Checks a resource name, a context group and a context id against a catalog XML document parsed
 * from a URL. isContextIdValid reloads the document on each call and walks the resources, then
 * their contexts, then the ids. It records its progress in public flags as well as in its return
 * value.
 */
package edu.ucsd.sopac.reason.asa.resources;

import edu.ucsd.sopac.grws.ContextGroupType;
import edu.ucsd.sopac.grws.ContextType;
import edu.ucsd.sopac.grws.ResourceContextCatalogDocument;
import edu.ucsd.sopac.grws.ResourceContextCatalogType;
import edu.ucsd.sopac.grws.ResourceNameType;
import edu.ucsd.sopac.grws.ResourceType;

import java.io.IOException;
import java.math.BigInteger;
import java.net.URL;

import org.apache.xmlbeans.XmlException;
import org.apache.xmlbeans.XmlNonNegativeInteger;

public class ResourceContextCatalog {

	/**
	 * Each instance reads the catalog at its own URL.
	 */
	private URL url;
	private ResourceContextCatalogDocument rccd = null;
	
	/**
	 * The flags are only ever set to true and never reset, so they can carry over from one call to
	 * the next; validContextGroup stays true when the group matched but no id did.
	 */
	public boolean validResource = false;
	public boolean validContextGroup = false;
	public boolean validContextId = false;
	
    public ResourceContextCatalog(URL url) {
    	this.url = url;
    }
    
    private boolean setResourceContextCatalogDoc() {
    	try {
	    	// Called on every check, so the catalog is fetched and parsed again each time; a parse
	    	// or read failure makes the check return false.
	    	rccd = ResourceContextCatalogDocument.Factory.parse(url);
	    	return true;
        }
    	catch(XmlException xe){
    		xe.printStackTrace();
    		return false;
    	}
    	catch(IOException ioe){
    		ioe.printStackTrace();
    		return false;
    	}
    }
    
    public boolean isContextIdValid(String userResource, String userContextGroup, int userContextId){
    	
    	// finding out what resource name we have
		if(!setResourceContextCatalogDoc())
			return false;
		ResourceContextCatalogType rci = rccd.getResourceContextCatalog();

		// find current resource
        ResourceType[] rt = rci.getResourceArray();
        for(int i=0; i<rt.length; ++i){
        	ResourceNameType rnt =  rt[i].xgetName();
        	String resourceName = rnt.getStringValue();
        	if(resourceName.equals(userResource)){
        	        ContextType[] ct = rt[i].getContextArray();
        	        // loop to find current context group
        		for(int j=0; j<ct.length; ++j){
        			ContextGroupType cnt = ct[j].xgetContextGroup();
        			String contextGroup = cnt.getStringValue();
        			
        			if(contextGroup.equals(userContextGroup)){
        				validContextGroup = true;
        				XmlNonNegativeInteger[] contextIds = ct[j].xgetContextIdArray();
        				for(int k=0; k<contextIds.length; ++k){
    			            // intValue keeps only the low 32 bits, so an id beyond the int range
    			            // is compared in truncated form.
    			            BigInteger urlContextId = contextIds[k].getBigIntegerValue();
	    			        if((urlContextId).intValue() == userContextId){
	    			        	validContextId = true;
	    			        	return true;
	    			        }
        				}
        			} // end if context group
        		} // end for loop
        	} // end if resource
        } // end resource for loop
        
        // Reached when no resource name, group and id all match; the search continues through
        // later resources with the same name before giving up.
        return false;
    }

	
	public static void main(String[] args) {
			
	}

}
