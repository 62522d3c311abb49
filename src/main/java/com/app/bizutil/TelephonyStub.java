/*
 * Server-side Binder base that unpacks incoming transactions and calls the IVsCoreService methods,
 * which a subclass must implement. asInterface returns the local object when one is attached in
 * this process, or else wraps the binder in a TelephonyProxy. onTransact maps each of codes 1 to
 * 38 to one method: it checks the interface token, reads any argument, calls the method, then
 * writes a no-exception header followed by the result. Other codes go to Binder.onTransact.
 */
package com.app.bizutil;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

import java.util.List;

public abstract class TelephonyStub extends Binder implements IVsCoreService {

    /**
     * This is the interface token: each incoming call must start with exactly this string or
     * enforceInterface throws SecurityException. It is also the key passed to queryLocalInterface.
     */
    private static final String DESCRIPTOR = "com.android.internal.telephony.ITelephony";

    public static IVsCoreService asInterface(IBinder obj)
    {
        // A null binder yields null rather than a proxy.
        if ((obj==null)) {
            return null;
        }
        // queryLocalInterface returns non-null only when an interface was attached under this
        // descriptor in this process. That object is then called directly, with no parceling.
        IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
        if (((iin!=null)&&(iin instanceof IVsCoreService))) {
            return ((IVsCoreService)iin);
        }
        // Otherwise each call on the returned object goes through the proxy over the binder.
        return new TelephonyProxy(obj);
    }


    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
            throws RemoteException
    {
        // Each handled case returns true. The reply layout per code must match what the calling
        // side reads back.
        switch (code)
        {
            case 1:
                // The token is read first, so the argument reads that follow start just after it.
                data.enforceInterface(DESCRIPTOR);
                // Setter codes 1 and 2 read one string and reply with only the no-exception
                // header.
                String _arg0 = data.readString();
                this.setUserId(_arg0);
                reply.writeNoException();
                return true;
            case 2:
                data.enforceInterface(DESCRIPTOR);
                String _arg1 = data.readString();
                this.setToken(_arg1);
                reply.writeNoException();
                return true;
            case 3:
                data.enforceInterface(DESCRIPTOR);
                boolean _result5 = this.isBound();
                reply.writeNoException();
                // Booleans travel as ints, e.g. isBound returning true writes 1 and false writes
                // 0.
                reply.writeInt((_result5) ? 1 : 0);
                return true;
            case 4:
                data.enforceInterface(DESCRIPTOR);
                // Any non-zero int reads as true, so 2 is treated like 1.
                boolean _arg2 = (0 != data.readInt());
                boolean _result4 = this.setEnabled(_arg2);
                reply.writeNoException();
                reply.writeInt((_result4) ? 1 : 0);
                return true;
            case 5:
                data.enforceInterface(DESCRIPTOR);
                boolean _result3 = this.isOnline();
                reply.writeNoException();
                reply.writeInt((_result3) ? 1 : 0);
                return true;
            case 6:
                data.enforceInterface(DESCRIPTOR);
                // Void calls such as start and stop write only the no-exception header, with no
                // result.
                this.start();
                reply.writeNoException();
                return true;
            case 7:
                data.enforceInterface(DESCRIPTOR);
                this.stop();
                reply.writeNoException();
                return true;
            case 8:
                data.enforceInterface(DESCRIPTOR);
                boolean _result2 = this.isReady();
                reply.writeNoException();
                reply.writeInt((_result2) ? 1 : 0);
                return true;
            case 9:
                data.enforceInterface(DESCRIPTOR);
                boolean _result1 = this.hasPermission();
                reply.writeNoException();
                reply.writeInt((_result1) ? 1 : 0);
                return true;
            case 10:
                data.enforceInterface(DESCRIPTOR);
                boolean _result0 = this.isEnabled();
                reply.writeNoException();
                reply.writeInt((_result0) ? 1 : 0);
                return true;
            case 11:
                data.enforceInterface(DESCRIPTOR);
                boolean _result6 = this.isSupported();
                reply.writeNoException();
                reply.writeInt((_result6) ? 1 : 0);
                return true;
            case 12:
                data.enforceInterface(DESCRIPTOR);
                boolean _result7 = this.isInitialized();
                reply.writeNoException();
                reply.writeInt((_result7) ? 1 : 0);
                return true;
            case 13:
                data.enforceInterface(DESCRIPTOR);
                this.init();
                reply.writeNoException();
                return true;
            case 14:
                data.enforceInterface(DESCRIPTOR);
                // Codes 14 and 15 read a string key and answer with a 0 or 1 int.
                String _arg3 = data.readString();
                boolean _result8 = this.containsKey(_arg3);
                reply.writeNoException();
                reply.writeInt((_result8) ? 1 : 0);
                return true;
            case 15:
                data.enforceInterface(DESCRIPTOR);
                String _arg4 = data.readString();
                boolean _result9 = this.shouldReload(_arg4);
                reply.writeNoException();
                reply.writeInt((_result9) ? 1 : 0);
                return true;
            case 16:
                data.enforceInterface(DESCRIPTOR);
                this.reset();
                reply.writeNoException();
                return true;
            case 17:
                data.enforceInterface(DESCRIPTOR);
                boolean _arg5 = (0 != data.readInt());
                boolean _result12 = this.setNotify(_arg5);
                reply.writeNoException();
                reply.writeInt((_result12) ? 1 : 0);
                return true;
            case 18:
                data.enforceInterface(DESCRIPTOR);
                this.flush();
                reply.writeNoException();
                return true;
            case 19:
                data.enforceInterface(DESCRIPTOR);
                this.clearAll();
                reply.writeNoException();
                return true;
            case 20:
                data.enforceInterface(DESCRIPTOR);
                this.release();
                reply.writeNoException();
                return true;
            case 21:
                data.enforceInterface(DESCRIPTOR);
                String _arg6 = data.readString();
                // Int results are written as they are, with no extra encoding.
                int _result13 = this.getIntValue(_arg6);
                reply.writeNoException();
                reply.writeInt(_result13);
                return true;
            case 22:
                data.enforceInterface(DESCRIPTOR);
                String _arg7 = data.readString();
                int _result14 = this.getInt(_arg7);
                reply.writeNoException();
                reply.writeInt(_result14);
                return true;
            case 23:
                data.enforceInterface(DESCRIPTOR);
                boolean _result15 = this.isActive();
                reply.writeNoException();
                reply.writeInt((_result15) ? 1 : 0);
                return true;
            case 24:
                data.enforceInterface(DESCRIPTOR);
                boolean _result16 = this.isValid();
                reply.writeNoException();
                reply.writeInt((_result16) ? 1 : 0);
                return true;
            case 25:
                data.enforceInterface(DESCRIPTOR);
                boolean _result17 = this.isPending();
                reply.writeNoException();
                reply.writeInt((_result17) ? 1 : 0);
                return true;
            case 26:
                data.enforceInterface(DESCRIPTOR);
                Bundle _result18 = this.getExtras();
                reply.writeNoException();
                // A null Bundle is sent as a single 0. Otherwise a 1 marker comes first, so the
                // reader must check that int before reading a bundle.
                if ((_result18!=null))
                {
                    reply.writeInt(1);
                    // PARCELABLE_WRITE_RETURN_VALUE marks the bundle as a return value being
                    // written.
                    _result18.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                }
                else
                {
                    reply.writeInt(0);
                }
                return true;
            case 27:
                data.enforceInterface(DESCRIPTOR);
                List _result19 = this.getItems();
                reply.writeNoException();
                // writeTypedList writes -1 for a null list, otherwise the size and then each
                // element behind its own null marker; elements must be Parcelable.
                reply.writeTypedList(_result19);
                return true;
            case 28:
                data.enforceInterface(DESCRIPTOR);
                int _result20 = this.getTotal();
                reply.writeNoException();
                reply.writeInt(_result20);
                return true;
            case 29:
                data.enforceInterface(DESCRIPTOR);
                int _result21 = this.getIndex();
                reply.writeNoException();
                reply.writeInt(_result21);
                return true;
            case 30:
                data.enforceInterface(DESCRIPTOR);
                int _result22 = this.getMode();
                reply.writeNoException();
                reply.writeInt(_result22);
                return true;
            case 31:
                data.enforceInterface(DESCRIPTOR);
                int _result23 = this.getLevel();
                reply.writeNoException();
                reply.writeInt(_result23);
                return true;
            case 32:
                data.enforceInterface(DESCRIPTOR);
                int _result24 = this.getPriority();
                reply.writeNoException();
                reply.writeInt(_result24);
                return true;
            case 33:
                data.enforceInterface(DESCRIPTOR);
                int _result25 = this.getSize();
                reply.writeNoException();
                reply.writeInt(_result25);
                return true;
            case 34:
                data.enforceInterface(DESCRIPTOR);
                String _result26 = this.getUserId();
                reply.writeNoException();
                // writeString also carries null, so a null user id reaches the caller as null.
                reply.writeString(_result26);
                return true;
            case 35:
                data.enforceInterface(DESCRIPTOR);
                // Codes 35 to 38 follow the same pattern: isConnected and isRunning reply as 0 or
                // 1, getVersion and getState as plain ints.
                boolean _result44 = isConnected();
                reply.writeNoException();
                reply.writeInt(_result44 ? 1 : 0);

                return true;
            case 36:
                data.enforceInterface(DESCRIPTOR);
                int _result45 = getVersion();
                reply.writeNoException();
                reply.writeInt(_result45);

                return true;
            case 37:
                data.enforceInterface(DESCRIPTOR);
                int _result46 = getState();
                reply.writeNoException();
                reply.writeInt(_result46);

                return true;
            case 38:
                data.enforceInterface(DESCRIPTOR);
                boolean _result47 = isRunning();
                reply.writeNoException();
                reply.writeInt(_result47 ? 1 : 0);

                return true;
            // Returns the descriptor without checking the interface token.
            case IBinder.INTERFACE_TRANSACTION:
                // Lets a client ask which interface this binder serves, as getInterfaceDescriptor
                // does.
                reply.writeString(DESCRIPTOR);
                return true;
        }
        // Binder.onTransact handles the system codes such as dump and returns false for any code
        // it does not know.
        return super.onTransact(code, data, reply, flags);
    }
}
