/*
 * Registers an account package with a chosen versionCode in Robolectric's package manager. It
 * routes bindService intents for the OAuth and command actions to separate AccountService
 * instances. next lets the main looper process pending messages between short sleeps, so results
 * delivered by posted messages or other threads land in the list.
 */
package oauth;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;

import com.bbk.account.AccountService;

import java.util.List;

import org.robolectric.RuntimeEnvironment;

/** Installs the account app stand-in (version, OAuth and command services) under Robolectric. */
public final class AccountAppSetup {
    /**
     * Only the OAuth service is returned, because tests inspect its registered callbacks; the
     * command service is bound but not exposed.
     */
    public static AccountService install(int version) {
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo info = new PackageInfo();
        info.packageName = "com.bbk.account";
        info.versionCode = version;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = info.packageName;
        shadowOf(app.getPackageManager()).installPackage(info);
        AccountService oauth = new AccountService(app, "com.bbk.account.aidl.IOauthService");
        bind(app, "com.bbk.account.OauthService", oauth);
        bind(app, "com.bbk.account.commandService", new AccountService(app, "com.bbk.account.aidl.ICommandService"));
        return oauth;
    }

    private static void bind(Application app, String action, AccountService service) {
        // The shadow matches bind requests by this intent, so the action and package must be
        // exactly what the code under test builds.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
                new Intent(action).setPackage("com.bbk.account"), new ComponentName("com.bbk.account", action), service);
    }

    /** Runs the main looper until a result arrives (or 5 s pass). */
    public static OauthResult next(List<OauthResult> results) throws InterruptedException {
        // Returns null when nothing arrives; otherwise it removes the oldest result, so successive
        // calls consume results in delivery order.
        for (int i = 0; i < 500 && results.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return results.isEmpty() ? null : results.remove(0);
    }
}
