package edu.ucsd.sopac.reason.grws.context;

import edu.ucsd.sopac.reason.grws.GRWS_Config;

/**
 * One context group of a resource (see Resource).
 */
public class ContextGroup implements GRWS_Config {

    private String contextGroupName = null;

    public ContextGroup(String contextGroupName) {
		this.contextGroupName = contextGroupName;
    }

    public String getContextGroupName() {
		return(contextGroupName);
    }
}
