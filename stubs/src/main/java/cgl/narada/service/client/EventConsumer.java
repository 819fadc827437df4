// Stand-in for the NaradaBrokering client API (cgl.narada.service.client.EventConsumer).
package cgl.narada.service.client;

import cgl.narada.event.NBEvent;
import cgl.narada.matching.Profile;
import cgl.narada.service.ServiceException;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Subscribes its listener to topics of its client's broker connection.
 */
public class EventConsumer {

    private final ClientService clientService;
    private final NBEventListener listener;
    private final Set<String> topics = new CopyOnWriteArraySet<String>();

    EventConsumer(ClientService clientService, NBEventListener listener) {
        this.clientService = clientService;
        this.listener = listener;
    }

    /**
     * Returns once the broker has registered the subscription.
     */
    public void subscribeTo(Profile profile) throws ServiceException {
        topics.add(profile.getTopic());
        clientService.subscribe(profile.getTopic());
    }

    public void unSubscribe(Profile profile) throws ServiceException {
        topics.remove(profile.getTopic());
        clientService.unsubscribe(profile.getTopic());
    }

    boolean isSubscribedTo(Object topic) {
        return topics.contains(topic);
    }

    void deliver(NBEvent nbEvent) {
        if (isSubscribedTo(nbEvent.getContentSynopsis())) {
            listener.onEvent(nbEvent);
        }
    }
}
