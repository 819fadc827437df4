// Stand-in for the NaradaBrokering client API (cgl.narada.service.client.EventProducer).
package cgl.narada.service.client;

import cgl.narada.event.NBEvent;
import cgl.narada.service.ServiceException;

/**
 * Builds events and publishes them through its client's broker connection. Event ids, template
 * ids and timestamps are only recorded: nothing in the project reads them.
 */
public class EventProducer {

    private final ClientService clientService;
    private boolean suppressRedistributionToSource;
    private String synopsis;
    private boolean generateEventIdentifier;
    private int templateId;
    private boolean disableTimestamp;

    EventProducer(ClientService clientService) {
        this.clientService = clientService;
    }

    public void generateEventIdentifier(boolean generate) {
        generateEventIdentifier = generate;
    }

    public void setTemplateId(int templateId) {
        this.templateId = templateId;
    }

    public void setDisableTimestamp(boolean disable) {
        disableTimestamp = disable;
    }

    /**
     * When true, the broker does not hand this client's own events back to it.
     */
    public void setSuppressRedistributionToSource(boolean suppress) {
        suppressRedistributionToSource = suppress;
    }

    /**
     * Sets the topic of the events built by generateEvent(byte[]).
     */
    public void setContentSynopsisInfo(int synopsisType, String synopsis) {
        this.synopsis = synopsis;
    }

    public NBEvent generateEvent(int synopsisType, Object synopsis, byte[] payload)
            throws ServiceException {
        return new NBEvent(synopsis, payload);
    }

    public NBEvent generateEvent(byte[] payload) throws ServiceException {
        return new NBEvent(synopsis, payload);
    }

    public void publishEvent(NBEvent nbEvent) throws ServiceException {
        clientService.send(new Object[] {"publish", suppressRedistributionToSource, nbEvent});
    }
}
