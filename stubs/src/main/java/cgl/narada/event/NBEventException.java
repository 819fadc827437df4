// Stand-in for the NaradaBrokering client API (cgl.narada.event.NBEventException).
package cgl.narada.event;

/**
 * Thrown when an event property cannot be set.
 */
public class NBEventException extends Exception {

    public NBEventException(String message) {
        super(message);
    }
}
