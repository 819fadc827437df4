// Stand-in for the NaradaBrokering client API (cgl.narada.matching.Profile).
package cgl.narada.matching;

import java.io.Serializable;

/**
 * A subscription: events whose topic equals this profile's topic match it.
 */
public class Profile implements Serializable {

    private final String topic;

    /**
     * The project only uses profile type 1, a string topic.
     */
    public Profile(int profileType, String topic) {
        this.topic = topic;
    }

    public String getTopic() {
        return topic;
    }
}
