/*
 * Holder whose four untyped fields mean different things depending on the constructor or method
 * that uses them, and each method casts them to what it expects. As an ExtractorOutput built by
 * the first constructor, it forwards to a wrapped output and wraps type-3 tracks in cached
 * SubtitleTrackOutput objects. active records whether any track other than type 3 or 5 was
 * requested. The second constructor watches the audio spatializer; createSession reads the client
 * id, redirect uri, activity reference and default-account flag from the fields; setLifecycleState
 * and flushPending treat them as lifecycle state, a message channel and a scheduler.
 */
package oauth;

import platform.MessageChannel;
import platform.PendingTask;

import schedule.TaskScheduler;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.media.Spatializer;
import android.os.Handler;
import android.os.Looper;
import android.util.SparseArray;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.Locale;
import java.util.Objects;

import audio.AudioUtils;
import exec.HandlerExecutor;
import extractor.ExtractorOutput;
import extractor.SeekMap;
import extractor.TrackOutput;
import lifecycle.AppLifecycleState;
import spatial.SpatializerListener;
import subtitle.SubtitleParserFactory;
import subtitle.SubtitleTrackOutput;
import util.AppUtils;

public final class LifecycleDelegate implements ExtractorOutput {
    public Object delegate;
    public boolean active;
    public Object state;
    public Object store;

    /**
     * store becomes a cache of wrapped tracks keyed by id, and state holds the parser factory used
     * for new wrappers.
     */
    public LifecycleDelegate(ExtractorOutput output, SubtitleParserFactory parserFactory) {
        this.delegate = output;
        this.state = parserFactory;
        this.store = new SparseArray();
    }

    public LifecycleDelegate(Context context, Runnable runnable, Boolean disabled) {
        AudioManager audioManager = context == null ? null : AudioUtils.getAudioManager(context);
        // With no audio manager, or when disabled is true, every field stays null or false and no
        // listener is registered.
        if (audioManager == null || (disabled != null && disabled)) {
            this.delegate = null;
            this.active = false;
            this.state = null;
            this.store = null;
            return;
        }
        Spatializer spatializer = audioManager.getSpatializer();
        this.delegate = spatializer;
        // active is true when the immersive audio level is not 0.
        this.active = spatializer.getImmersiveAudioLevel() != 0;
        // The calling thread must have a Looper, or requireNonNull throws. Listener callbacks are
        // delivered through this handler.
        Handler handler = new Handler(Objects.requireNonNull(Looper.myLooper()));
        this.state = handler;
        SpatializerListener listener = new SpatializerListener(runnable);
        this.store = listener;
        spatializer.addOnSpatializerStateChangedListener(new HandlerExecutor(1, handler), listener);
    }

    public LifecycleDelegate() {
    }

    @Override
    public final TrackOutput track(int id, int type) {
        // Types 3 and 5 leave active as it is: track(0, 1) sets it, track(2, 3) does not.
        if (type != 3 && type != 5) {
            this.active = true;
        }
        ExtractorOutput output = (ExtractorOutput) this.delegate;
        if (type != 3) {
            return output.track(id, type);
        }
        // Type 3 tracks are wrapped once per id and cached
        SparseArray sparseArray = (SparseArray) this.store;
        SubtitleTrackOutput trackOutput = (SubtitleTrackOutput) sparseArray.get(id);
        if (trackOutput != null) {
            return trackOutput;
        }
        // A wrapper is made only on the first request for an id, and it wraps the delegate's track
        // for that same id and type.
        SubtitleTrackOutput wrapper = new SubtitleTrackOutput(output.track(id, type), (SubtitleParserFactory) this.state);
        sparseArray.put(id, wrapper);
        return wrapper;
    }

