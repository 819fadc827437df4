// Stand-in for the NaradaBrokering client API (cgl.narada.service.client.NBEventListener).
package cgl.narada.service.client;

import cgl.narada.event.NBEvent;

/**
 * Receives the events of the topics its consumer subscribed to.
 */
public interface NBEventListener {

    void onEvent(NBEvent nbEvent);
}
