/*
 * The account app's command service: takes a request Bundle and a binder to answer on.
 */
package aidl;

import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface ICommandService extends IInterface {
    void execute(Bundle request, IBinder callback) throws RemoteException;
}
