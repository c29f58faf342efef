/*
 * Serves a binder interface. The constructor registers this object under its descriptor, and each
 * incoming call is routed to handleTransaction, which subclasses override per call code. Token
 * checks and framework transactions run before a subclass sees the data.
 */
package ipc.stub;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class InterfaceStub extends Binder implements IInterface {

    public InterfaceStub(String descriptor) {
        this.attachInterface(this, descriptor);
    }

    @Override
    public final IBinder asBinder() {
        return this;
    }

    @Override
    public final boolean onTransact(int code, Parcel data, Parcel reply, int flags)
            throws RemoteException {
        // User call codes must carry this stub's descriptor as their interface token, or
        // enforceInterface throws. Higher codes reach handleTransaction only if Binder did not
        // handle them.
        if (code <= IBinder.LAST_CALL_TRANSACTION) {
            data.enforceInterface(getInterfaceDescriptor());
        } else if (super.onTransact(code, data, reply, flags)) {
            return true;
        }
        return handleTransaction(code, data, reply, flags);
    }

    public boolean handleTransaction(int code, Parcel data, Parcel reply, int flags)
            throws RemoteException {
        // Do nothing, intended to be overridden in subclasses
        return false;
    }
}
