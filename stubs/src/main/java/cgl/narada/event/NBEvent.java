// Stand-in for the NaradaBrokering client API (cgl.narada.event.NBEvent).
package cgl.narada.event;

import java.io.Serializable;

/**
 * An event: its topic (the content synopsis), its payload and its properties.
 */
public class NBEvent implements Serializable {

    private final Object contentSynopsis;
    private final byte[] contentPayload;
    private final EventProperties eventProperties = new EventProperties();

    public NBEvent(Object contentSynopsis, byte[] contentPayload) {
        this.contentSynopsis = contentSynopsis;
        this.contentPayload = contentPayload;
    }

    public Object getContentSynopsis() {
        return contentSynopsis;
    }

    public byte[] getContentPayload() {
        return contentPayload;
    }

    public EventProperties getEventProperties() {
        return eventProperties;
    }

    public boolean hasEventProperties() {
        return !eventProperties.isEmpty();
    }
}
