/*
 * Kind 0: the service asks for a password check; registers the session's verify listener and
 * opens the check page.
 */
package task;

import android.app.Activity;
import android.content.Intent;

import oauth.OauthAccountManager;
import oauth.OauthSession;

/**
 * Runs for the session: it readies the account manager's verify listener, then asks the session's
 * activity to open the password check page.
 */
public final class SessionTask implements Runnable {
    public final int kind;
    public final OauthSession session;

    public SessionTask(int kind, OauthSession session) {
        this.kind = kind;
        this.session = session;
    }

    @Override
    public final void run() {
        OauthAccountManager accountManager = this.session.accountManager;
        // The contains check means that running the task twice still adds the session's listener
        // only once.
        if (!accountManager.verifyListeners.contains(this.session.verifyListener)) {
            accountManager.verifyListeners.add(this.session.verifyListener);
        }
        // The listener also becomes the single current verify callback, replacing any earlier one.
        accountManager.verifyCallback = this.session.verifyListener;
        accountManager.refreshRegistration();
        // When the reference yields null, no page opens, but the listener stays registered from
        // the steps above.
        Activity activity = (Activity) this.session.activityRef.get();
        if (activity != null) {
            Intent intent = new Intent("com.bbk.account.action.VERIFY_PASSWORD");
            // setPackage limits the implicit intent to the account app's package. startActivity
            // throws ActivityNotFoundException when no activity there handles the action.
            intent.setPackage("com.bbk.account");
            activity.startActivity(intent);
        }
    }
}
