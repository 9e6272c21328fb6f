/*
 * Runs one authorization attempt against the system account app. start picks a path by the account
 * app's version. Version 5300 and above hands a Command to the command service. Older versions
 * check for a signed-in account and either bind the authorization service or launch login and wait
 * for onAccountChanged. dispatchResult sends the request on a pool thread, OauthCallbackStub takes
 * the reply and may call handleAuthIntent to open the authorization page, and
 * PasswordVerifyListener ends the attempt after a password check. oauthService holds the service
 * proxy once it is set, and cleanup uses it to decide whether to unregister; serviceBound tells
 * cleanup whether to unbind.
 */
package oauth;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import aidl.IOauthService;
import aidl.OauthServiceProxy;
import command.CommandCallback;
import util.AppContext;
import util.AppUtils;

import org.json.JSONObject;

import vivo.util.VLog;

public final class OauthSession extends OauthClient implements AccountChangeListener {
    /**
     * The same connection object is given to bindService and unbindService, so it must stay the
     * same for the whole session.
     */
    public final ServiceConnector serviceConnection;
    /**
     * One stub per session is sent with every request, so replies reach this session.
     */
    public final OauthCallbackStub callbackStub;
    public final PasswordVerifyListener verifyListener;
    public final OauthAccountManager accountManager;
    /**
     * Null until the service proxy is set. cleanup unregisters only while it is non-null, then
     * resets it.
     */
    public IOauthService oauthService;
    /**
     * Set by a successful bind, so cleanup unbinds even before the proxy is set.
     */
    public boolean serviceBound;
    /**
     * Taken from the authorization intent's dialog_oauth extra and passed to later reports as
     * their dialog flag.
     */
    public boolean dialogOauth;

    public OauthSession(OauthParams oauthParams) {
        super(oauthParams);
        this.serviceConnection = new ServiceConnector(0, this);
        this.callbackStub = new OauthCallbackStub(this);
        this.verifyListener = new PasswordVerifyListener(this);
        this.accountManager = OauthAccountManager.get(this.context);
    }

    @Override
    public final void start() {
        // The callback check only decides whether the loading line is logged.
        if (this.callback != null) {
            OauthLog.info("VivoAPKOauth                                                                             ", "callback---onstartLoading");
        }
        // Every start asks for a code response with the user_baseinfo scope and replaces any scope
        // set before.
        this.responseType = "code";
        OauthParams oauthParams = this.params;
        oauthParams.scope = "user_baseinfo";
        Context context = this.context;
        OauthAccountManager.get(context).getClass();
        int version = OauthAccountManager.getVersion(context);
        OauthAccountManager oauthAccountManager = this.accountManager;
        // Newer account apps are driven through the command service
        if (version >= 5300) {
            CommandCallback commandCallback = new CommandCallback(6, this);
            Command command = new Command(commandCallback);
            OauthLog.debug(command.tag, "Command start");
            command.appInfo = AppUtils.appInfo(AppContext.get());
            OauthParams serviceManager = OauthParams.getCommandServiceManager();
            OauthLog.debug("CommandServiceManager", "bindCommandService");
            // When the command service is already connected, the command is added to
            // CommandManager and run at once.
            if (serviceManager.enabled && serviceManager.value != null) {
                OauthLog.debug("CommandServiceManager", "Service is Connected");
                CommandManager commandManager = CommandManager.getInstance();
                OauthLog.debug("CommandManager", "addCommand commandID : " + command.commandId);
                commandManager.commands.add(command);
                command.execute();
                return;
            }
            OauthLog.debug("CommandServiceManager", "Service is not Connected");
            ((ArrayList) serviceManager.extra).add(command);
            Context appContext = AppContext.get();
            Intent intent = new Intent("com.bbk.account.commandService");
            intent.setPackage("com.bbk.account");
            appContext.bindService(intent, (ServiceConnector) serviceManager.key, Context.BIND_AUTO_CREATE);
            return;
        }
        Context managerContext = oauthAccountManager.context;
        // The older path needs the manager's context and throws IllegalArgumentException without
        // it.
        if (managerContext == null) {
            throw new IllegalArgumentException("Context is null");
        }
        AccountManager accountManager = AccountManager.get(managerContext);
        Account[] accountsByType = accountManager.getAccountsByType("BBKOnLineService");
        Account account = null;
        // The first account of the type is used; the total account count is only logged.
        if (accountsByType != null && accountsByType.length > 0) {
            OauthLog.info("OAuthAccountManager", "accounts" + accountsByType.length + "am" + accountManager.getAccounts().length);
            account = accountsByType[0];
        }
        if (account != null) {
            OauthLog.info("VivoAPKOauth                                                                             ", "account already log in");
            oauthAccountManager.accountListeners.remove(this);
            oauthAccountManager.refreshRegistration();
            bindOauthService();
            return;
        }
        OauthLog.info("VivoAPKOauth                                                                             ", "account not login, start LoginActivity");
        // When no account is signed in, the session listens so onAccountChanged can carry on after
        // login. Login starts only while the activity is alive; otherwise nothing happens here.
        oauthAccountManager.addAccountListener(this);
        Reference reference = this.activityRef;
        if (reference != null && reference.get() != null) {
            OauthAccountManager.startLogin(context.getPackageName(), (Activity) reference.get(), (String) oauthParams.key);
        }
    }

