package com.app.bizutil;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;
import android.telephony.NeighboringCellInfo;

import java.util.List;

/**
 * The caller's side of TelephonyStub: each IVsCoreService method is sent over the binder as the
 * transaction code that TelephonyStub.onTransact dispatches to it.
 */
final class TelephonyProxy implements IVsCoreService {
	/**
	 * Written first in every request; the receiving side checks it against its own descriptor, so
	 * it must match exactly.
	 */
	private static final String DESCRIPTOR = "com.android.internal.telephony.ITelephony";
	/**
	 * Marks a call without an argument, since null is a valid String argument that must still be
	 * written.
	 */
	private static final Object NONE = new Object();
	private final IBinder remote;

	TelephonyProxy(IBinder remote) {
		this.remote = remote;
	}

	public IBinder asBinder() {
		return remote;
	}

	/** Sends the call with no argument (NONE), a String or a Boolean; the reply is read past its exception header. */
	private Parcel call(int code, Object arg) throws RemoteException {
		// data is always recycled here. reply goes back to the caller, which must recycle it after
		// reading.
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try {
			data.writeInterfaceToken(DESCRIPTOR);
			// A boolean goes on the wire as the int 1 or 0.
			if (arg instanceof Boolean) {
				data.writeInt(((Boolean) arg).booleanValue() ? 1 : 0);
			} else if (arg != NONE) {
				data.writeString((String) arg);
			}
			// Flags 0 make the call synchronous: transact returns once the reply is filled.
			remote.transact(code, data, reply, 0);
			// Throws the exception the remote side reported, if any; otherwise the reply stands at
			// the return value.
			reply.readException();
			return reply;
		} finally {
			data.recycle();
		}
	}

	private int callInt(int code, Object arg) throws RemoteException {
		Parcel reply = call(code, arg);
		int value = reply.readInt();
		// Read before recycling, since a recycled parcel must not be read.
		reply.recycle();
		return value;
	}

	/**
	 * These codes must stay in step with TelephonyStub.onTransact; changing a number sends the
	 * call to another method.
	 */
	public void setUserId(String userId) throws RemoteException { call(1, userId).recycle(); }
	public void setToken(String token) throws RemoteException { call(2, token).recycle(); }
	public boolean isBound() throws RemoteException { return callInt(3, NONE) != 0; }
	public boolean setEnabled(boolean enabled) throws RemoteException { return callInt(4, Boolean.valueOf(enabled)) != 0; }
	public boolean isOnline() throws RemoteException { return callInt(5, NONE) != 0; }
	public void start() throws RemoteException { call(6, NONE).recycle(); }
	public void stop() throws RemoteException { call(7, NONE).recycle(); }
	public boolean isReady() throws RemoteException { return callInt(8, NONE) != 0; }
	public boolean hasPermission() throws RemoteException { return callInt(9, NONE) != 0; }
	public boolean isEnabled() throws RemoteException { return callInt(10, NONE) != 0; }
	public boolean isSupported() throws RemoteException { return callInt(11, NONE) != 0; }
	public boolean isInitialized() throws RemoteException { return callInt(12, NONE) != 0; }
	public void init() throws RemoteException { call(13, NONE).recycle(); }
	public boolean containsKey(String key) throws RemoteException { return callInt(14, key) != 0; }
	public boolean shouldReload(String key) throws RemoteException { return callInt(15, key) != 0; }
	public void reset() throws RemoteException { call(16, NONE).recycle(); }
	public boolean setNotify(boolean show) throws RemoteException { return callInt(17, Boolean.valueOf(show)) != 0; }
	public void flush() throws RemoteException { call(18, NONE).recycle(); }
	public void clearAll() throws RemoteException { call(19, NONE).recycle(); }
	public void release() throws RemoteException { call(20, NONE).recycle(); }
	public int getIntValue(String key) throws RemoteException { return callInt(21, key); }
	public int getInt(String key) throws RemoteException { return callInt(22, key); }
	public boolean isActive() throws RemoteException { return callInt(23, NONE) != 0; }
	public boolean isValid() throws RemoteException { return callInt(24, NONE) != 0; }
	public boolean isPending() throws RemoteException { return callInt(25, NONE) != 0; }

	public Bundle getExtras() throws RemoteException {
		Parcel reply = call(26, NONE);
		// A leading int tells whether a Bundle follows; 0 means null.
		Bundle extras = reply.readInt() != 0 ? Bundle.CREATOR.createFromParcel(reply) : null;
		reply.recycle();
		return extras;
	}

	public List getItems() throws RemoteException {
		Parcel reply = call(27, NONE);
		// Read element by element with the NeighboringCellInfo creator, so the sender must write
		// that same type.
		List items = reply.createTypedArrayList(NeighboringCellInfo.CREATOR);
		reply.recycle();
		return items;
	}

	public int getTotal() throws RemoteException { return callInt(28, NONE); }
	public int getIndex() throws RemoteException { return callInt(29, NONE); }
	public int getMode() throws RemoteException { return callInt(30, NONE); }
	public int getLevel() throws RemoteException { return callInt(31, NONE); }
	public int getPriority() throws RemoteException { return callInt(32, NONE); }
	public int getSize() throws RemoteException { return callInt(33, NONE); }

	public String getUserId() throws RemoteException {
		Parcel reply = call(34, NONE);
		String value = reply.readString();
		reply.recycle();
		return value;
	}

	public boolean isConnected() throws RemoteException { return callInt(35, NONE) != 0; }
	public int getVersion() throws RemoteException { return callInt(36, NONE); }
	public int getState() throws RemoteException { return callInt(37, NONE); }
	public boolean isRunning() throws RemoteException { return callInt(38, NONE) != 0; }
}
