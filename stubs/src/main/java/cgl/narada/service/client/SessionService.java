// Stand-in for the NaradaBrokering client API (cgl.narada.service.client.SessionService).
package cgl.narada.service.client;

import cgl.narada.service.ServiceException;

/**
 * Hands out one client per call. The service configuration file is only recorded: this
 * stand-in needs no configuration.
 */
public class SessionService {

    private static String serviceConfigurationLocation;

    public static void setServiceConfigurationLocation(String location) {
        serviceConfigurationLocation = location;
    }

    public static ClientService getClientService(int entityId) throws ServiceException {
        return new ClientService(entityId);
    }

    public static ClientService getClientService(int entityId, String serviceConfigFile)
            throws ServiceException {
        setServiceConfigurationLocation(serviceConfigFile);
        return new ClientService(entityId);
    }
}
