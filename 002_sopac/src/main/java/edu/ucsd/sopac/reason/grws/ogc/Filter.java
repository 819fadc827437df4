package edu.ucsd.sopac.reason.grws.ogc;

import org.apache.xmlbeans.XmlObject;

/**
 * The OGC filter of a GRWS request, as an XML bean.
 */
public class Filter {

	private XmlObject filterXmlBean;

	public Filter(XmlObject filterXmlBean) {
		this.filterXmlBean = filterXmlBean;
	}

	public XmlObject getFilterXmlBean() {
		return filterXmlBean;
	}
}
