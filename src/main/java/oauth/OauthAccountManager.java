/*
 * The account app's version, login page and broadcasts (account changed, password verified),
 * received only while someone listens.
 */
package oauth;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class OauthAccountManager extends BroadcastReceiver {
    public static final String ACTION_ACCOUNT_CHANGED = "com.bbk.account.ACCOUNT_CHANGED";
    public static final String ACTION_PASSWORD_VERIFIED = "com.bbk.account.PASSWORD_VERIFIED";
    private static OauthAccountManager instance;

    public final Context context;
    /**
     * Copy-on-write lists let onReceive iterate a snapshot while listeners are added from other
     * threads, without a ConcurrentModificationException.
     */
    public final List accountListeners = new CopyOnWriteArrayList();
    public final List verifyListeners = new CopyOnWriteArrayList();
    /**
     * A non-null value alone keeps the receiver registered, even when both listener lists are
     * empty.
     */
    public PasswordVerifyListener verifyCallback;
    /**
     * Tracks whether the receiver is registered, so refreshRegistration registers and unregisters
     * at most once per change.
     */
    private boolean registered;

    private OauthAccountManager(Context context) {
        this.context = context;
    }

    /**
     * Keyed on the application context, so any activity of the same app gets the same manager and
     * receiver.
     */
    public static synchronized OauthAccountManager get(Context context) {
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new OauthAccountManager(context.getApplicationContext());
        }
        return instance;
    }

    /** Version code of the account app, or -1 when it is not installed. */
    public static int getVersion(Context context) {
        try {
            return context.getPackageManager().getPackageInfo("com.bbk.account", 0).versionCode;
        } catch (Exception e) {
            return -1;
        }
    }

    /** fromcontext comes back in the account-changed event. */
    public static void startLogin(String packageName, Activity activity, String clientId) {
        Intent intent = new Intent("com.bbk.account.action.LOGIN");
        intent.setPackage("com.bbk.account");
        intent.putExtra("loginpkgName", packageName);
        intent.putExtra("client_id", clientId);
        intent.putExtra("fromcontext", activity.toString());
        activity.startActivity(intent);
    }

    /**
     * The contains check drops duplicate listeners, so one listener gets each event once;
     * refreshing afterwards lets the first listener register the receiver.
     */
    public final void addAccountListener(AccountChangeListener listener) {
        if (!this.accountListeners.contains(listener)) {
            this.accountListeners.add(listener);
        }
        refreshRegistration();
    }

    /**
     * For example, with no listener yet, adding one makes needed true while registered is false,
     * so the receiver registers for both actions; when nothing is left to listen, it unregisters.
     * RECEIVER_EXPORTED lets broadcasts sent by other apps reach it.
     */
    public final synchronized void refreshRegistration() {
        boolean needed = !this.accountListeners.isEmpty() || !this.verifyListeners.isEmpty() || this.verifyCallback != null;
        if (needed && !this.registered) {
            IntentFilter filter = new IntentFilter(ACTION_ACCOUNT_CHANGED);
            filter.addAction(ACTION_PASSWORD_VERIFIED);
            this.context.registerReceiver(this, filter, Context.RECEIVER_EXPORTED);
            this.registered = true;
        } else if (!needed && this.registered) {
            this.context.unregisterReceiver(this);
            this.registered = false;
        }
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        String data = intent.getStringExtra("data");
        if (ACTION_PASSWORD_VERIFIED.equals(intent.getAction())) {
            for (Object listener : this.verifyListeners) {
                ((PasswordVerifyListener) listener).onPasswordVerified(data);
            }
            return;
        }
        for (Object listener : this.accountListeners) {
            ((AccountChangeListener) listener).onAccountChanged(data);
        }
    }
}
