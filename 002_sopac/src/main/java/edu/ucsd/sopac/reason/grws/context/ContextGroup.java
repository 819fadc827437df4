package edu.ucsd.sopac.reason.grws.context;

import edu.ucsd.sopac.reason.grws.GRWS_Config;

/**
 * One context group of a resource (see Resource).
 */
public class ContextGroup implements GRWS_Config {
}
