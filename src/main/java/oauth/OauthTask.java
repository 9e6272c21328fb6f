/*
 * Runnable that does one of three jobs, chosen by kind. Kind 0 sends an authorization request for
 * a session to the bound account service. Kind 1 tells a list of load callbacks about success or
 * failure. Any other kind passes a status to a state listener. The second constructor fixes kind
 * to 1 and keeps its own copy of the callback list, so later changes to the caller's list do not
 * change which callbacks run.
 */
package oauth;

import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

import aidl.OauthServiceProxy;
import loader.LoadCallback;
import state.StateListener;
import util.Preconditions;

public final class OauthTask implements Runnable {
    public final int kind;
    public final Object target;
    public final int status;

    /**
     * Parameter order differs from field order: dispatchResult builds new OauthTask(2, 0,
     * session), which gives kind 0 and status 2.
     */
    public OauthTask(int status, int kind, Object target) {
        this.kind = kind;
        this.target = target;
        this.status = status;
    }

    public OauthTask(List callbacks, int status, Throwable error) {
        this.kind = 1;
        Preconditions.checkNotNull(callbacks, "initCallbacks cannot be null");
        this.target = new ArrayList(callbacks);
        this.status = status;
    }

    @Override
    public final void run() {
        String oauthParams;
        switch (this.kind) {
            case 0:
                OauthSession oauthSession = (OauthSession) this.target;
                Bundle bundle;
                // If building the parameter string or the Bundle throws, the trace is printed and
                // no request is sent.
                try {
                    oauthParams = oauthSession.buildOauthParams();
                    bundle = new Bundle();
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
                Context context = oauthSession.context;
                try {
                    // The unique index is the client id followed by the package name, the same key
                    // that OauthSession.cleanup passes to unregister.
                    bundle.putString("unique_index", (String) oauthSession.params.key + context.getPackageName());
                    // Status 2 marks a resend after a password check; PasswordVerifyListener
                    // dispatches 2 when the verify stat is -1.
                    bundle.putBoolean("pwd_ok_oauth_again", this.status == 2);
                    bundle.putString("oauth_extra_value", oauthParams);
                    OauthLog.info("VivoAPKOauth                                                                             ", "requestOauthStatus: " + oauthParams);
                    // start always sets the response type to "code", so sessions started there
                    // always carry fromNewOauth.
                    if (oauthSession.responseType.equals("code")) {
                        bundle.putBoolean("fromNewOauth", true);
                    }
                    ((OauthServiceProxy) oauthSession.oauthService).requestOauth(bundle, oauthSession.callbackStub);
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    // A disconnected service or a failed remote call ends the attempt with status
                    // 15.
                    oauthSession.handler.post(new MessageTask(15, 0, oauthSession, "Error: Request oauth service error"));
                    return;
                }
            case 1:
                ArrayList callbacks = (ArrayList) this.target;
                int size = callbacks.size();
                int i = 0;
                // Only status 1 counts as loaded; any other status, 0 included, calls onFailed on
                // every callback in list order.
                if (this.status != 1) {
                    while (i < size) {
                        ((LoadCallback) callbacks.get(i)).onFailed();
                        i++;
                    }
                    return;
                }
                while (i < size) {
                    ((LoadCallback) callbacks.get(i)).onLoaded();
                    i++;
                }
                return;
            // Any kind other than 0 or 1 casts target to StateListener and passes status through
            // unchanged.
            default:
                ((StateListener) this.target).onStateChanged(this.status);
                return;
        }
    }
}
