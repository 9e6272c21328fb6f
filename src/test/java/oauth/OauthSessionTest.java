/*
 * Tests the OAuth client against the account app installed by AccountAppSetup. createSession picks
 * the session class from the installed versionCode. Sessions authorize either through the command
 * service or by binding the OAuth service. They start login or password-verify activities when
 * needed and decode callback Binder transactions. Every result arrives through the session
 * callback into results, and next() takes them out in order.
 */
package oauth;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.Parcel;

import com.bbk.account.AccountService;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class OauthSessionTest {
    /**
     * The activity is built once per test instance; sessions keep only a WeakReference to it.
     */
    final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    final List<OauthResult> results = new ArrayList<>();
    AccountService service;

    /**
     * Sets the client id, redirect uri and activity on the delegate, installs the account app at
     * the given version, then casts the created session's data to OauthClient.
     */
    OauthClient session(int version) {
        LifecycleDelegate delegate = new LifecycleDelegate();
        delegate.delegate = "client1";
        delegate.state = "app://done";
        delegate.store = new WeakReference<>(activity);
        service = AccountAppSetup.install(version);
        OauthClient client = (OauthClient) delegate.createSession().data;
        client.callback = results::add;
        return client;
    }

    /** Signature apps get OauthSession's older path from 4200; built directly here. */
    OauthSession older() {
        // key, value and extra carry the client id, redirect uri and activity, the same trio that
        // session() gives the delegate.
        service = AccountAppSetup.install(5000);
        OauthParams params = new OauthParams();
        params.key = "client1";
        params.value = "app://done";
        params.extra = new WeakReference<>(activity);
        OauthSession session = new OauthSession(params);
        session.callback = results::add;
        return session;
    }

    OauthResult next() throws Exception {
        return AccountAppSetup.next(results);
    }

    @Test
    public void createSessionPicksByVersion() {
        // Version 5300 yields OauthSession with authType 1; version 4200 yields LegacyOauthSession
        // and changes the same config object's authType to 2.
        assertTrue(session(5300) instanceof OauthSession);
        ReportConfig config = (ReportConfig) AccountReportManager.getInstance(activity).data;
        assertEquals("client1", config.clientId);
        assertEquals(1, config.authType);
        assertTrue(session(4200) instanceof LegacyOauthSession);
        assertEquals(2, config.authType);
    }

    @Test
    public void commandServiceAuthorizes() throws Exception {
        // Signing in first skips login. The command service path reports success with scope
        // user_baseinfo and a 36-character code, and it leaves no pending commands.
        AccountService.signIn(activity, "ann");
        session(5300).start();
        OauthResult result = next();
        assertEquals("success", result.statusMsg);
        assertEquals("user_baseinfo", result.scope);
        assertEquals(36, result.code.length());
        assertTrue(CommandManager.getInstance().commands.isEmpty());
    }

    @Test
    public void signedInBindsOauthServiceAndReleaseUnbinds() throws Exception {
        AccountService.signIn(activity, "ann");
        OauthSession session = older();
        // A signed-in session binds the OAuth service and registers one callback. release
        // unregisters it, clears oauthService and unbinds the connection.
        session.start();
        OauthResult result = next();
        assertEquals(0, result.statusCode);
        assertEquals(1, service.registered.size());
        session.release();
        assertTrue(service.registered.isEmpty());
        assertNull(session.oauthService);
        assertTrue(shadowOf(activity.getApplication()).getUnboundServiceConnections().contains(session.serviceConnection));
    }

    @Test
    public void loginFirstThenAuthorize() throws Exception {
        OauthSession session = older();
        // Without a signed-in account, start launches login. A failed login reports status 16, a
        // later successful finish on the same intent leads to authorization success, and the
        // account listeners are removed.
        session.start();
        Intent login = shadowOf(activity).getNextStartedActivity();
        AccountService.finishLogin(activity, login, false);
        assertEquals(16, next().statusCode);
        AccountService.finishLogin(activity, login, true);
        assertEquals("success", next().statusMsg);
        assertTrue(session.accountManager.accountListeners.isEmpty());
    }

    @Test
    public void callbackStubCodesAndPasswordCheck() throws Exception {
        AccountService.signIn(activity, "ann");
        OauthSession session = older();
        session.start();
        next();
        ShadowActivity shadow = shadowOf(activity);
        Bundle page = new Bundle();
        page.putParcelable("oauth_activity_intent", new Intent("page"));
        // Code 1 with result 3 and a page intent starts an activity whose url carries client_id.
        // Result 1 starts password verification: verify result -1 gives success, while 13 gives
        // the cancel error and drops oauthService.
        transact(session, 1, 3, page);
        assertTrue(shadow.getNextStartedActivity().getStringExtra("url").contains("client_id=client1"));
        transact(session, 1, 1, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("com.bbk.account.action.VERIFY_PASSWORD", shadow.getNextStartedActivity().getAction());
        AccountService.finishVerify(activity, -1);
        assertEquals("success", next().statusMsg);
        assertTrue(session.accountManager.verifyListeners.isEmpty());
        transact(session, 1, 1, null);
        shadowOf(Looper.getMainLooper()).idle();
        AccountService.finishVerify(activity, 13);
        assertEquals("Error: Cancel verify password for token no net", next().statusMsg);
        assertNull(session.oauthService);
        Bundle error = new Bundle();
        error.putInt("stat", 7);
        // Code 2 takes the status from the bundle's "stat" value.
        transact(session, 2, 0, error);
        assertEquals(7, next().statusCode);
    }

    /**
     * Writes the parcel as a remote caller would: the callback interface token, the result int,
     * then 1 followed by the bundle, or 0 when there is none. It rewinds to position 0 because the
     * stub reads from the current position.
     */
    static void transact(OauthSession session, int code, int result, Bundle bundle) throws Exception {
        Parcel data = Parcel.obtain();
        data.writeInterfaceToken("com.bbk.account.aidl.IOauthCallBack");
        data.writeInt(result);
        data.writeInt(bundle == null ? 0 : 1);
        if (bundle != null) {
            bundle.writeToParcel(data, 0);
        }
        data.setDataPosition(0);
        session.callbackStub.transact(code, data, Parcel.obtain(), 0);
    }

    @Test
    public void legacySessionOpensAuthorizationPage() {
        session(4000).start();
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertTrue(page.getStringExtra("url").contains("redirect_uri=app%3A%2F%2Fdone"));
    }

    @Test
    public void oauthResultParcelsAndOauthTaskKinds() {
        OauthResult result = new OauthResult();
        result.statusCode = 3;
        result.code = "c";
        Parcel parcel = Parcel.obtain();
        result.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        // The parcel round trip keeps every field that toString prints.
        assertEquals(result.toString(), OauthResult.CREATOR.createFromParcel(parcel).toString());
        assertTrue(result.toString().endsWith("mCode='c'}"));
        StringBuilder log = new StringBuilder();
        loader.LoadCallback callback = new loader.LoadCallback() {
            public void onLoaded() { log.append("L"); }
            public void onFailed() { log.append("F"); }
        };
        // Kind 1 calls onLoaded on each callback in the list, so the list of two gives "LL". Kind
        // 0 calls onFailed, giving "F", and kind 2 passes 5 to the StateListener, which appends
        // it.
        new OauthTask(List.of(callback, callback), 1, null).run();
        new OauthTask(List.of(callback), 0, null).run();
        new OauthTask(5, 2, (state.StateListener) log::append).run();
        assertEquals("LLF5", log.toString());
    }
}
