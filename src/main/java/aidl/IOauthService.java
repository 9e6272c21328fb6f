/*
 * The account app's authorization service, reached through OauthServiceProxy.
 */
package aidl;

import android.os.IInterface;

public interface IOauthService extends IInterface {
}