    @Override
    public final void release() {
        // Drops the result callback, removes the session from both listener lists that start and
        // the verify flow use, then unregisters and unbinds through cleanup.
        this.callback = null;
        OauthAccountManager oauthAccountManager = this.accountManager;
        oauthAccountManager.accountListeners.remove(this);
        oauthAccountManager.refreshRegistration();
        OauthLog.info("OAuthAccountManager", "unRegistOnPasswordInfoVerifyListener.size(): ");
        PasswordVerifyListener passwordVerifyListener = this.verifyListener;
        if (passwordVerifyListener != null) {
            oauthAccountManager.verifyListeners.remove(passwordVerifyListener);
        }
        oauthAccountManager.verifyCallback = null;
        oauthAccountManager.refreshRegistration();
        cleanup();
    }

    /**
     * Creates the shared cached thread pool on first use while holding the OauthExecutor class
     * lock, then runs a kind-0 OauthTask there so the binder request stays off the caller's
     * thread. status is passed on to the task, for example 2 for a resend after a password check.
     */
    public final void dispatchResult(int status) {
        Executor executor;
        synchronized (OauthExecutor.class) {
            if (OauthExecutor.executor == null) {
                OauthExecutor.executor = Executors.newCachedThreadPool();
            }
            executor = OauthExecutor.executor;
        }
        executor.execute(new OauthTask(status, 0, this));
    }

    /**
     * Takes the intent that the service packed under oauth_activity_intent, adds the URL, redirect
     * uri, default-account flag and screen orientation, and starts it from the activity held
     * weakly in params.extra. If that activity has been collected, nothing starts and no report is
     * sent.
     */
    public final void handleAuthIntent(Bundle extra) {
        OauthParams oauthParams = this.params;
        try {
            if (extra != null) {
                // The class loader must be set before getParcelable so the nested Intent can be
                // unmarshalled.
                extra.setClassLoader(OauthSession.class.getClassLoader());
            }
            Intent intent = (Intent) extra.getParcelable("oauth_activity_intent");
            intent.putExtra("url", buildUrl(oauthParams));
            intent.putExtra("redirect_uri", (String) oauthParams.value);
            intent.putExtra("default_account_enabled", oauthParams.enabled);
            // Orientation is read from activityRef, while the intent is started from the activity
            // in params.extra.
            Reference reference = this.activityRef;
            if (reference != null && reference.get() != null) {
                intent.putExtra("screen_type", ((Activity) reference.get()).getResources().getConfiguration().orientation);
            }
            Activity activity = null;
            Reference activityReference = (WeakReference) oauthParams.extra;
            if (activityReference != null) {
                activity = (Activity) activityReference.get();
            }
            if (activityReference != null && activity != null) {
                Activity pageActivity = (Activity) ((WeakReference) oauthParams.extra).get();
                // Hidden platform method; when it reports true the page is opened in a new task
                boolean canBreak = false;
                try {
                    Method declaredMethod = Class.forName("android.app.Activity").getDeclaredMethod("canBeBreak");
                    declaredMethod.setAccessible(true);
                    canBreak = (Boolean) declaredMethod.invoke(pageActivity);
                } catch (Exception e) {
                    VLog.d("Utils", "", e);
                }
                if (canBreak) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                ((Activity) ((WeakReference) oauthParams.extra).get()).startActivity(intent);
                // dialogOauth is set only after the page starts, and later callback reports reuse
                // it.
                this.dialogOauth = intent.getBooleanExtra("dialog_oauth", false);
                AccountReportManager reportManager = AccountReportManager.getInstance(this.context);
                OauthLog.debug("AccountReportManager", "reportShowAuthPage");
                // The show-page report carries the auth type from the shared ReportConfig and
                // showType "1" for dialog pages or "0" otherwise, and it is sent on its own
                // thread.
                HashMap map = reportManager.baseParams();
                map.put("event_id", "00004|011");
                map.put("AuthType", String.valueOf(((ReportConfig) reportManager.data).authType));
                map.put("showType", this.dialogOauth ? "1" : "0");
                new ReportThread(reportManager, "reportShowAuthPage", map).start();
            }
            extra.getString("packageName", "");
            extra.getString("signList", "");
        } catch (Exception e) {
            OauthLog.error("VivoAPKOauth                                                                             ", "", e);
        }
    }

