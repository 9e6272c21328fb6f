/*
 * Forwards callbacks from many unrelated listener and remote-call interfaces to one target object,
 * which each method casts to the type it expects. An instance therefore serves only the callbacks
 * that match the target it was built with, and a mismatched target fails with a ClassCastException
 * at the cast. Where one interface method serves several roles (invokeRemote, onError, onSuccess),
 * the integer kind picks the branch. The secondary constructors fix the kind and target together,
 * so the constructor chosen decides which branches can run. Most handlers either hand work to the
 * target's executor or handler, or update the target's fields and then notify a callback.
 */
package R

import support.DispatchPredicate
import support.DispatchRunnable

import errors.UncheckedInterruptedException

import core.BoundsAccumulator
import core.CameraRuntime
import core.RuntimeState

import textinput.EditingState
import textinput.InputConfiguration

import media.ColorSpec
import media.FormatBuilder
import media.FrameSize
import media.MediaConstants
import media.MimeTypeUtil
import media.StreamGroup
import media.TrackFormat
import media.VideoSinkListener

import video.FloatTask
import video.FrameSink
import video.PositionTask
import video.SizeTask

import callbacks.ProviderTask

import audio.AudioEventTask
import audio.AudioRenderer

import android.graphics.Bitmap
import android.graphics.Rect
import android.os.Build
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.os.Parcel
import android.view.MenuItem
import android.view.View
import android.view.Window

import androidx.camera.core.internal.compat.quirk.LargeJpegImageQuirk

import streaming.StreamSettings
import streaming.StreamingPeriod

import window.MenuHost

import transformer.ExportError
import transformer.ExportState
import transformer.ImageAssetLoader

import io.flutter.embedding.android.W_2
import io.flutter.embedding.android.X_2

import java.util.LinkedHashMap
import java.util.Locale
import java.util.UUID
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

import kotlin.math.ceil

import source.LoaderCallback
import source.LoadingPeriod
import source.PeriodCallback
import source.StreamGroupArray

import common.Checks
import common.FutureAdapter
import common.Threads

import concurrent.CompleterResolver
import concurrent.ResultCompleter

import channels.EventEmitter
import channels.EventStreamHandler

import api.RemoteCall

import menu.MenuCallback
import menu.MenuModel

import legacy.LegacyClient
import legacy.LegacyServiceProxy

import tasks.TaskSource

import binder.ParcelCodec

import model.ParcelableRequest

import remoteapi.ApiClient
import remoteapi.ApiHost
import remoteapi.ApiRequest
import remoteapi.ApiServiceProxy
import remoteapi.TaskResultStub

import util.GenericTuple
import util.LatchedRunnable

import workers.SinkTask

import events.EventDispatcher

import plugin.StateBroadcaster

import records.RecordEvent
import records.RecordStore

import config.ConfigSnapshot

import provider.CameraProviderState

import async.ListenableResult

import lifecycle.ShutdownResolver

import logging.LogUtil

import decoding.FrameTask

import quirks.DeviceQuirks

/**
 * kind is fixed at construction, while target is a var. Each override casts target again on every
 * call, so a target replaced later is what the next callback sees.
 */
