// Stand-in for the NaradaBrokering client API (cgl.narada.service.ServiceException).
package cgl.narada.service;

/**
 * Thrown when the client cannot reach or talk to the broker.
 */
public class ServiceException extends Exception {

    public ServiceException(String message) {
        super(message);
    }

    public ServiceException(String message, Throwable cause) {
        super(message, cause);
    }
}
