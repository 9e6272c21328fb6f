/*
 * Delivers a service reply Bundle (stat, msg, access_token, scope, expire_in, code) to the
 * session's callback as an OauthResult; with cleanup set it then unbinds the session.
 */
package task;

import android.os.Bundle;

import oauth.OauthResult;
import oauth.OauthSession;

public final class BundleTask implements Runnable {
    public final OauthSession session;
    public final Bundle bundle;
    public final int kind;
    public final boolean cleanup;

    public BundleTask(OauthSession session, Bundle bundle, int kind, boolean cleanup) {
        this.session = session;
        this.bundle = bundle;
        this.kind = kind;
        this.cleanup = cleanup;
    }

    @Override
    public final void run() {
        Bundle extra = this.bundle != null ? this.bundle : new Bundle();
        OauthResult result = new OauthResult();
        result.statusCode = extra.getInt("stat");
        result.statusMsg = extra.getString("msg");
        result.accessToken = extra.getString("access_token");
        result.scope = extra.getString("scope");
        result.expireIn = extra.getInt("expire_in");
        result.code = extra.getString("code");
        this.session.deliver(result);
        if (this.cleanup) {
            this.session.cleanup();
        }
    }
}
