// Stand-in tool for the NaradaBrokering broker stand-in: a subscriber that prints what a topic
// carries, to watch the project's publishers from a second process.
package cgl.narada.broker;

import cgl.narada.event.NBEvent;
import cgl.narada.service.ServiceException;
import cgl.narada.service.client.ClientService;
import cgl.narada.service.client.NBEventListener;
import cgl.narada.service.client.SessionService;

import java.util.Properties;

/**
 * Usage: Watch host port topic. Prints each event as "topic: payload {properties}" until killed.
 */
public class Watch {

    public static void main(String[] args) throws ServiceException {
        ClientService clientService = SessionService.getClientService((int) System.nanoTime());
        Properties props = new Properties();
        props.put("hostname", args[0]);
        props.put("portnum", args[1]);
        clientService.initializeBrokerCommunications(props, "niotcp");
        clientService.createEventConsumer(new NBEventListener() {
            public void onEvent(NBEvent nbEvent) {
                System.out.println(nbEvent.getContentSynopsis() + ": "
                        + new String(nbEvent.getContentPayload()) + " "
                        + nbEvent.getEventProperties());
            }
        }).subscribeTo(clientService.createProfile(1, args[2]));
        System.out.println("Watching " + args[2]);
    }
}
