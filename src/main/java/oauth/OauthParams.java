/*
 * For a session: client id, redirect uri, scope, activity reference, default-account flag. As the
 * command-service manager: connection, service proxy, waiting commands, connected flag.
 */
package oauth;

import java.util.ArrayList;

public final class OauthParams {
    private static OauthParams commandServiceManager;

    public Object key;
    public Object value;
    public Object scope;
    public Object extra;
    public boolean enabled;

    public static synchronized OauthParams getCommandServiceManager() {
        if (commandServiceManager == null) {
            OauthParams manager = new OauthParams();
            manager.key = new ServiceConnector(1, manager);
            manager.extra = new ArrayList();
            commandServiceManager = manager;
        }
        return commandServiceManager;
    }
}
