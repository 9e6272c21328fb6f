/*
 * Sends one report off the caller's thread. Reports stay on this device: they go to the log.
 */
package oauth;

import java.util.Map;

public final class ReportThread extends Thread {
    public final AccountReportManager manager;
    public final Map params;

    public ReportThread(AccountReportManager manager, String name, Map params) {
        super(name);
        this.manager = manager;
        this.params = params;
    }

    @Override
    public final void run() {
        OauthLog.debug("AccountReportManager", getName() + " " + this.params);
    }
}
