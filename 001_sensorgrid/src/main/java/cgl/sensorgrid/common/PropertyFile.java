/*
 * Reads a named properties resource through this class's class loader and returns its settings, or
 * throws FileNotFoundException when no such resource exists.
 */
package cgl.sensorgrid.common;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * Loads a settings file, such as sensorgrid.properties, from the classpath.
 */
public class PropertyFile {

    public static Properties loadProperties(String name) throws IOException {
        InputStream in = PropertyFile.class.getClassLoader().getResourceAsStream(name);
        if (in == null) {
            throw new FileNotFoundException(name + " is not on the classpath");
        }
        // The finally block closes the stream whether load succeeds or throws, so a malformed file
        // still releases the resource.
        try {
            Properties properties = new Properties();
            properties.load(in);
            return properties;
        } finally {
            in.close();
        }
    }
}
