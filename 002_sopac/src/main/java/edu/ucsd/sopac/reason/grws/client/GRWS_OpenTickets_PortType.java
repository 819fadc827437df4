package edu.ucsd.sopac.reason.grws.client;

/**
 * Remote contract of the GRWS_OpenTickets port. No operation of it is called here.
 */
public interface GRWS_OpenTickets_PortType extends java.rmi.Remote {
}
