/*
 * Untyped holder. For a session: client id, redirect uri, scope, the activity reference and the
 * default-account flag. As the command-service manager: its connection, the service proxy, the
 * commands waiting for the connection and whether it is connected.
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
