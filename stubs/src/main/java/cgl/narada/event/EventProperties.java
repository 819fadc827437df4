// Stand-in for the NaradaBrokering client API (cgl.narada.event.EventProperties).
package cgl.narada.event;

import java.io.Serializable;
import java.util.Collections;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Named properties of an event, each with its value, last modifier and mutability. They travel
 * with the event to the subscribers.
 */
public class EventProperties implements Serializable {

    private final Map<Object, Object[]> properties = new LinkedHashMap<Object, Object[]>();

    /**
     * Sets a property that cannot be changed afterwards; setting an immutable property again
     * throws.
     */
    public synchronized void setImmutableProperty(Object name, Object value, Object creator)
            throws NBEventException {
        if (properties.containsKey(name) && !isMutable(name)) {
            throw new NBEventException("Property [" + name + "] is immutable");
        }
        properties.put(name, new Object[] {value, creator, Boolean.FALSE});
    }

    public synchronized Enumeration getPropertyNames() {
        return Collections.enumeration(properties.keySet());
    }

    public synchronized boolean isMutable(Object name) {
        Object[] property = properties.get(name);
        return property != null && ((Boolean) property[2]).booleanValue();
    }

    public synchronized Object getLastModifier(Object name) {
        Object[] property = properties.get(name);
        return property == null ? null : property[1];
    }

    synchronized boolean isEmpty() {
        return properties.isEmpty();
    }

    /**
     * The properties as {name=value, ...}.
     */
    public synchronized String toString() {
        StringBuilder sb = new StringBuilder("{");
        for (Map.Entry<Object, Object[]> e : properties.entrySet()) {
            sb.append(sb.length() > 1 ? ", " : "").append(e.getKey()).append('=')
                    .append(e.getValue()[0]);
        }
        return sb.append('}').toString();
    }
}
