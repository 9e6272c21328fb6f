/*
 * Bundles a kind, a target and an argument so that one Runnable type can carry many unrelated
 * deferred actions to an executor or Handler. run() switches on kind, casts target and argument to
 * the types that branch expects, and performs the action, so a kind paired with the wrong objects
 * fails with a ClassCastException only when it runs. The branches forward errors, format values
 * and metrics events to listeners, wire SurfaceTextures and output surfaces into GL renderers,
 * apply player state updates, deliver player messages and react to audio routing changes. Kind 26
 * builds a kind 27 task and posts it, so a routing change is handled in two hops.
 */
package app.tasks;

import routing.AudioRoutingHandler;

import surface.OptionBundle;
import surface.SurfaceOrder;
import surface.SurfaceResult;
import surface.SurfaceTask;

import channel.PluginChannel;

import media.MediaTimeline;
import media.PeriodInfo;
import media.PlaybackError;

import util.ErrorReport;
import util.Logger;
import util.RendererException;

import playback.ErrorForwarder;
import playback.FormatHolder;
import playback.FormatReporter;
import playback.GuardedTask;
import playback.OutputController;
import playback.RendererController;
import playback.StreamSession;
import playback.TaskRunner;

import render.FrameListener;
import render.SurfaceOutput;
import render.SurfaceReleaseListener;
import render.TextureRenderer;

import player.CompositeTimeline;
import player.EventCounters;
import player.InternalPlayer;
import player.ListenerAdapter;
import player.PlaybackFailure;
import player.PlayerImpl;
import player.PlayerMessage;
import player.SharedCounters;
import player.SourceHolder;
import player.StateUpdate;

import composite.DualSurfaceReleaseListener;
import composite.DualTextureRenderer;

import gl.GlChecks;

import sink.AudioSinkImpl;
import sink.OutputCapabilities;
import sink.SinkEventListener;

import android.content.IntentFilter;
import android.graphics.SurfaceTexture;
import android.media.AudioDeviceInfo;
import android.media.AudioManager;
import android.media.AudioRouting;
import android.media.metrics.NetworkEvent;
import android.media.metrics.PlaybackErrorEvent;
import android.media.metrics.PlaybackMetrics;
import android.media.metrics.PlaybackStateEvent;
import android.media.metrics.TrackChangeEvent;
import android.util.Log;
import android.view.Surface;

import activity.BackCallback;
import activity.HostActivity;
import activity.LifecycleBinding;

import callback.SurfaceCallback;

import camera.CameraConfig;

import checks.Assertions;

import config.TagSet;

import events.EventDispatch;

import function.ResultConsumer;

import metrics.EventAction;
import metrics.EventCollector;
import metrics.MetricsReporter;

import session.SessionWrapper;

import source.PeriodId;

import com.hihonor.push.sdk.BaseExtensionService;
import com.hihonor.push.sdk.c_2;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Runs one of several deferred actions, chosen by {@code kind}, on {@code target} with {@code argument}.
 */
public final class DispatchTask implements Runnable {
    // Marker for a time value that is not set.
    private static final long TIME_UNSET = -9223372036854775807L;

    /**
     * Object the chosen branch acts on; run() casts it to the type that branch expects, so it must
     * match kind.
     */
    public final Object target;
    /**
     * Second input for the branch, cast the same way as target; for example, kind 21 expects a
     * PlaybackErrorEvent.
     */
    public final Object argument;
    /**
     * Selects the branch in run(); values 0 through 28 each have their own case, and any other
     * value falls to the default branch.
     */
    public final int kind;

