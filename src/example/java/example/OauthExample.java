/*
 * Runs as a Robolectric JUnit test, or from main, which exits with 0 when every test passes and 1
 * otherwise. The test starts an Activity, installs the account app setup and signs a user in. It
 * then fills a LifecycleDelegate's delegate, state and store fields and casts the data of
 * createSession to an OauthClient. Each OauthResult the session reports is collected into a list,
 * AccountAppSetup.next reads and prints from that list, and the session is released.
 */
package example;

import android.app.Activity;

import com.bbk.account.AccountService;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import oauth.AccountAppSetup;
import oauth.LifecycleDelegate;
import oauth.OauthClient;
import oauth.OauthResult;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The host's part: a started Activity asks the account app stand-in for an authorization code. */
@RunWith(RobolectricTestRunner.class)
public class OauthExample {
    public static void main(String[] args) {
        // runClasses returns a Result; its success flag becomes the process exit code, so a
        // failing test ends the JVM with 1.
        System.exit(JUnitCore.runClasses(OauthExample.class).wasSuccessful() ? 0 : 1);
    }

    @Test
    public void authorize() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AccountAppSetup.install(5300);
        AccountService.signIn(activity, "user");
        LifecycleDelegate delegate = new LifecycleDelegate();
        delegate.delegate = "example-client";
        delegate.state = "example://callback";
        // A WeakReference keeps the delegate from holding the activity alive on its own.
        delegate.store = new WeakReference<>(activity);
        // The cast throws ClassCastException if createSession's data is anything other than an
        // OauthClient.
        OauthClient session = (OauthClient) delegate.createSession().data;
        List<OauthResult> results = new ArrayList<>();
        // The method reference appends each reported OauthResult to results, which
        // AccountAppSetup.next then reads.
        session.callback = results::add;
        session.start();
        System.out.println(AccountAppSetup.next(results));
        session.release();
    }
}
