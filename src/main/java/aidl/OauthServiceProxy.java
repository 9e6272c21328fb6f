/*
 * Client side of the account app's services: descriptor, Bundle (after 1, or 0), binder, string.
 * Codes: 1 requestOauth or execute, 2 unregister.
 */
package aidl;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import binder.ParcelCodec;

/**
 * Every call is written in one layout: interface token, presence-flagged Bundle, binder, then
 * string, with null in the slots a call doesn't use.
 */
public final class OauthServiceProxy implements IOauthService, ICommandService {
    public final IBinder remote;
    public final String descriptor;

    public OauthServiceProxy(IBinder remote, String descriptor) {
        this.remote = remote;
        this.descriptor = descriptor;
    }

    @Override
    public final IBinder asBinder() {
        return this.remote;
    }

    public final void requestOauth(Bundle bundle, IOauthCallback callback) throws RemoteException {
        // callback.asBinder() is called here, so a null callback throws NullPointerException
        // before anything is sent.
        call(1, bundle, callback.asBinder(), null);
    }

    @Override
    public final void execute(Bundle request, IBinder callback) throws RemoteException {
        call(1, request, callback, null);
    }

    public final void unregister(String key) throws RemoteException {
        call(2, null, null, key);
    }

    /**
     * Flags 0 makes transact a blocking two-way call; readException rethrows an exception the
     * remote side wrote into the reply, and finally recycles both parcels even when transact or
     * readException throws.
     */
    private void call(int code, Bundle bundle, IBinder binder, String text) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(this.descriptor);
            ParcelCodec.writeParcelable(data, bundle);
            data.writeStrongBinder(binder);
            data.writeString(text);
            this.remote.transact(code, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }
}