    /**
     * Handles a JSON account event. fromcontext must equal this session's activity toString, so
     * events for another activity are only logged as canceled by others.
     */
    public final void onAccountChanged(String data) {
        int changeType;
        String from = "";
        try {
            JSONObject event = new JSONObject(data);
            from = event.optString("fromcontext", "");
            changeType = event.optInt("stat", 0);
        } catch (Exception e) {
            OauthLog.error("VivoAPKOauth                                                                             ", "", e);
            // A parse failure leaves from empty, so it cannot match an activity's non-empty
            // toString and the event is ignored.
            changeType = 0;
        }
        OauthLog.debug("VivoAPKOauth                                                                             ", "onAccountChanged fromcontext: " + from);
        Reference reference = this.activityRef;
        if (reference != null && reference.get() != null && reference.get().toString().equals(from)) {
            // -1 means login succeeded. Any other stat, 0 for example, posts message 16 and
            // reports 6, and the session stays registered as a listener.
            if (changeType == -1) {
                OauthLog.info("VivoAPKOauth                                                                             ", "onAccountsUpdated, user login success");
                OauthAccountManager oauthAccountManager = this.accountManager;
                oauthAccountManager.accountListeners.remove(this);
                oauthAccountManager.refreshRegistration();
                bindOauthService();
                return;
            }
            OauthLog.info("VivoAPKOauth                                                                             ", "onAccountsUpdated, canceled");
            this.handler.post(new MessageTask(16, 0, this, "Error: Abort login"));
            AccountReportManager.getInstance(this.context).reportResult(6, false);
            return;
        }
        OauthLog.info("VivoAPKOauth                                                                             ", "onAccountsUpdated, canceled by others");
    }

    /**
     * Builds the JSON string sent as oauth_extra_value. It returns an empty string when params is
     * null or a put throws, and OauthTask still sends the request with that empty value.
     */
    public final String buildOauthParams() {
        Context context = this.context;
        OauthParams oauthParams = this.params;
        String extraValue = "";
        if (oauthParams != null) {
            JSONObject json = new JSONObject();
            try {
                json.put("client_pkgname", context.getPackageName());
                json.put("client_id", (String) oauthParams.key);
                json.put("redirect_uri", (String) oauthParams.value);
                json.put("scope", (String) oauthParams.scope);
                // These three keys always get fixed values: "0", the literal string "null" and
                // "0".
                json.put("slient_authorized", "0");
                json.put("response_type", this.responseType);
                json.put("oauth_page_type", "null");
                json.put("switch_account", "0");
                json.put("sdkVersion", "SysOauthSdk_2.2.0.0");
                // cpSignature is AppUtils' signature string for this app's own package.
                json.put("cpSignature", AppUtils.signatureOf(context, context.getPackageName()));
                if (!TextUtils.isEmpty(null)) {
                    json.put("sign", null);
                }
                extraValue = json.toString();
            } catch (Exception e) {
                OauthLog.error("VivoAPKOauth                                                                             ", "", e);
            }
        }
        return extraValue;
    }

    /**
     * Binds the account app's authorization service with flag 1, BIND_AUTO_CREATE. On a successful
     * bind this method only records the bind and logs.
     */
    public final void bindOauthService() {
        OauthLog.info("VivoAPKOauth                                                                             ", "startOauth begin");
        Intent intent = new Intent();
        intent.setPackage("com.bbk.account");
        intent.setAction("com.bbk.account.OauthService");
        ServiceConnector connection = this.serviceConnection;
        boolean bound = this.context.bindService(intent, connection, Context.BIND_AUTO_CREATE);
        this.serviceBound = bound;
        // If the bind is refused, status 15 goes straight to the callback on the calling thread,
        // and oauthService stays null.
        if (!bound) {
            this.callback.getClass();
            OauthLog.info("VivoAPKOauth                                                                             ", "onEndLoading");
            OauthResult oauthResult = new OauthResult();
            oauthResult.statusCode = 15;
            oauthResult.statusMsg = "Error: Bind oauth service error";
            this.callback.onResult(oauthResult);
            OauthLog.info("VivoAPKOauth                                                                             ", "callback---onResult: " + oauthResult);
        }
        OauthLog.info("VivoAPKOauth                                                                             ", "bindService result: " + bound);
    }

    /**
     * Unregister and unbind sit in separate try blocks, so a failed unregister still lets the
     * unbind run. oauthService and serviceBound are cleared either way, so a second call skips
     * both steps.
     */
    public final void cleanup() {
        Context context = this.context;
        try {
            if (this.oauthService != null) {
                OauthParams oauthParams = this.params;
                // The key matches the unique_index that OauthTask sends: the client id followed by
                // the package name.
                String uniqueIndex = oauthParams != null ? ((String) oauthParams.key) + context.getPackageName() : context.getPackageName();
                ((OauthServiceProxy) this.oauthService).unregister(uniqueIndex);
            }
        } catch (Exception e) {
            e.printStackTrace();
            OauthLog.error("VivoAPKOauth                                                                             ", "", e);
        }
        try {
            if (this.serviceBound) {
                context.unbindService(this.serviceConnection);
            }
        } catch (Exception e) {
            e.printStackTrace();
            OauthLog.error("VivoAPKOauth                                                                             ", "", e);
        }
        this.oauthService = null;
        this.serviceBound = false;
    }
}
