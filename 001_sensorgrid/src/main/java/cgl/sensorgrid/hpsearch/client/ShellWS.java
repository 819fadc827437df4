/*
 * Remote interface of the shell service: its three operations each take two strings, return a
 * string and may throw RemoteException.
 */
package cgl.sensorgrid.hpsearch.client;

import java.rmi.RemoteException;

public interface ShellWS extends java.rmi.Remote {

    public java.lang.String execute(java.lang.String in0, java.lang.String in1) throws RemoteException;
    public java.lang.String submit(java.lang.String in0, java.lang.String in1) throws RemoteException;
    public java.lang.String executeScript(java.lang.String in0, java.lang.String in1) throws RemoteException;
}
