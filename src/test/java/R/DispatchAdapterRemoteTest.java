/*
 * Tests how DispatchAdapter delivers callbacks to the object it wraps, under Robolectric. The
 * integer kind, or the constructor used, decides the route. Each test builds an adapter around a
 * real collaborator and drives one or more callbacks through it. It then checks either the
 * collaborator's fields or the calls that rec proxies recorded into the shared log. invokeRemote
 * goes through a Binder round trip with the local Remote, and the reply arrives through the
 * callback binder that Remote captured.
 */
package R;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.os.*;
import android.view.View;
import channels.EventEmitter;
import common.FutureAdapter;
import concurrent.ResultCompleter;
import core.*;
import io.flutter.embedding.android.X_2;
import io.flutter.embedding.engine.renderer.m_2;
import java.lang.reflect.Proxy;
import java.util.*;
import java.util.concurrent.*;
import legacy.*;
import media.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import plugin.StateBroadcaster;
import provider.CameraProviderState;
import remoteapi.*;
import source.LoaderCallback;
import streaming.StreamingPeriod;
import tasks.TaskSource;
import transformer.ImageAssetLoader;
import video.FrameSink;

@RunWith(RobolectricTestRunner.class)
public class DispatchAdapterRemoteTest {
    /**
     * Holds the calls recorded by rec proxies, in call order, each as the method name followed by
     * its argument list. JUnit makes a new test instance for each test method, so every test
     * starts with this list empty.
     */
    private final List<String> log = new ArrayList<>();

