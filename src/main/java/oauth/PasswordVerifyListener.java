/*
 * Takes the outcome of a password check and ends the authorization attempt it belongs to. It first
 * removes the session's listener from the shared OauthAccountManager and refreshes the
 * registration. It then reads the stat number from the JSON. A stat of -1 sends the request again.
 * Any other stat, or a parse failure, is reported, drops the service registration, posts an error
 * message to the session's handler and cleans up the session.
 */
package oauth;

import android.content.Context;

import org.json.JSONObject;

import aidl.IOauthService;
import aidl.OauthServiceProxy;

public final class PasswordVerifyListener {
    public final OauthSession session;

    public PasswordVerifyListener(OauthSession oauthSession) {
        this.session = oauthSession;
    }

    public final void onPasswordVerified(String result) {
        OauthSession oauthSession = this.session;
        OauthAccountManager accountManager = oauthSession.accountManager;
        OauthLog.info("OAuthAccountManager", "unRegistOnPasswordInfoVerifyListener.size(): ");
        // The listener is removed before the result is parsed, so it leaves the manager's list
        // whatever the outcome.
        PasswordVerifyListener passwordVerifyListener = oauthSession.verifyListener;
        if (passwordVerifyListener != null) {
            accountManager.verifyListeners.remove(passwordVerifyListener);
        }
        accountManager.verifyCallback = null;
        accountManager.refreshRegistration();
        String message = "";
        try {
            int stat = new JSONObject(result).optInt("stat");
            OauthLog.debug("VivoAPKOauth                                                                             ", "verify result: " + stat);
            // -1 is success: dispatchResult(2) resends with pwd_ok_oauth_again set, and the return
            // skips the unregister, error post and cleanup below.
            if (stat == -1) {
                oauthSession.dispatchResult(2);
                return;
            }
            // Stat 13 reports 1 with the no-network message. Stat 400 and every other value report
            // 2 with the same cancel message, so both inner branches behave alike.
            if (stat != 13) {
                if (stat != 400) {
                    AccountReportManager.getInstance(oauthSession.context).reportResult(2, false);
                    message = "Error: Cancel verify password for token";
                } else {
                    AccountReportManager.getInstance(oauthSession.context).reportResult(2, false);
                    message = "Error: Cancel verify password for token";
                }
            } else {
                AccountReportManager.getInstance(oauthSession.context).reportResult(1, false);
                message = "Error: Cancel verify password for token no net";
            }
        } catch (Exception e) {
            e.printStackTrace();
            // On a JSON error the exception message becomes the posted text, and no report is
            // sent.
            message = e.getMessage();
        }
        IOauthService oauthService = oauthSession.oauthService;
        if (oauthService != null) {
            Context context = oauthSession.context;
            OauthParams oauthParams = oauthSession.params;
            try {
                // The key is the client id followed by the package name, or the package name alone
                // when params is null.
                String uniqueIndex = oauthParams != null ? ((String) oauthParams.key) + context.getPackageName() : context.getPackageName();
                ((OauthServiceProxy) oauthService).unregister(uniqueIndex);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The error is posted as message 12 before cleanup, which unbinds the service and sets
        // oauthService to null.
        oauthSession.handler.post(new MessageTask(12, 0, oauthSession, message));
        oauthSession.cleanup();
    }
}
