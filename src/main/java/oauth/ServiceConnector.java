/*
 * ServiceConnection by kind. Kind 0 binds a session to the authorization service and sends its
 * request; kind 1 connects the command-service manager and runs the commands waiting for it.
 */
package oauth;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import java.util.ArrayList;

import aidl.OauthServiceProxy;

public final class ServiceConnector implements ServiceConnection {
    public final int kind;
    public final Object target;

    public ServiceConnector(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onServiceConnected(ComponentName name, IBinder service) {
        // Kind 0 stores the authorization-service proxy on the session and then dispatches,
        // because dispatchResult needs the proxy to be set.
        if (this.kind == 0) {
            OauthSession session = (OauthSession) this.target;
            session.oauthService = new OauthServiceProxy(service, "com.bbk.account.aidl.IOauthService");
            session.dispatchResult(0);
            return;
        }
        OauthParams manager = (OauthParams) this.target;
        // The proxy is stored before enabled is set and before queued commands run, because
        // Command.execute reads it. Each queued command joins the pending list before it executes,
        // and the queue is cleared after the loop.
        manager.value = new OauthServiceProxy(service, "com.bbk.account.aidl.ICommandService");
        manager.enabled = true;
        ArrayList pending = (ArrayList) manager.extra;
        for (Object command : pending) {
            CommandManager.getInstance().commands.add(command);
            ((Command) command).execute();
        }
        pending.clear();
    }

    @Override
    public final void onServiceDisconnected(ComponentName name) {
        // When a session's service drops, the session is cleaned up. For the manager, the proxy is
        // cleared, so a command executed now hits its catch and removes itself.
        if (this.kind == 0) {
            ((OauthSession) this.target).cleanup();
            return;
        }
        OauthParams manager = (OauthParams) this.target;
        manager.enabled = false;
        manager.value = null;
    }
}
