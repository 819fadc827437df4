/*
 * Checks that Singleton keeps a separate counter per key, which returns 2 on a key's first call
 * and rises by 2 on each later one.
 */
package cgl.sensorgrid.gui.google;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class SingletonTest {

    @Test
    public void knownKeyGoesOnCountingAndNewKeyStartsItsOwn() {
        Singleton s = Singleton.getInstance();
        assertEquals(2, s.getValue("singleton-test-a"));
        assertEquals(4, s.getValue("singleton-test-a"));
        assertEquals(2, s.getValue("singleton-test-b"));
        assertEquals(6, s.getValue("singleton-test-a"));
    }
}
