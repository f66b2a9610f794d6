/*
 * Remote contract through which another process asks a running database engine to shut down.
 */
package com.ixnorel.bm4.enduser.ctrl;

import java.rmi.Remote;
import java.rmi.RemoteException;

public interface IDatabaseEngine extends Remote {
    public void close() throws RemoteException;
}
