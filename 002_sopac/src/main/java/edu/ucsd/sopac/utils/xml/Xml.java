package edu.ucsd.sopac.utils.xml;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import org.apache.log4j.Logger;
import org.apache.xmlbeans.XmlObject;
import org.apache.xmlbeans.XmlOptions;

/**
 * Validation and file output of XML bean documents.
 */
public class Xml {

    static Logger logger = Logger.getLogger(Xml.class);

    /**
     * Validates the document against its schema; each error found goes to the log.
     */
    public static boolean validateXml(XmlObject xmlObject) {
        ArrayList errors = new ArrayList();
        boolean valid = xmlObject.validate(new XmlOptions().setErrorListener(errors));
        for (int i = 0; i < errors.size(); i++) {
            logger.error("validateXml: " + errors.get(i));
        }
        return valid;
    }

    /**
     * Saves the document with the given options to the file at path; false if it cannot be written.
     */
    public static boolean printXmlToFile(XmlObject xmlObject, XmlOptions xmlOptions, String path) {
        try {
            xmlObject.save(new File(path), xmlOptions);
            return true;
        }
        catch (IOException ex) {
            logger.error("printXmlToFile: " + path + ": " + ex);
            return false;
        }
    }
}