class DispatchAdapter(@JvmField val kind: Int, @JvmField var target: Any?) :
    CompleterResolver, ResultCallback, VideoSinkListener, EventStreamHandler, LoaderCallback, RemoteCall,
    MenuCallback, W_2 {
    /**
     * The flag argument plays no part, so the target starts as null.
     */
    constructor(kind: Int, flag: Boolean) : this(kind, null)

    /**
     * Kind 17 is not matched in invokeRemote, so these instances take its one-way ApiServiceProxy
     * branch.
     */
    constructor(host: ApiHost, target: ApiRequest) : this(17, target)

    /**
     * The target comes from initialTarget, so only kinds 13, 22 and 24 get a new object, and any
     * other kind gets the shared quirk lookup, which may be null.
     */
    constructor(kind: Int) : this(kind, initialTarget(kind))

    /**
     * Kind 5 wraps another adapter, and onListen and onCancel reach through it to the
     * StateBroadcaster held as that adapter's target.
     */
    constructor(wrapper: DispatchAdapter) : this(5, wrapper)

    override fun invokeRemote(client: Any?, taskSource: Any?) {
        when (kind) {
            // With kind 15 the request goes out with no callback, so the task is resolved with
            // null as soon as transact returns, not when the remote side finishes its work.
            15 -> {
                val legacyClient = client as LegacyClient
                val source = taskSource as TaskSource
                val proxy = legacyClient.getService() as LegacyServiceProxy
                val data = Parcel.obtain()
                data.writeInterfaceToken(proxy.descriptor)
                ParcelCodec.writeParcelable(data, target as ParcelableRequest)
                try {
                    // A one-way transact returns without waiting for a reply parcel, which is why
                    // the reply is null. The finally block recycles the parcel even when transact
                    // throws.
                    proxy.remote.transact(1, data, null, IBinder.FLAG_ONEWAY)
                } finally {
                    data.recycle()
                }
                // This runs only if transact did not throw. On an exception the task stays pending
                // and the exception reaches the caller.
                source.setResult(null)
            }
            else -> {
                val apiClient = client as ApiClient
                val source = taskSource as TaskSource
                // The stub wraps the task source, so in this branch the task completes only when
                // the remote side calls the stub back.
                val callback = TaskResultStub(source, 1)
                val proxy = apiClient.getService() as ApiServiceProxy
                val request = target as ApiRequest
                val data = Parcel.obtain()
                data.writeInterfaceToken(proxy.descriptor)
                ParcelCodec.writeCallback(data, callback)
                ParcelCodec.writeParcelable(data, request)
                data.writeStrongBinder(null)
                // The write order (token, callback, request, null binder) is the layout that
                // transaction code 2 reads, so changing the order breaks decoding on the other
                // side.
                proxy.transactOneway(data, 2)
            }
        }
    }

    fun accepts(s: String): Boolean = false

    override fun o() {
        val view = target as X_2
        val renderer = view.b
        if (renderer != null) {
            renderer.a(view.d)
        }
    }

    /**
     * The previous value of b gets g(view.d) before it is replaced, so only the newest one stays
     * registered with d.
     */
    override fun s(renderer: io.flutter.embedding.engine.renderer.m_2) {
        val view = target as X_2
        val current = view.b
        if (current != null) {
            current.g(view.d)
        }
        view.b = renderer
    }

    override fun onStart() {
        val sink = target as FrameSink
        sink.executor.execute(DispatchRunnable(20, this))
    }

    override fun onVideoSize(size: FrameSize) {
        val sink = target as FrameSink
        sink.executor.execute(SinkTask(7, sink, size))
    }

    /**
     * The period passes itself, not the loadingPeriod argument, up to its own callback.
     */
    override fun onContinueLoading(loadingPeriod: LoadingPeriod) {
        val period = target as StreamingPeriod
        (period.callback as LoaderCallback).onContinueLoading(period)
    }

    override fun onVolume(volume: Float) {
        (target as FrameSink).executor.execute(FloatTask(this, volume, 0))
    }

    /**
     * positionUs and startedAtZero are written on the calling thread before the task is queued, so
     * readers see the new position even before the executor runs PositionTask.
     */
    override fun onSeek(positionUs: Long, resetPosition: Boolean) {
        if (positionUs == 0L)
            (target as FrameSink).startedAtZero = true
        val sink = target as FrameSink
        sink.positionUs = positionUs
        sink.executor.execute(PositionTask(this, positionUs, resetPosition, 0))
    }

    override fun onSizeChanged(width: Int, height: Int) {
        (target as FrameSink).executor.execute(SizeTask(this, width, height, 0))
    }

    override fun onError(e: Throwable) {
        when (kind) {
            1 -> {
                (target as ResultCompleter).setException(e)
            }
            // Kind 12 runs ProviderTask on the main thread, then shuts down the camera runtime and
            // resets the provider's state.
            12 -> {
                val provider = target as CameraProviderState
                val task = ProviderTask(10, provider)
                // On the main thread the task runs inline. Posting and then waiting there would
                // block the looper that has to run the post.
                if (Threads.isMainThread()) {
                    task.run()
                } else {
                    // The latch is counted down by LatchedRunnable after the task, so this thread
                    // resumes only once the main thread has finished it.
                    val countDownLatch = CountDownLatch(1)
                    Checks.checkState(
                        "Unable to post to main thread",
                        Handler(Looper.getMainLooper()).post(LatchedRunnable(21, task, countDownLatch))
                    )
                    try {
                        // If the task does not finish within 30 seconds, an IllegalStateException
                        // is thrown and no shutdown steps run. An interrupt is rethrown unchecked.
                        if (!countDownLatch.await(30000L, TimeUnit.MILLISECONDS))
                            throw IllegalStateException("Timeout to wait main thread execution")
                    } catch (interrupted: InterruptedException) {
                        throw UncheckedInterruptedException(interrupted)
                    }
                }
                val runtime = provider.cameraRuntime
                val shutdownFuture: ListenableResult?
                if (runtime != null) {
                    // This drops every listener-registry entry that DispatchPredicate(7, provider)
                    // matches, before the runtime is shut down.
                    runtime.listenerRegistry.entries.removeAll(DispatchPredicate(7, provider))
                    val current = provider.cameraRuntime!!
                    shutdownFuture = synchronized(current.lock) {
                        // Pending callbacks posted with the "retry_token" token are removed under
                        // the runtime lock, so no retry runs after the state changes.
                        current.handler.removeCallbacksAndMessages("retry_token")
                        val ordinal = current.state.ordinal
                        // Ordinal 0 goes straight to SHUTDOWN with a completed future, and ordinal
                        // 1 throws. Ordinals 2 and 3 release resources and create a new shutdown
                        // future. Any other ordinal returns the future already stored, so repeated
                        // shutdowns share one future.
                        if (ordinal != 0) {
                            if (ordinal == 1) {
                                throw IllegalStateException("CameraX could not be shutdown when it is initializing.")
                            }
                            if (ordinal == 2 || ordinal == 3) {
                                current.state = RuntimeState.SHUTDOWN
                                CameraRuntime.releaseResources(current.resources)
                                current.shutdownFuture = FutureAdapter.getFuture(ShutdownResolver(2, current))
                            }
                            current.shutdownFuture
                        } else {
                            current.state = RuntimeState.SHUTDOWN
                            CompletedFuture.NULL_FUTURE
                        }
                    }
                } else {
                    shutdownFuture = CompletedFuture.NULL_FUTURE
                }
                // These fields are reset under the provider's lock, so a reader holding that lock
                // sees the maps cleared and the shutdown future set together.
                synchronized(provider.lock) {
                    provider.initFuture = null
                    provider.shutdownFuture = shutdownFuture
                    provider.cameraMap.clear()
                    provider.cameraInfoMap.clear()
                }
                // configure is called with null after the reset.
                provider.configure(null, null)
            }
            else -> {
                (target as ImageAssetLoader).listener.onError(ExportError.create(2000, e))
            }
        }
    }

    /**
     * Each new listener replaces the broadcaster's sink, and publish runs right away so the
     * listener gets the current state at once.
     */
    override fun onListen(sink: EventEmitter) {
        val dispatcher = EventDispatcher(sink)
        val broadcaster = (target as DispatchAdapter).target as StateBroadcaster
        broadcaster.sink = dispatcher
        broadcaster.publish()
    }

    /**
     * The sink is cleared before publish, so this publish has no listener to reach through it.
     */
    override fun onCancel() {
        val broadcaster = (target as DispatchAdapter).target as StateBroadcaster
        broadcaster.sink = null
        broadcaster.publish()
    }

    /**
     * The completer can be attached once. A second call fails checkState with "The result can only
     * set once!". The returned string only labels the chain.
     */
    override fun onChain(completer: ResultCompleter): Any {
        val chain = target as ChainedFuture
        Checks.checkState("The result can only set once!", chain.completer == null)
        chain.completer = completer
        return "FutureChain[$chain]"
    }

    /**
     * Kind 1 passes the value to the completer, and if set itself throws, that throwable goes to
     * setException. Kind 12 ignores success. Every other kind treats the value as a Bitmap to
     * load.
     */
    override fun onSuccess(value: Any?) {
        when (kind) {
            1 -> {
                val completer = target as ResultCompleter
                try {
                    completer.set(value)
                } catch (e: Throwable) {
                    completer.setException(e)
                }
            }
            12 -> {
            }
            else -> {
                // Progress is set to 50 before the format is built, even if the steps below fail.
                val bitmap = value as Bitmap
                (target as ImageAssetLoader).progress = 50
                val builder = FormatBuilder()
                builder.height = bitmap.height
                builder.width = bitmap.width
                builder.sampleMimeType = MimeTypeUtil.normalize("image/raw")
                builder.colorInfo = ColorSpec.BITMAP_DEFAULT
                val format = TrackFormat(builder)
                var outputFormat = format
                // A gainmap is kept only when the loader asks for it, the API level is 34 or
                // higher, and the bitmap has one. Then only the format handed to FrameTask changes
                // its MIME type, while onTrackAdded still receives the plain format.
                if ((target as ImageAssetLoader).keepGainmap && Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE && bitmap.hasGainmap()) {
                    val gainmapBuilder = format.buildUpon()
                    gainmapBuilder.sampleMimeType = MimeTypeUtil.normalize("image/jpeg_r")
                    outputFormat = TrackFormat(gainmapBuilder)
                }
                // A RuntimeException from onTrackAdded or from submit is reported to the listener
                // with code 1000, not thrown.
                try {
                    (target as ImageAssetLoader).listener.onTrackAdded(2, format)
                    (target as ImageAssetLoader).executor.submit(FrameTask(this, bitmap, outputFormat, 12))
                } catch (e: RuntimeException) {
                    (target as ImageAssetLoader).listener.onError(ExportError.create(1000, e))
                }
            }
        }
    }

    /**
     * The error is logged every time, but the event is posted only when the dispatcher has a
     * handler. With a null handler it is dropped.
     */
    fun onAudioSinkError(e: Exception) {
        LogUtil.error("MediaCodecAudioRenderer", "Audio sink error", e)
        val dispatcher = (target as AudioRenderer).eventDispatcher
        val handler = dispatcher.handler
        handler?.post(AudioEventTask(dispatcher, e, 6))
    }

    fun onBuffer(event: RecordEvent) {
    }

    fun getHolder(): RecordStore = target as RecordStore

    fun getType(): Int = 1

    fun onCompleted(event: RecordEvent) {
    }

    fun getSessionId(): UUID = MediaConstants.EMPTY_UUID

    /**
     * For affected devices or oversized input, returns the offset just past the
     * end-of-image marker that follows the start-of-scan segment, else the full length.
     */
    fun findJpegEnd(jpegBytes: ByteArray): Int {
        // The quirk is read from target, so only instances built through initialTarget with an
        // unlisted kind, where the lookup found the quirk, reach the scan. A null target always
        // returns the full length.
        val quirk = target as LargeJpegImageQuirk?
        if (quirk != null && ("Samsung".equals(Build.BRAND, ignoreCase = true)
                    && LargeJpegImageQuirk.a.contains(Build.MODEL.uppercase(Locale.US)) || LargeJpegImageQuirk.b()
                    || jpegBytes.size > 10000000)
        ) {
            var end = -1
            var idx = 2
            val markerStart = 0xFF.toByte()
            // The scan starts at offset 2, just after the start-of-image marker. It moves from
            // marker to marker while each segment starts with 0xFF and at least four bytes remain.
            // If neither holds, end stays -1 and the full length is returned.
            scan@ while (idx + 4 <= jpegBytes.size && jpegBytes[idx] == markerStart) {
                var pos = idx + 2
                // The segment length is the big-endian 16-bit value at idx+2 and idx+3. It counts
                // the length bytes but not the two marker bytes, which is why the next step adds
                // 2.
                val segLen = ((0xFF and jpegBytes[pos].toInt()) shl 8) or (0xFF and jpegBytes[idx + 3].toInt())
                // At start-of-scan the entropy data has no length, so the inner loop searches byte
                // by byte from the length field for the end-of-image pair. The outer loop stops at
                // the first scan marker, found or not.
                if (jpegBytes[idx + 1] == 0xDA.toByte()) {
                    while (pos + 2 <= jpegBytes.size) {
                        if (jpegBytes[pos] == markerStart && jpegBytes[pos + 1] == 0xD9.toByte()) {
                            end = pos + 2
                            break@scan
                        }
                        pos++
                    }
                    break
                }
                // For example, a marker at 2 with length bytes 0x00 and 0x10 (16) moves idx to 2 +
                // 16 + 2 = 20.
                idx += segLen + 2
            }
            if (end != -1) {
                return end
            }
            // Reached when no end-of-image pair follows the first start-of-scan segment, or the
            // marker chain breaks first.
            return jpegBytes.size
        }
        return jpegBytes.size
    }

    fun getConfig(): ConfigSnapshot? {
        return null
    }

    /**
     * The restart check runs only while the i flag is clear and a previous state has a composing
     * range (start ≥ 0, end > start). Any other case keeps the flag as it is.
     */
    fun updateEditState(state: EditingState) {
        val plugin = target as io.flutter.plugin.editing.k_2
        val view: View = plugin.a
        if (!plugin.i) {
            val previous = plugin.o
            if (previous != null) {
                val start = previous.rangeStart
                if (start >= 0) {
                    val end = previous.rangeEnd
                    if (end > start) {
                        val length = end - start
                        val newEnd = state.rangeEnd
                        val newStart = state.rangeStart
                        var changed = true
                        // The text counts as unchanged only if both ranges have the same length
                        // and equal characters. For example, previous "abc" at 2..5 and new "abc"
                        // at 0..3 give false, while a different length gives true without
                        // comparing.
                        if (length == newEnd - newStart) {
                            var i = 0
                            while (true) {
                                if (i >= length) {
                                    changed = false
                                    break
                                }
                                if (previous.text[i + start] != state.text[i + newStart]) {
                                    break
                                }
                                i++
                            }
                        }
                        plugin.i = changed
                    }
                }
            }
        }
        plugin.o = state
        plugin.h.f(state)
        // The new state is stored and passed to h before any restart, so the restart works from
        // the latest state. The flag is then cleared.
        if (plugin.i) {
            plugin.b.restartInput(view)
            plugin.i = false
        }
    }

    /**
     * Order matters here: d() runs first, and the old h gets e(plugin) before h is replaced. The
     * new h gets a(plugin) only after the configuration, the tuple and the flags are set.
     */
    fun applyInputSession(clientId: Int, configuration: InputConfiguration) {
        val plugin = target as io.flutter.plugin.editing.k_2
        plugin.d()
        plugin.f = configuration
        plugin.e = GenericTuple(clientId, 10, io.flutter.plugin.editing.j_2.FRAMEWORK_CLIENT)
        plugin.h.e(plugin)
        val holder = configuration.initialState
        val editState = if (holder != null) holder.value as EditingState? else null
        // A missing initial state, or a holder with a null value, builds the new h from null.
        plugin.h = io.flutter.plugin.editing.g_2(editState, plugin.a)
        plugin.e(configuration)
        plugin.i = true
        // Only a VIRTUAL_DISPLAY_PLATFORM_VIEW client clears p. Sessions that came through here
        // set the FRAMEWORK_CLIENT tuple a few lines above.
        if (plugin.e.third === io.flutter.plugin.editing.j_2.VIRTUAL_DISPLAY_PLATFORM_VIEW) {
            plugin.p = false
        }
        plugin.m = null
        plugin.h.a(plugin)
    }

    /**
     * matrix is read as a 4×4 column-major matrix. The origin corner maps to (matrix[12]/matrix[15],
     * matrix[13]/matrix[15]) and seeds both x extremes (indices 0, 1) and both y extremes (2, 3).
     * The other three corners of the width by height box are passed to the accumulator.
     */
    fun updateBounds(width: Double, height: Double, matrix: DoubleArray) {
        val plugin = target as io.flutter.plugin.editing.k_2
        val bounds = DoubleArray(4)
        // True when the perspective terms matrix[3] and matrix[7] are zero and matrix[15] is 1. The
        // accumulator receives this through affine.
        val affine = matrix[3] == 0.0 && matrix[7] == 0.0 && matrix[15] == 1.0

        bounds[0] = matrix[12] / matrix[15]
        bounds[1] = bounds[0]

        bounds[2] = matrix[13] / matrix[15]
        bounds[3] = bounds[2]

        val accumulator = BoundsAccumulator()
        accumulator.affine = affine
        accumulator.matrix = matrix
        accumulator.bounds = bounds
        accumulator.include(width, 0.0)
        accumulator.include(width, height)
        accumulator.include(0.0, height)

        val density: Float = plugin.a.context.resources.displayMetrics.density
        // Left and top are truncated and right and bottom are rounded up. For example, with
        // density 2, bounds [10.2, 50.7, 5, 20] give Rect(20, 10, 102, 40).
        val rect = Rect(
            (bounds[0] * density).toInt(), (bounds[2] * density).toInt(),
            ceil(bounds[1] * density).toInt(),
            ceil(bounds[3] * density).toInt()
        )
        plugin.m = rect
    }

    /**
     * Each wrapper's completion decrements the pending count, and only the call that brings it to
     * zero or below builds the groups and notifies the callback.
     */
    fun onPrepared() {
        val period = target as StreamingPeriod
        if (--period.pendingPrepareCount > 0) {
            return
        }
        var total = 0
        for (wrapper in period.wrappers) {
            wrapper.assertPrepared()
            total += wrapper.trackGroups.length
        }
        // Groups are flattened in wrapper order. For example, wrappers with 2 and 3 groups fill
        // indices 0–1 and 2–4 of a five-slot array.
        val groups = arrayOfNulls<StreamGroup>(total)
        var index = 0
        for (wrapper in period.wrappers) {
            wrapper.assertPrepared()
            val count = wrapper.trackGroups.length
            var i = 0
            while (i < count) {
                wrapper.assertPrepared()
                groups[index] = wrapper.trackGroups.get(i)
                i++
                index++
            }
        }
        period.trackGroups = StreamGroupArray(groups)
        (period.callback as PeriodCallback).onPrepared(period)
    }

    /**
     * Gaining focus requests view focus, switches to the virtual-display tuple, restarts input and
     * clears i. Losing focus switches to the physical-display tuple and clears j, without a
     * restart.
     */
    fun setFocus(clientId: Int, focused: Boolean) {
        val plugin = target as io.flutter.plugin.editing.k_2
        if (focused) {
            val view: View = plugin.a
            view.requestFocus()
            plugin.e = GenericTuple(clientId, 10, io.flutter.plugin.editing.j_2.VIRTUAL_DISPLAY_PLATFORM_VIEW)
            plugin.b.restartInput(view)
            plugin.i = false
        } else {
            plugin.e = GenericTuple(clientId, 10, io.flutter.plugin.editing.j_2.PHYSICAL_DISPLAY_PLATFORM_VIEW)
            plugin.j = null
        }
    }

    override fun onReset() {
        (target as FrameSink).reset()
    }

    override fun onMenuItemSelected(menu: MenuModel, item: MenuItem): Boolean {
        return false
    }

    override fun onMenuChanged(menu: MenuModel) {
        val host = target as MenuHost
        val showing = host.decorToolbar.toolbar.isOverflowMenuShowing()
        val windowCallback = host.windowCallback
        // While the overflow menu is showing, a change closes the panel. Otherwise the menu opens
        // only if onPreparePanel returns true.
        if (showing) {
            windowCallback.onPanelClosed(108, menu)
            return
        }
        if (windowCallback.onPreparePanel(Window.FEATURE_OPTIONS_PANEL, null, menu)) {
            windowCallback.onMenuOpened(108, menu)
        }
    }

    /**
     * The view is hidden first, then the current b gets g(view.d) and is dropped, so a later s
     * call has no previous value to detach.
     */
    override fun w() {
        val view = target as X_2
        view.a.setAlpha(0.0f)
        val renderer = view.b
        if (renderer != null) {
            renderer.g(view.d)
        }
        view.b = null
    }

    companion object {
        /** Digits, '#' or '*' as character codes. */
        @JvmStatic
        fun isDialKey(keyCode: Int): Boolean {
            return (keyCode in 48..57) || keyCode == 35 || keyCode == 42
        }

        private fun initialTarget(kind: Int): Any? {
            return when (kind) {
                13 -> StreamSettings(5, 0, 1.0f, false)
                22 -> ExportState()
                // The third argument makes this map iterate in access order, not insertion order.
                24 -> LinkedHashMap<Any, Any>(0, 0.75f, true)
                else -> DeviceQuirks.all.get(LargeJpegImageQuirk::class.java) as LargeJpegImageQuirk?
            }
        }
    }
}
