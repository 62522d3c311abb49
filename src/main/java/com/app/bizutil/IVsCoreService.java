/*
 * Remote service contract in the Android Binder style: it extends IInterface and every method
 * declares RemoteException, so any call can fail across the process boundary and callers must
 * handle that. It groups lifecycle calls (init, start, stop, reset, release), user id and token
 * setters, status queries returning booleans or ints, and keyed lookups by string. No
 * implementation or required call order is given here.
 */
package com.app.bizutil;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

import java.util.List;

/**
 * Extending IInterface means implementations must also provide asBinder().
 */
public interface IVsCoreService extends IInterface {

    void init() throws RemoteException;

    void start() throws RemoteException;

    void reset() throws RemoteException;

    void flush() throws RemoteException;

    void clearAll() throws RemoteException;

    int getVersion() throws RemoteException;

    public void setUserId(String userId) throws RemoteException;

    public void setToken(String token) throws RemoteException;

    public boolean isReady() throws RemoteException;

    public boolean isEnabled() throws RemoteException;

    public boolean setEnabled(boolean enabled) throws RemoteException;

    public boolean isInitialized() throws RemoteException;

    public void stop() throws RemoteException;

    public boolean shouldReload(String key) throws RemoteException;

    public boolean setNotify(boolean show) throws RemoteException;

    public boolean isConnected() throws RemoteException;

    public String getUserId() throws RemoteException;

    public int getState() throws RemoteException;

    public int getInt(String key) throws RemoteException;

    public int getIntValue(String key) throws RemoteException;

    public boolean hasPermission() throws RemoteException;

    public boolean containsKey(String key) throws RemoteException;

    public boolean isBound() throws RemoteException;

    public boolean isOnline() throws RemoteException;

    public boolean isSupported() throws RemoteException;

    public boolean isRunning() throws RemoteException;

    public int getSize() throws RemoteException;

    public int getPriority() throws RemoteException;

    public int getLevel() throws RemoteException;

    public int getMode() throws RemoteException;

    public int getIndex() throws RemoteException;

    public int getTotal() throws RemoteException;

    /**
     * Raw List: this contract does not fix the element type, so callers must cast each item.
     */
    public List getItems() throws RemoteException;

    /**
     * The values in this Bundle must be types a Bundle can parcel to cross the binder.
     */
    public Bundle getExtras() throws RemoteException;

    public boolean isPending() throws RemoteException;

    public boolean isActive() throws RemoteException;

    public boolean isValid() throws RemoteException;

    public void release() throws RemoteException;
}