    /**
     * Builds a dynamic proxy for the given interface whose handler appends one entry to log per
     * call and returns null. For example, onSeek(0, true) is logged as "onSeek[0, true]", and a
     * call with no arguments is logged as just "onStart".
     */
    private <T> T rec(Class<T> type) {
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type},
                (p, m, a) -> log.add(m.getName() + (a == null ? "" : Arrays.asList(a))) ? null : null));
    }

    /**
     * Local Binder standing in for the remote service end, recording what each transaction carried
     * so the test can check what the proxies wrote.
     */
    static class Remote extends Binder {
        IBinder cb;
        String got;

        /**
         * Reads the parcel in the order the proxies must write it: the "svc" token, then a strong
         * binder for code 2 only, then an int and a bundle. enforceInterface throws if the token
         * differs. got joins the code, the int and the bundle's "k" value, so code 1 with int 1
         * and "v" gives "11v".
         */
        protected boolean onTransact(int c, Parcel p, Parcel r, int f) {
            p.enforceInterface("svc");
            // cb is reset on every other code, so a callback binder captured by an earlier call
            // does not survive into a later one.
            cb = c == 2 ? p.readStrongBinder() : null;
            got = c + "" + p.readInt() + p.readBundle(null).getString("k");
            return true;
        }
    }

    @Test
    public void invokeRemote() throws Exception {
        Bundle b = new Bundle();
        b.putString("k", "v");
        Remote rem = new Remote();
        TaskSource legacy = new TaskSource(), api = new TaskSource();
        // Kind 15 with a legacy client sends code 1 with int 1. The legacy TaskSource is already
        // done when the call returns, without any reply.
        new DispatchAdapter(15, new ApiRequest(b))
                .invokeRemote(new LegacyClient(new LegacyServiceProxy(rem, "svc")), legacy);
        assertTrue(rem.got.equals("11v") && legacy.task.isDone());
        // The ApiHost constructor takes the API path: it sends code 2 with a callback binder, and
        // api.task stays pending until that binder is called.
        new DispatchAdapter(new ApiHost() { }, new ApiRequest(b))
                .invokeRemote(new ApiClient(new ApiServiceProxy(rem, "svc")), api);
        assertTrue(rem.got.equals("21v") && !api.task.isDone());
        // Builds the reply the service would send: the TaskResultStub descriptor token, then the
        // result value. It goes out as transaction 1 on the captured binder, which completes
        // api.task with "done".
        Parcel r = Parcel.obtain();
        r.writeInterfaceToken(TaskResultStub.DESCRIPTOR);
        r.writeValue("done");
        rem.cb.transact(1, r, null, 0);
        assertEquals("done", api.task.get());
    }

    @Test
    public void renderer() {
        // The view is built with the string "d", which the assertion below expects to find in
        // exactly one renderer's listener list.
        X_2 view = new X_2(new View(RuntimeEnvironment.getApplication()), "d");
        m_2 m1 = new m_2(), m2 = new m_2();
        DispatchAdapter a = new DispatchAdapter(0, view);
        a.s(m1);
        a.o();
        a.s(m2);
        a.o();
        assertEquals("[[], [d]]", List.of(m1.listeners, m2.listeners).toString());
        a.w();
        assertTrue(view.a.getAlpha() == 0f && m2.listeners.isEmpty() && view.b == null);
    }

    @Test
    public void frameSink() {
        // Runnable::run as the executor makes FrameSink forward each callback inline, so log is
        // complete before the assertions run.
        FrameSink sink = new FrameSink(Runnable::run, rec(VideoSinkListener.class));
        DispatchAdapter a = new DispatchAdapter(0, sink);
        a.onStart();
        a.onVideoSize(new FrameSize(4, 3));
        a.onVolume(0.5f);
        a.onSeek(0, true);
        a.onSizeChanged(4, 3);
        // startedAtZero is set by the sequence above and cleared by onReset.
        assertTrue(sink.startedAtZero);
        a.onReset();
        assertFalse(sink.startedAtZero);
        // replaceAll strips "@hash" suffixes from default toString output, so the FrameSize
        // argument logs as "media.FrameSize". onReset is absent from the expected list, so it does
        // not reach the listener.
        assertEquals("[onStart, onVideoSize[media.FrameSize], onVolume[0.5], onSeek[0, true], "
                + "onSizeChanged[4, 3]]", log.toString().replaceAll("@\\w+", ""));
    }

    @Test
    public void continueLoading() {
        StreamingPeriod pe = new StreamingPeriod();
        pe.callback = rec(LoaderCallback.class);
        // The log entry expects pe's own toString, so the callback receives pe itself rather than
        // the new StreamingPeriod passed in.
        new DispatchAdapter(0, pe).onContinueLoading(new StreamingPeriod());
        assertEquals(List.of("onContinueLoading[" + pe + "]"), log);
    }

    @Test
    public void providerShutdown() throws Exception {
        // The camera runtime runs on its own thread, and the test treats the end of that thread as
        // proof that shutdown finished.
        HandlerThread t = new HandlerThread("c");
        t.start();
        CameraProviderState pr = new CameraProviderState();
        CameraRuntime rt = new CameraRuntime(t);
        rt.state = RuntimeState.INITIALIZED;
        rt.listenerRegistry.put("mine", pr);
        pr.configure(rt, null);
        // Kind 12 with onError drives shutdown: the registry is emptied, the state becomes
        // SHUTDOWN, the provider drops its runtime reference, and both sides end up holding the
        // same shutdown future.
        new DispatchAdapter(12, pr).onError(new Error());
        // The join is bounded to 5 seconds, so a shutdown that never stops the thread fails the
        // assertion instead of hanging the test.
        t.join(5000);
        assertTrue(rt.listenerRegistry.isEmpty() && !t.isAlive());
        assertTrue(rt.state == RuntimeState.SHUTDOWN && pr.cameraRuntime == null);
        assertSame(rt.shutdownFuture, pr.shutdownFuture);
    }

    @Test
    public void listenAndCancel() {
        StateBroadcaster bc = new StateBroadcaster();
        bc.state = "on";
        // The outer adapter wraps another adapter, and listen and cancel pass through the outer
        // one to the inner adapter, which wraps bc.
        DispatchAdapter a = new DispatchAdapter(new DispatchAdapter(0, bc));
        a.onListen(rec(EventEmitter.class));
        a.onCancel();
        // Delivery is posted to the main looper, so idling it runs what is pending. The emitter
        // still gets exactly one success carrying the current state "on", even though onCancel
        // came first.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("success[on]"), log);
    }

    @Test
    public void chain() {
        ChainedFuture ch = new ChainedFuture();
        // The first getFuture attaches a completer to ch. A second getFuture on the same
        // ChainedFuture returns a future that is already completed exceptionally.
        FutureAdapter.getFuture(new DispatchAdapter(0, ch));
        assertNotNull(ch.completer);
        assertTrue(FutureAdapter.getFuture(new DispatchAdapter(0, ch)).isCompletedExceptionally());
    }

    @Test
    public void successAndError() throws Exception {
        ResultCompleter ok = new ResultCompleter(), bad = new ResultCompleter();
        // Kind 1 completes a ResultCompleter's future with the value on success, or exceptionally
        // on error.
        new DispatchAdapter(1, ok).onSuccess("v");
        new DispatchAdapter(1, bad).onError(new Error());
        assertTrue(ok.future.get().equals("v") && bad.future.isCompletedExceptionally());
        ExecutorService ex = Executors.newSingleThreadExecutor();
        // Kind 2 with an ImageAssetLoader reports through the listener on executor ex. Shutting ex
        // down and awaiting it makes sure the success-side calls are logged before onError adds
        // its own.
        DispatchAdapter a = new DispatchAdapter(2, new ImageAssetLoader(rec(ImageAssetLoader.Listener.class), ex, false));
        a.onSuccess(Bitmap.createBitmap(4, 3, Bitmap.Config.ARGB_8888));
        ex.shutdown();
        ex.awaitTermination(5, TimeUnit.SECONDS);
        a.onError(new Error());
        // The pattern requires onTrackAdded with first argument 2 to come first, then onFrame,
        // then an entry containing "Export error 2000".
        assertTrue(log.toString().matches("\\[onTrackAdded\\[2, .*onFrame.*Export error 2000.*"));
    }
}
