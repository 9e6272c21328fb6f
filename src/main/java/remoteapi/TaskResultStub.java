/*
 * Binder that completes a TaskSource's future with the value a remote caller sends under one
 * transaction code. The constructor registers this object under DESCRIPTOR, so asBinder and local
 * interface lookups return it. onTransact checks the code and the interface token before it reads
 * the value.
 */
package remoteapi;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import tasks.TaskSource;

/**
 * The binder the remote side calls back with code, completing the task with the value sent.
 */
public final class TaskResultStub extends Binder implements IInterface {
    public static final String DESCRIPTOR = "remoteapi.TaskResultStub";
    private final TaskSource taskSource;
    private final int code;

    public TaskResultStub(final TaskSource taskSource, final int code) {
        this.taskSource = taskSource;
        this.code = code;
        attachInterface(this, DESCRIPTOR);
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    @Override
    protected boolean onTransact(final int code, final Parcel data, final Parcel reply, final int flags)
            throws RemoteException {
        // Other codes go to Binder, which handles the system codes and returns false for unknown
        // ones.
        if (code != this.code) {
            return super.onTransact(code, data, reply, flags);
        }
        // Throws SecurityException when the caller wrote a different interface token.
        data.enforceInterface(DESCRIPTOR);
        // readValue rebuilds Parcelable or Serializable values with this class's loader. complete
        // takes effect only once, so later transactions do not change the result.
        taskSource.setResult(data.readValue(getClass().getClassLoader()));
        return true;
    }
}
