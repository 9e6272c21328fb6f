/*
 * Usage reports. The shared instance holds the ReportConfig in data; createSession also uses an
 * instance as the holder of the context and the session it made. Each report runs on a
 * ReportThread.
 */
package oauth;

import android.content.Context;

import java.util.HashMap;

public final class AccountReportManager {
    /**
     * Cached shared instance; getInstance replaces it whenever the caller's application context
     * differs from the cached one.
     */
    private static AccountReportManager instance;

    public final int kind;
    public final boolean shared;
    public Context context;
    public Object data;

    public AccountReportManager(int kind, boolean shared) {
        this.kind = kind;
        this.shared = shared;
    }

    /**
     * Synchronized so concurrent callers share one instance; a rebuild also starts a fresh
     * ReportConfig, so clientId is null and authType is 0 until set again.
     */
    public static synchronized AccountReportManager getInstance(Context context) {
        Context appContext = context.getApplicationContext();
        if (instance == null || instance.context != appContext) {
            AccountReportManager manager = new AccountReportManager(1, true);
            manager.context = appContext;
            manager.data = new ReportConfig();
            instance = manager;
        }
        return instance;
    }

    /**
     * Needs context set and data holding a ReportConfig; otherwise the call or cast throws before
     * any report is made.
     */
    public final HashMap baseParams() {
        HashMap map = new HashMap();
        map.put("pkgName", this.context.getPackageName());
        map.put("clientId", ((ReportConfig) this.data).clientId);
        map.put("sdkVersion", "SysOauthSdk_2.2.0.0");
        return map;
    }

    public final void reportResult(int result, boolean dialog) {
        report("reportResult", "00005|011", result, dialog);
    }

    public final void reportVerifyResult(int result, boolean dialog) {
        report("reportVerifyResult", "00006|011", result, dialog);
    }

    /**
     * For example, reportResult(0, true) adds the base values plus event_id, AuthType, result "0"
     * and showType "1", then hands them to a new thread named reportResult, so the caller does not
     * wait.
     */
    private void report(String name, String eventId, int result, boolean dialog) {
        HashMap map = baseParams();
        map.put("event_id", eventId);
        map.put("AuthType", String.valueOf(((ReportConfig) this.data).authType));
        map.put("result", String.valueOf(result));
        map.put("showType", dialog ? "1" : "0");
        new ReportThread(this, name, map).start();
    }
}
