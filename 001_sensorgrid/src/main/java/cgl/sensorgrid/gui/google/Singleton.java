/*
 * Keeps one TestInner counter per key inside a single shared instance, created eagerly. getValue
 * creates the counter on first use and bumps it under a lock; main shows the sequence.
 */
package cgl.sensorgrid.gui.google;

import java.util.HashMap;

public class Singleton {

    class TestInner {
        private int value = 0;
        public int getValue() {
            // Each call adds 2 before returning, so the first call for a key gives 2 and the
            // second gives 4.
            value += 2;
            return value;
        }
    }

    private static Singleton instance = new Singleton();

    private HashMap table = new HashMap();

    private Object mutex = new Object();


    private Singleton() {

    }


    public int getValue(String key) {
        // The lock makes the check, insert and increment one step, so two threads cannot create
        // two counters for a key.
        synchronized (mutex) {
            TestInner ti = null;
            if (!table.containsKey(key)) {
                table.put(key, new TestInner());
            } else {
                System.out.println("Already in the table");
            }
            ti = (TestInner) table.get(key);
            return (ti.getValue());
        }
    }


    public static Singleton getInstance() {
        return instance;
    }

    public static void main(String[] args) {
        Singleton s = Singleton.getInstance();
        int value = s.getValue("test1");
        System.out.println("1 value for test1: " + value);

        value = s.getValue("test1");
        System.out.println("2 value for test1: " + value);

        value = s.getValue("test2");
        System.out.println("3 value for test2: " + value);

        value = s.getValue("test2");
        System.out.println("4 value for test2: " + value);

        value = s.getValue("test2");
        System.out.println("5 value for test2: " + value);

        // A new key starts over, so main prints 2, 4, 2, 4, 6 and then 2.
        value = s.getValue("test3");
        System.out.println("6 value for test2: " + value);

    }
}
