/*
 * Binder object that the account service calls back into when an authorization request ends. Each
 * transaction is decoded by hand. Code 1 carries a result number and an optional Bundle; code 2
 * carries an int that is read and dropped, plus an optional Bundle. Most results post a BundleTask
 * to the session's handler and send a report through AccountReportManager, so the session's
 * follow-up work runs on the handler's thread rather than on the binder thread.
 */
package oauth;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import aidl.IOauthCallback;
import task.BundleTask;
import task.SessionTask;

public final class OauthCallbackStub extends Binder implements IOauthCallback {
    public final OauthSession session;

    public OauthCallbackStub(OauthSession oauthSession) {
        super();
        this.session = oauthSession;
        // Attaching the descriptor lets a local queryLocalInterface return this object, and it is
        // the string that enforceInterface checks against.
        attachInterface(this, "com.bbk.account.aidl.IOauthCallBack");
    }

    @Override
    public final IBinder asBinder() {
        return this;
    }

    @Override
    public final boolean onTransact(int code, Parcel request, Parcel reply, int flags) throws RemoteException {
        // Binder's range of user transaction codes; system codes, such as the descriptor query
        // below, skip the interface check.
        if (code >= IBinder.FIRST_CALL_TRANSACTION && code <= IBinder.LAST_CALL_TRANSACTION) {
            request.enforceInterface("com.bbk.account.aidl.IOauthCallBack");
        }
        if (code == IBinder.INTERFACE_TRANSACTION) {
            reply.writeString("com.bbk.account.aidl.IOauthCallBack");
            return true;
        }
        OauthSession oauthSession = this.session;
        if (code != 1) {
            if (code == 2) {
                request.readInt();
                Bundle bundle = null;
                // A leading int says whether a Bundle follows, and 0 means the Bundle is null.
                if (request.readInt() != 0) {
                    bundle = Bundle.CREATOR.createFromParcel(request);
                }
                // Code 2 always reports 3, the same number that result 6 reports below.
                AccountReportManager.getInstance(oauthSession.context).reportResult(3, oauthSession.dialogOauth);
                oauthSession.handler.post(new BundleTask(oauthSession, bundle, 1, false));
                reply.writeNoException();
                return true;
            }
            // Unknown codes fall through to Binder's default handling.
            return super.onTransact(code, request, reply, flags);
        }
        int result = request.readInt();
        Bundle bundle = null;
        if (request.readInt() != 0) {
            bundle = Bundle.CREATOR.createFromParcel(request);
        }
        OauthLog.info("VivoAPKOauth                                                                             ", "oauthResult: " + result);
        // Result 1 posts a SessionTask of kind 0. Result 3 calls handleAuthIntent directly on the
        // binder thread, without posting, and sends no report.
        switch (result) {
            case 1:
                oauthSession.handler.post(new SessionTask(0, oauthSession));
                break;
            // Result 2 and every unlisted value, 7 included, post the bundle and report the raw
            // number; a result of 10 is reported as 10.
            case 2:
            default:
                oauthSession.handler.post(new BundleTask(oauthSession, bundle, 1, false));
                AccountReportManager.getInstance(oauthSession.context).reportResult(result, oauthSession.dialogOauth);
                break;
            case 3:
                oauthSession.handleAuthIntent(bundle);
                break;
            // Results 4 and 5 go to reportVerifyResult with 2 and 3 rather than to reportResult.
            case 4:
                oauthSession.handler.post(new BundleTask(oauthSession, bundle, 1, false));
                AccountReportManager.getInstance(oauthSession.context).reportVerifyResult(2, oauthSession.dialogOauth);
                break;
            case 5:
                oauthSession.handler.post(new BundleTask(oauthSession, bundle, 1, false));
                AccountReportManager.getInstance(oauthSession.context).reportVerifyResult(3, oauthSession.dialogOauth);
                break;
            // Result 6 reports before posting. Results 8 and 9 are reported as 7 and 8, one lower
            // than received.
            case 6:
                AccountReportManager.getInstance(oauthSession.context).reportResult(3, oauthSession.dialogOauth);
                oauthSession.handler.post(new BundleTask(oauthSession, bundle, 1, false));
                break;
            case 8:
                oauthSession.handler.post(new BundleTask(oauthSession, bundle, 1, false));
                AccountReportManager.getInstance(oauthSession.context).reportResult(7, oauthSession.dialogOauth);
                break;
            case 9:
                oauthSession.handler.post(new BundleTask(oauthSession, bundle, 1, false));
                AccountReportManager.getInstance(oauthSession.context).reportResult(8, oauthSession.dialogOauth);
                break;
        }
        // Every code-1 transaction ends with writeNoException, so the caller sees success even for
        // results not listed above.
        reply.writeNoException();
        return true;
    }
}
