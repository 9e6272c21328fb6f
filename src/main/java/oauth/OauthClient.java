/*
 * Base of an authorization session: holds the application context, the caller's callback, the
 * request parameters, the activity weakly and a main-thread handler for delivering results.
 */
package oauth;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import java.lang.ref.Reference;

import util.AppContext;

/**
 * Subclasses build a session by implementing start and release; results reach the caller only
 * through deliver.
 */
public abstract class OauthClient {
    /** Receives the outcome of an attempt. */
    public interface Callback {
        void onResult(OauthResult result);
    }

    public final Context context;
    /**
     * When null, deliver drops results; LegacyOauthSession.release sets it to null.
     */
    public Callback callback;
    public String responseType;
    public final OauthParams params;
    public final Reference activityRef;
    public final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * params.extra must be a Reference whose activity is still alive here, or the cast or get call
     * throws. Only the application context is kept, so the session does not hold the activity.
     */
    public OauthClient(OauthParams oauthParams) {
        this.params = oauthParams;
        this.activityRef = (Reference) oauthParams.extra;
        this.context = ((Activity) this.activityRef.get()).getApplicationContext();
        AppContext.set(this.context);
    }

    public final String buildUrl(OauthParams oauthParams) {
        return Uri.parse("oauth://authorize").buildUpon()
                .appendQueryParameter("client_id", (String) oauthParams.key)
                .appendQueryParameter("redirect_uri", (String) oauthParams.value)
                .appendQueryParameter("scope", (String) oauthParams.scope)
                .appendQueryParameter("response_type", this.responseType).build().toString();
    }

    /**
     * Runs on the calling thread; MessageTask reaches it on the main thread through the handler.
     */
    public final void deliver(OauthResult result) {
        if (this.callback != null) {
            this.callback.onResult(result);
        }
    }

    public abstract void start();

    public abstract void release();
}
