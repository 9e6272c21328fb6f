/*
 * Binder that the authorization service calls back with its results.
 */
package aidl;

import android.os.IInterface;

public interface IOauthCallback extends IInterface {
}
