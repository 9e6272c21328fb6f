/*
 * IInterface whose asBinder returns the remote binder it was built with; the descriptor is kept
 * beside it as a public field.
 */
package legacy;

import android.os.IBinder;
import android.os.IInterface;

/**
 * The legacy remote service, reached through its binder.
 */
public class LegacyServiceProxy implements IInterface {
    public final IBinder remote;
    public final String descriptor;

    public LegacyServiceProxy(final IBinder remote, final String descriptor) {
        this.remote = remote;
        this.descriptor = descriptor;
    }

    @Override
    public IBinder asBinder() {
        return remote;
    }
}
