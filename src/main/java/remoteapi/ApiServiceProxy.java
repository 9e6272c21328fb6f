package remoteapi;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * The remote API service, reached through its binder.
 */
public class ApiServiceProxy implements IInterface {
    public final IBinder remote;
    public final String descriptor;

    public ApiServiceProxy(final IBinder remote, final String descriptor) {
        this.remote = remote;
        this.descriptor = descriptor;
    }

    @Override
    public IBinder asBinder() {
        return remote;
    }

    /** Sends data without waiting for a reply, then recycles it. */
    public void transactOneway(final Parcel data, final int code) throws RemoteException {
        try {
            remote.transact(code, data, null, IBinder.FLAG_ONEWAY);
        } finally {
            data.recycle();
        }
    }
}
