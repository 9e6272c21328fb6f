/*
 * Request and answer of a command; kind 6 is a session's authorization.
 */
package command;

import android.os.Bundle;

import oauth.OauthSession;
import task.BundleTask;

/**
 * Builds a command request Bundle from kind and the session, and hands the answer back to the
 * session's handler.
 */
public final class CommandCallback {
    public final int kind;
    public final OauthSession session;

    public CommandCallback(int kind, OauthSession session) {
        this.kind = kind;
        this.session = session;
    }

    public final Bundle request() {
        Bundle bundle = new Bundle();
        // The request carries kind under "command" and the session's built OAuth parameter string
        // under "oauth_extra_value".
        bundle.putInt("command", this.kind);
        bundle.putString("oauth_extra_value", this.session.buildOauthParams());
        return bundle;
    }

    public final void onResult(Bundle result) {
        // Posting moves handling of the result onto the session handler's thread rather than the
        // caller's.
        this.session.handler.post(new BundleTask(this.session, result, 1, false));
    }
}