    public DispatchTask(final int kind, final Object target, final Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0 -> c_2.b((c_2) target, (BaseExtensionService) argument);
            // The raw exception is wrapped as a PlaybackError with no time set before it reaches
            // the output listener.
            case 1 -> ((OutputController) target).listener.onError(PlaybackError.from((Exception) argument, TIME_UNSET));
            case 2 -> {
                var reporter = (FormatReporter) target;
                var format = ((FormatHolder) argument).format;
                // Only the format's value reaches the listener, not the whole format holder.
                reporter.listener.onFormatValue(format.value);
            }
            case 3 -> {
                var controller = (RendererController) target;
                var interruptedException = (InterruptedException) argument;
                // An interrupt is converted to the same PlaybackError shape as other failures,
                // with an unset time, so the listener sees one error type.
                var playbackException = PlaybackError.from(interruptedException, TIME_UNSET);
                controller.listener.onError(playbackException);
            }
            case 4 -> {
                var controller = (RendererController) target;
                var rendererException = (RendererException) argument;
                // A renderer failure takes the same conversion path as kind 3 and differs only in
                // the source exception type.
                var playbackException = PlaybackError.from(rendererException, TIME_UNSET);
                controller.listener.onError(playbackException);
            }
            case 5 -> ((RendererController) target).listener.onError((PlaybackError) argument);
            case 6 -> {
                var controller = (RendererController) target;
                var errorReport = (ErrorReport) argument;
                // The report is unpacked into its code and detail; the listener never receives the
                // report object itself.
                controller.listener.onErrorCode(errorReport.code, errorReport.detail);
            }
            case 7 -> {
                var forwarder = (ErrorForwarder) target;
                var playbackException = (PlaybackError) argument;
                if (playbackException == null) {
                    playbackException = PlaybackError.from(playbackException, TIME_UNSET);
                }
                forwarder.listener.onError(playbackException);
            }
            // Reaches the listener through the wrapper's session, which must be a StreamSession.
            case 8 -> ((StreamSession) ((SessionWrapper) target).session).listener.onError((PlaybackError) argument);
            case 9 -> {
                var task = (GuardedTask) argument;
                var runner = (TaskRunner) target;
                runner.getClass();
                try {
                    // Only Exception subclasses are caught and routed to onFailure; an Error
                    // thrown by the task propagates out of run().
                    task.run();
                } catch (Exception e) {
                    runner.onFailure(e);
                }
            }
            case 10 -> {
                var plugin = (PluginChannel) target;
                var bindingId = (String) argument;
                try {
                    // Invokes the attach method on the plugin channel with the binding id and a
                    // null third argument, then logs success.
                    plugin.invoke("onPluginAttached", bindingId, null);
                    Log.d("| JPUSH | Flutter | Android | ", "JPushPlugin sent onPluginAttached callback with bindingId: " + bindingId);
                } catch (Exception e) {
                    // A failed invoke is only logged under the same tag and is not rethrown, so
                    // the caller never learns of the failure.
                    cn.jiguang.commons.a.A_2.q(e,
                            new StringBuilder("JPushPlugin failed to send onPluginAttached callback: "),
                            "| JPUSH | Flutter | Android | ");
                }
            }
            case 11 -> {
                var renderer = (TextureRenderer) target;
                var listener = (FrameListener) argument;
                renderer.frameListeners.add(listener);
            }
            case 12 -> {
                var renderer = (TextureRenderer) target;
                var executor = renderer.executor;
                var stream = (SurfaceOutput) argument;
                // Obtains the output surface on the renderer's executor, with a kind 1
                // SurfaceCallback bound to this renderer and stream.
                var surface = stream.getSurface(executor, new SurfaceCallback(1, renderer, stream));
                renderer.glContext.setOutputSurface(surface);
                // Records which surface was produced for this stream, keyed by the stream.
                renderer.outputSurfaces.put(stream, surface);
            }
            case 13 -> {
                var renderer = (TextureRenderer) target;
                renderer.inputCount++;
                var glContext = renderer.glContext;
                // Creating the texture needs an initialized GL context and must happen on its GL
                // thread; both are checked before any texture is made.
                GlChecks.checkFlag(glContext.initialized, true);
                GlChecks.checkThread(glContext.glThread);

                var surfaceTexture = new SurfaceTexture(glContext.textureId);
                var request = (SurfaceOrder) argument;
                var size = request.size;
                // The default buffer size is taken from the request before the Surface is created
                // from this texture.
                surfaceTexture.setDefaultBufferSize(size.getWidth(), size.getHeight());

                var surface = new Surface(surfaceTexture);
                var cancelListener = new SurfaceTask(6, renderer, request);

                var executor = renderer.executor;
                // The cancel listener is a kind 6 SurfaceTask that runs on the renderer's
                // executor, and it is registered before the surface is provided.
                request.setCancelListener(executor, cancelListener);
                request.provideSurface(surface, executor, new SurfaceReleaseListener(renderer, request, surfaceTexture, surface));
                // Frame-available callbacks go to the renderer itself on its handler, and they are
                // attached only after the surface has been handed out.
                surfaceTexture.setOnFrameAvailableListener(renderer, renderer.handler);
            }
            case 14 -> {
                var stream = (SurfaceOutput) target;
                stream.getClass();
                var consumerReference = (AtomicReference<?>) argument;
                // The reference must already hold a ResultConsumer; it receives this stream
                // wrapped in a SurfaceResult.
                var consumer = (ResultConsumer) consumerReference.get();
                var result = new SurfaceResult(stream);
                consumer.accept(result);
            }
            case 15 -> {
                var player = (PlayerImpl) target;
                var message = (StateUpdate) argument;
                // The pending-ack count is reduced by this update's acks and the remaining value
                // is kept; the state is applied only when that value reaches zero. For example, 3
                // pending minus 2 acks leaves 1, so only the discontinuity flag below is recorded.
                int remainingAcks = player.pendingAcks -= message.acks;
                int discontinuityWindowIndex = -1;
                long discontinuityWindowPositionMs = TIME_UNSET;
                boolean discontinuityPending = true;
                // The discontinuity is recorded on the player even when this update is not
                // applied, so it carries over until a later update brings the count to zero.
                if (message.hasDiscontinuity) {
                    player.pendingDiscontinuityReason = message.discontinuityReason;
                    player.hasPendingDiscontinuity = true;
                }
                if (remainingAcks == 0) {
                    var newState = message.state;
                    MediaTimeline timeline = newState.timeline;
                    boolean wasEmpty = player.state.timeline.isEmpty();
                    // Going from a non-empty timeline to an empty one resets the masking window to
                    // -1 and the masking position to 0.
                    if (!wasEmpty && timeline.isEmpty()) {
                        player.maskingWindowIndex = -1;
                        player.maskingPositionMs = 0L;
                    }
                    if (!timeline.isEmpty()) {
                        List<?> timelines = Arrays.asList(((CompositeTimeline) timeline).timelines);
                        // The composite timeline must have one child per source holder, and each
                        // child is copied to the holder at the same index.
                        Assertions.checkState(timelines.size() == player.sourceHolders.size());
                        for (int i = 0; i < timelines.size(); i++) {
                            ((SourceHolder) player.sourceHolders.get(i)).timeline = (MediaTimeline) timelines.get(i);
                        }
                    }
                    if (player.hasPendingDiscontinuity) {
                        // No discontinuity when both timelines are empty or period and position are unchanged.
                        boolean bothEmpty =
                                newState.timeline.isEmpty() && player.state.timeline.isEmpty();
                        boolean samePeriod = newState.periodId.matches(player.state.periodId);
                        boolean samePosition = newState.position == player.state.requestedPosition;
                        // The discontinuity is dropped when both timelines are empty, or when the
                        // period matches and the new position equals the player's requested
                        // position.
                        if (bothEmpty || samePeriod && samePosition) {
                            discontinuityPending = false;
                        }
                        if (discontinuityPending) {
                            // The window index is read before updateState, so it comes from the
                            // player as it stood before this update.
                            discontinuityWindowIndex = player.getCurrentWindowIndex();
                            if (!timeline.isEmpty() && !newState.periodId.isNested()) {
                                PeriodId mediaPeriodIdAfterDiscontinuity = newState.periodId;
                                long position = newState.position;
                                Object discontinuityWindowUid = mediaPeriodIdAfterDiscontinuity.uid;
                                PeriodInfo period = player.period;
                                timeline.getPeriod(discontinuityWindowUid, period);
                                // For a non-nested period the position is shifted by the period's
                                // window offset; for example, position 5000 with offset 2000 gives
                                // 7000.
                                discontinuityWindowPositionMs = position + period.windowOffset;
                            } else {
                                discontinuityWindowPositionMs = newState.position;
                            }
                        }
                    } else {
                        // Without a pending discontinuity, the index and position stay unset and
                        // no discontinuity is reported.
                        discontinuityWindowPositionMs = TIME_UNSET;
                        discontinuityWindowIndex = -1;
                        discontinuityPending = false;
                    }
                    // The flag is cleared before updateState so that one discontinuity is reported
                    // once; the stored reason is passed along with it.
                    player.hasPendingDiscontinuity = false;
                    player.updateState(newState, 1, discontinuityPending, player.pendingDiscontinuityReason, discontinuityWindowPositionMs, discontinuityWindowIndex);
                }
            }
            case 16 -> {
                var message = (PlayerMessage) argument;
                var player = (InternalPlayer) target;
                player.getClass();
                try {
                    // Acquiring and releasing the message's monitor orders this thread after any
                    // thread that last held that monitor.
                    synchronized (message) {}
                    try {
                        message.target.handleMessage(message.type, message.payload);
                    } finally {
                        // The message is marked processed in the finally block, so this still
                        // happens when handleMessage throws.
                        message.markProcessed(true);
                    }
                } catch (PlaybackFailure e) {
                    // A PlaybackFailure from delivery is logged and rethrown unchecked, so it
                    // escapes run() on this external thread.
                    Logger.error("ExoPlayerImplInternal", "Unexpected error delivering message on external thread.", e);
                    throw new RuntimeException(e);
                }
            }
            case 17 -> {
                var renderer = (DualTextureRenderer) target;
                renderer.inputCount++;
                var request = (SurfaceOrder) argument;
                var glContext = renderer.glContext;
                GlChecks.checkFlag(glContext.initialized, true);
                GlChecks.checkThread(glContext.glThread);

                var isPrimary = request.primary;
                // The request's primary flag picks which of the two GL textures backs the new
                // SurfaceTexture.
                var textureId = isPrimary ? glContext.primaryTextureId : glContext.secondaryTextureId;
                var surfaceTexture = new SurfaceTexture(textureId);
                var size = request.size;
                surfaceTexture.setDefaultBufferSize(size.getWidth(), size.getHeight());
                var surface = new Surface(surfaceTexture);
                var releaseListener = new DualSurfaceReleaseListener(renderer, surfaceTexture, surface);
                var executor = renderer.executor;
                request.provideSurface(surface, executor, releaseListener);

                // Only the secondary texture gets a frame-available listener; the primary one is
                // just stored on the renderer.
                if (isPrimary) {
                    renderer.primaryTexture = surfaceTexture;
                } else {
                    renderer.secondaryTexture = surfaceTexture;
                    surfaceTexture.setOnFrameAvailableListener(renderer, renderer.handler);
                }
            }
            case 18 -> {
                var renderer = (DualTextureRenderer) target;
                var executor = renderer.executor;
                var stream = (SurfaceOutput) argument;
                // Works like kind 12, but for the dual renderer and with a kind 2 SurfaceCallback.
                var surface = stream.getSurface(executor, new SurfaceCallback(2, renderer, stream));
                renderer.glContext.setOutputSurface(surface);
                renderer.outputSurfaces.put(stream, surface);
            }
            // Kinds 19 to 23 each pass one metrics event straight to the session's matching report
            // method.
            case 19 ->
                    ((MetricsReporter) target).session.reportTrackChangeEvent((TrackChangeEvent) argument);
            case 20 ->
                    ((MetricsReporter) target).session.reportNetworkEvent((NetworkEvent) argument);
            case 21 ->
                    ((MetricsReporter) target).session.reportPlaybackErrorEvent((PlaybackErrorEvent) argument);
            case 22 ->
                    ((MetricsReporter) target).session.reportPlaybackMetrics((PlaybackMetrics) argument);
            case 23 ->
                    ((MetricsReporter) target).session.reportPlaybackStateEvent((PlaybackStateEvent) argument);
            case 24 -> {
                var sinkListener = (SinkEventListener) target;
                var events = (EventCounters) argument;
                ListenerAdapter adapter = sinkListener.adapter;
                // Dispatches the counters to the listener collection of the adapter's owner.
                EventDispatch.dispatch(adapter.owner.listeners, events);
            }
            case 25 -> {
                var sinkListener = (SinkEventListener) target;
                var counters = (SharedCounters) argument;
                sinkListener.getClass();
                synchronized (counters) {}
                ListenerAdapter adapter = sinkListener.adapter;
                EventCollector collector = adapter.owner.collector;
                // The event time is built for the period the queue is reading, then sent with flag
                // 1013 and an EventAction of kind 15.
                var eventTime = collector.createEventTime(collector.periodQueue.readingPeriodId);
                collector.sendEvent(eventTime, 1013, new EventAction(15));
            }
            case 26 -> {
                var routingHandler = (AudioRoutingHandler) target;
                var audioRouting = (AudioRouting) argument;
                // getRoutedDevice can return null, and in that case no follow-up task is posted.
                var audioDeviceInfo = audioRouting.getRoutedDevice();
                if (audioDeviceInfo != null) {
                    // The device is handled by a kind 27 task posted to the routing handler's
                    // Handler, so that work runs on the Handler's thread.
                    var task = new DispatchTask(27, routingHandler, audioDeviceInfo);
                    routingHandler.handler.post(task);
                }
            }
            case 27 -> {
                var routingHandler = (AudioRoutingHandler) target;
                var routingCallback = routingHandler.callback;
                if (routingCallback != null) {
                    var capabilitiesReceiver = ((AudioSinkImpl) routingHandler.sinkHolder.value).capabilitiesReceiver;
                    if (capabilitiesReceiver != null) {
                        var audioDeviceInfo = (AudioDeviceInfo) argument;
                        // A device equal to the last routed one changes nothing; a new device is
                        // stored before the capabilities are recomputed.
                        if (!audioDeviceInfo.equals(capabilitiesReceiver.routedDevice)) {
                            capabilitiesReceiver.routedDevice = audioDeviceInfo;
                            var context = capabilitiesReceiver.context;
                            var attributes = capabilitiesReceiver.attributes;
                            var currentSupportedFormats = capabilitiesReceiver.getSupportedFormats();
                            var filter = new IntentFilter(AudioManager.ACTION_HDMI_AUDIO_PLUG);
                            // Registering a null receiver only reads the current sticky HDMI audio
                            // plug intent, which may be null, without staying registered.
                            var plugIntent = context.registerReceiver(null, filter);
                            // New capabilities are built from the context, that intent, the
                            // current attributes, the new device and the currently supported
                            // formats, then passed to onCapabilitiesChanged.
                            var capabilities = OutputCapabilities.from(context, plugIntent, attributes, audioDeviceInfo, currentSupportedFormats);
                            capabilitiesReceiver.onCapabilitiesChanged(capabilities);
                        }
                    }
                }
            }
            case 28 -> {
                var activity = (HostActivity) target;
                var backCallback = (BackCallback) argument;
                var lifecycle = activity.getLifecycle();
                // The back callback is bound to the activity through a kind 0 LifecycleBinding
                // observer added to its lifecycle.
                var observer = new LifecycleBinding(0, backCallback, activity);
                lifecycle.addObserver(observer);
            }
            default -> {
                Set<Object> tags = new HashSet<>();
                var tagSet = (TagSet) target;
                // A null target leaves the tag set empty instead of failing.
                if (tagSet != null) {
                    tags.addAll(tagSet.tags);
                }
                var cameraConfig = (CameraConfig) argument;
                var options = (OptionBundle) cameraConfig.options;
            }
        }
    }
}