    /**
     * Always returns an AccountReportManager. When the weak activity reference is missing or
     * cleared, context and data are never set. The version threshold depends on whether the app's
     * own signature equals a fixed value: a matching app gets OauthSession from version 4200, any
     * other app from 5300. At version 4500, only a matching app gets OauthSession.
     */
    public AccountReportManager createSession() {
        AccountReportManager result = new AccountReportManager(2, false);
        Reference reference = (WeakReference) this.store;
        if (reference != null && reference.get() != null) {
            Context applicationContext = ((Activity) reference.get()).getApplicationContext();
            result.context = applicationContext;
            OauthParams oauthParams = new OauthParams();
            oauthParams.key = (String) this.delegate;
            oauthParams.value = (String) this.state;
            oauthParams.scope = null;
            oauthParams.extra = reference;
            oauthParams.enabled = this.active;
            // The client id goes into the shared ReportConfig, and authType is set below, so every
            // later report carries both.
            ReportConfig reportConfig = (ReportConfig) AccountReportManager.getInstance(applicationContext).data;
            reportConfig.clientId = (String) this.delegate;
            OauthAccountManager.get(applicationContext).getClass();
            int version = OauthAccountManager.getVersion(applicationContext);
            String signature = AppUtils.signatureOf(applicationContext, applicationContext.getPackageName());
            OauthLog.debug("Oauth", "version: " + version);
            if ("cb3817d94474ee58ab37d0825bd25f69".equals(signature)) {
                OauthLog.debug("Oauth", "signatureApp");
                if (version >= 4200) {
                    result.data = new OauthSession(oauthParams);
                    reportConfig.authType = 1;
                } else {
                    // Older versions get LegacyOauthSession. legacyMode is 1 when the passport
                    // provider class cannot be loaded and 0 when it can, and authType 2 is
                    // recorded.
                    int legacyMode = 0;
                    try {
                        Class.forName("com.bbk.account.base.passport.provider.AccountPassportProvider");
                    } catch (Exception e) {
                        e.printStackTrace();
                        legacyMode = 1;
                    }
                    result.data = new LegacyOauthSession(oauthParams, legacyMode);
                    reportConfig.authType = 2;
                }
            } else {
                OauthLog.debug("Oauth", "Not signatureApp");
                if (version >= 5300) {
                    result.data = new OauthSession(oauthParams);
                    reportConfig.authType = 1;
                } else {
                    int legacyMode = 0;
                    try {
                        Class.forName("com.bbk.account.base.passport.provider.AccountPassportProvider");
                    } catch (Exception e2) {
                        e2.printStackTrace();
                        legacyMode = 1;
                    }
                    result.data = new LegacyOauthSession(oauthParams, legacyMode);
                    reportConfig.authType = 2;
                }
            }
            new Handler(Looper.getMainLooper());
        }
        return result;
    }

    /**
     * Posts a single kind-13 PendingTask only while active, then clears active, so repeated calls
     * post nothing more until active is set again.
     */
    public void flushPending() {
        if (this.active) {
            PendingTask pendingTask = new PendingTask(13, this);
            ((TaskScheduler) this.store).post(pendingTask);
            this.active = false;
        }
    }

    @Override
    public final void seekMap(SeekMap seekMap) {
        ((ExtractorOutput) this.delegate).seekMap(seekMap);
    }

    /**
     * Returns at once when both the state and the flag are unchanged. Otherwise it stores them and
     * sends "AppLifecycleState." plus the lowercased name, but only when the reported state
     * differs from the last one sent. With ordinal 1, flag false and INACTIVE last sent, the
     * fields update and nothing is sent.
     */
    public void setLifecycleState(AppLifecycleState newState, boolean focused) {
        AppLifecycleState previous = (AppLifecycleState) this.delegate;
        if (previous != newState || focused != this.active) {
            // When both states are null, only the flag is updated.
            if (newState != null || previous != null) {
                int ordinal = newState.ordinal();
                // Ordinal 1 is reported as RESUMED or INACTIVE depending on the flag
                AppLifecycleState reported = (ordinal == 0 || ordinal == 2 || ordinal == 3 || ordinal == 4) ? newState : ordinal != 1 ? null : focused ? AppLifecycleState.RESUMED : AppLifecycleState.INACTIVE;
                this.delegate = newState;
                this.active = focused;
                if (reported != ((AppLifecycleState) this.state)) {
                    ((MessageChannel) this.store).send("AppLifecycleState." + reported.name().toLowerCase(Locale.ROOT), null);
                    this.state = reported;
                    return;
                }
                return;
            }
            this.active = focused;
        }
    }

    @Override
    public final void endTracks() {
        ((ExtractorOutput) this.delegate).endTracks();
        if (this.active) {
            for (int i = 0; i < ((SparseArray) this.store).size(); i++) {
                ((SubtitleTrackOutput) ((SparseArray) this.store).valueAt(i)).tracksEnded = true;
            }
        }
    }
}
