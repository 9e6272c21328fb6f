/*
 * A request to the command service; the service answers by transacting on this binder.
 */
package oauth;

import android.os.Binder;
import android.os.Bundle;
import android.os.Parcel;

import java.util.UUID;

import aidl.ICommandService;
import command.CommandCallback;

/**
 * Extends Binder so the command service can answer this object directly by transacting on it.
 */
public final class Command extends Binder {
    public final String tag = "Command";
    public final String commandId = UUID.randomUUID().toString();
    public final CommandCallback callback;
    public Bundle appInfo;

    public Command(CommandCallback commandCallback) {
        this.callback = commandCallback;
    }

    /**
     * If the command-service proxy is null or the remote call throws, the exception is caught and
     * logged, and the command leaves the pending list so it is not kept waiting for an answer.
     */
    public final void execute() {
        Bundle request = this.callback.request();
        request.putString("commandId", this.commandId);
        request.putBundle("appInfo", this.appInfo);
        try {
            ((ICommandService) OauthParams.getCommandServiceManager().value).execute(request, this);
        } catch (Exception e) {
            OauthLog.error(this.tag, "execute", e);
            CommandManager.getInstance().commands.remove(this);
        }
    }

    @Override
    protected final boolean onTransact(int code, Parcel request, Parcel reply, int flags) {
        if (code != 1) {
            return false;
        }
        Bundle result = request.readInt() != 0 ? Bundle.CREATOR.createFromParcel(request) : new Bundle();
        OauthLog.debug("CommandManager", "removeCommand commandID : " + this.commandId);
        CommandManager.getInstance().commands.remove(this);
        this.callback.onResult(result);
        return true;
    }
}
