// Stand-in for the system account app com.bbk.account (not available here): its OAuth and command
// services as one binder, its sign-in for account type BBKOnLineService, and its login and
// password-check pages finishing with the broadcasts the app sends.
package com.bbk.account;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.Set;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArraySet;

import org.json.JSONObject;

public final class AccountService extends Binder {
    public static final String TYPE = "BBKOnLineService";

    public final Context context;
    public final String descriptor;
    /** unique_index of each registered client. */
    public final Set<String> registered = new CopyOnWriteArraySet<>();

    public AccountService(Context context, String descriptor) {
        this.context = context;
        this.descriptor = descriptor;
    }

    /** Signs an account in, as the login page would. */
    public static void signIn(Context context, String name) {
        AccountManager.get(context).addAccountExplicitly(new Account(name, TYPE), null, null);
    }

    /** Ends the login page: signs in on success, then tells the client. */
    public static void finishLogin(Context context, Intent loginIntent, boolean success) throws Exception {
        if (success) {
            signIn(context, "user");
        }
        JSONObject data = new JSONObject().put("fromcontext", loginIntent.getStringExtra("fromcontext")).put("stat", success ? -1 : 0);
        context.sendBroadcast(new Intent("com.bbk.account.ACCOUNT_CHANGED").putExtra("data", data.toString()));
    }

    /** Ends the password-check page with stat (-1 passed). */
    public static void finishVerify(Context context, int stat) throws Exception {
        String data = new JSONObject().put("stat", stat).toString();
        context.sendBroadcast(new Intent("com.bbk.account.PASSWORD_VERIFIED").putExtra("data", data));
    }

    /** Code 1: requestOauth or execute; code 2: unregister. */
    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        if (code == 1 || code == 2) {
            data.enforceInterface(this.descriptor);
        }
        Bundle request = data.readInt() != 0 ? Bundle.CREATOR.createFromParcel(data) : null;
        IBinder callback = data.readStrongBinder();
        String key = data.readString();
        if (code == 2) {
            this.registered.remove(key);
        } else if (code == 1) {
            Parcel out = Parcel.obtain();
            Parcel outReply = Parcel.obtain();
            try {
                Bundle answer = answer(request.getString("oauth_extra_value"));
                if (this.descriptor.endsWith("IOauthService")) {
                    this.registered.add(request.getString("unique_index"));
                    out.writeInterfaceToken("com.bbk.account.aidl.IOauthCallBack");
                    out.writeInt(2);
                }
                out.writeInt(1);
                answer.writeToParcel(out, 0);
                callback.transact(1, out, outReply, 0);
            } finally {
                out.recycle();
                outReply.recycle();
            }
        } else {
            return super.onTransact(code, data, reply, flags);
        }
        reply.writeNoException();
        return true;
    }

    /** A code bound to client, redirect uri, scope and account. */
    private Bundle answer(String extra) {
        Bundle bundle = new Bundle();
        Account[] accounts = AccountManager.get(this.context).getAccountsByType(TYPE);
        bundle.putInt("stat", 10);
        try {
            JSONObject json = new JSONObject(extra);
            String clientId = json.optString("client_id");
            String redirectUri = json.optString("redirect_uri");
            if (accounts.length == 0) {
                bundle.putInt("stat", 16);
                bundle.putString("msg", "Error: No account");
            } else if (clientId.isEmpty() || redirectUri.isEmpty()) {
                bundle.putString("msg", "Error: Invalid client");
            } else {
                bundle.putInt("stat", 0);
                String grant = clientId + "|" + redirectUri + "|" + json.optString("scope") + "|" + accounts[0].name;
                bundle.putString("msg", "success");
                bundle.putString("scope", json.optString("scope"));
                bundle.putString("code", UUID.nameUUIDFromBytes(grant.getBytes()).toString());
            }
        } catch (Exception e) {
            bundle.putString("msg", "Error: " + e.getMessage());
        }
        return bundle;
    }
}
