/*
 * Path for older account apps: opens the account app's authorization page with the request in its
 * URL; the page answers at the redirect uri. legacyMode 1 means the passport provider is absent.
 */
package oauth;

import android.app.Activity;
import android.content.Intent;

public final class LegacyOauthSession extends OauthClient {
    public final int legacyMode;

    public LegacyOauthSession(OauthParams oauthParams, int legacyMode) {
        super(oauthParams);
        this.legacyMode = legacyMode;
    }

    @Override
    public final void start() {
        this.responseType = "code";
        this.params.scope = "user_baseinfo";
        Activity activity = (Activity) this.activityRef.get();
        if (activity == null) {
            this.handler.post(new MessageTask(16, 0, this, "Error: Activity is gone"));
            return;
        }
        Intent intent = new Intent("com.bbk.account.action.OAUTH");
        intent.setPackage("com.bbk.account");
        intent.putExtra("url", buildUrl(this.params));
        intent.putExtra("redirect_uri", (String) this.params.value);
        intent.putExtra("legacy_mode", this.legacyMode);
        activity.startActivity(intent);
    }

    @Override
    public final void release() {
        this.callback = null;
    }
}
