/*
 * Runs DispatchTask synchronously on the test thread for kinds that route errors to renderer
 * listeners, pass format values on, catch failures from guarded tasks, and process player
 * messages. Other kinds hand surfaces, frame listeners and textures to GL renderers, or register a
 * back callback on an activity. Listener lambdas collect every result into seen, so the assertions
 * depend on the order the tasks run.
 */
package app.tasks;

import static org.junit.Assert.*;

import android.graphics.SurfaceTexture;
import android.util.Size;
import android.view.Surface;

import gl.GlContext;
import holder.ValueHolder;
import media.PlaybackError;
import playback.*;
import player.InternalPlayer;
import player.PlaybackFailure;
import player.PlayerMessage;
import render.SurfaceOutput;
import render.TextureRenderer;
import session.SessionWrapper;
import surface.SurfaceOrder;
import util.ErrorReport;
import util.RendererException;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import activity.BackCallback;
import activity.HostActivity;
import composite.DualTextureRenderer;
import org.robolectric.Robolectric;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DispatchTaskTest {
    private final List<Object> seen = new ArrayList<>();

    /**
     * PlaybackError objects are stored as they are; error codes are stored as code plus detail, so
     * 7 and "d" become "7d".
     */
    private final RendererListener listener = new RendererListener() {
        @Override
        public void onError(PlaybackError error) {
            seen.add(error);
        }

        @Override
        public void onErrorCode(int code, String detail) {
            seen.add(code + detail);
        }
    };

    @Test
    public void errorsReachListenersAsPlaybackErrors() {
        var renderer = new RendererController(listener);
        // Each of the seven tasks adds exactly one entry, in run order, so seen.get(n) is the
        // entry from the n-th task.
        new DispatchTask(1, new OutputController(listener), new IllegalStateException("x")).run();
        new DispatchTask(3, renderer, new InterruptedException()).run();
        new DispatchTask(4, renderer, new RendererException("r")).run();
        // Kind 5 forwards an existing PlaybackError unchanged, so passing seen.get(0) makes
        // seen.get(3) the very same object.
        new DispatchTask(5, renderer, seen.get(0)).run();
        new DispatchTask(6, renderer, new ErrorReport(7, "d")).run();
        new DispatchTask(7, new ErrorForwarder(listener), null).run();
        new DispatchTask(8, new SessionWrapper(new StreamSession(listener)), null).run();
        assertEquals(7, seen.size());
        assertSame(seen.get(0), seen.get(3));
        // Kind 4 wraps the RendererException as the cause of a new PlaybackError.
        assertTrue(((PlaybackError) seen.get(2)).getCause() instanceof RendererException);
        // The expected time equals Long.MIN_VALUE + 1.
        assertEquals(-9223372036854775807L, ((PlaybackError) seen.get(0)).timeMs);
        assertEquals("7d", seen.get(4));
    }

    @Test
    public void formatValueAndGuardedTaskFailure() {
        // Kind 2 reads the value held in the FormatHolder's ValueHolder and passes it to the
        // reporter's consumer.
        new DispatchTask(2, new FormatReporter(seen::add), new FormatHolder(new ValueHolder("v"))).run();
        // Kind 9 runs the GuardedTask and hands anything it throws to the TaskRunner instead of
        // propagating it.
        new DispatchTask(9, (TaskRunner) seen::add, (GuardedTask) () -> {
            throw new IllegalArgumentException();
        }).run();
        assertEquals("v", seen.get(0));
        assertTrue(seen.get(1) instanceof IllegalArgumentException);
    }

    @Test
    public void messageFailureIsMarkedProcessedAndRethrown() {
        // The handler always throws. Kind 16 marks the message processed and then rethrows the
        // failure as a RuntimeException.
        var message = new PlayerMessage((type, payload) -> {
            throw new PlaybackFailure("f");
        }, 1, null);
        assertThrows(RuntimeException.class, () -> new DispatchTask(16, new InternalPlayer(), message).run());
        assertTrue(message.processed);
    }

    @Test
    public void outputAndInputSurfacesGoToTheRenderer() {
        var gl = new GlContext(1, 2, 3);
        gl.init();
        // GlContext is initialized first, and the Runnable::run executor makes renderer work
        // finish inline.
        var renderer = new TextureRenderer(gl, Runnable::run, null);
        var output = new SurfaceOutput(new Surface(new SurfaceTexture(4)));
        // Kind 12 maps the output to gl.outputSurface in renderer.outputSurfaces.
        new DispatchTask(12, renderer, output).run();
        assertSame(gl.outputSurface, renderer.outputSurfaces.get(output));

        var order = new SurfaceOrder(new Size(8, 8), true);
        // Kind 13 fills order.surface and counts one input; kind 11 registers a frame listener, so
        // a single frame-available call yields one entry.
        new DispatchTask(13, renderer, order).run();
        assertNotNull(order.surface);
        assertEquals(1, renderer.inputCount);
        new DispatchTask(11, renderer, (render.FrameListener) seen::add).run();
        renderer.onFrameAvailable(null);
        assertEquals(1, seen.size());

        // The surface callback, run inline, has a non-null result by the time requestClose
        // returns.
        var result = new AtomicReference<Object>();
        output.getSurface(Runnable::run, result::set);
        output.requestClose();
        assertNotNull(result.get());
    }

    @Test
    public void dualRendererTexturesAndBackCallbackBinding() {
        var gl = new GlContext(1, 2, 3);
        gl.init();
        var dual = new DualTextureRenderer(gl, Runnable::run, null);
        // One order is dispatched per flag value; after both, the primary and secondary textures
        // both exist.
        new DispatchTask(17, dual, new SurfaceOrder(new Size(8, 8), true)).run();
        new DispatchTask(17, dual, new SurfaceOrder(new Size(8, 8), false)).run();
        assertNotNull(dual.primaryTexture);
        assertNotNull(dual.secondaryTexture);
        var output = new SurfaceOutput(new Surface(new SurfaceTexture(4)));
        // Kind 18 does for the dual renderer what kind 12 does for the single one.
        new DispatchTask(18, dual, output).run();
        assertSame(gl.outputSurface, dual.outputSurfaces.get(output));

        var controller = Robolectric.buildActivity(HostActivity.class);
        BackCallback back = () -> seen.add("back");
        // Kind 28 registers the back callback before setup; a back press runs it once, and pause
        // then stop empty backCallbacks.
        new DispatchTask(28, controller.get(), back).run();
        controller.setup();
        controller.get().onBackPressed();
        assertEquals(List.of("back"), seen);
        controller.pause().stop();
        assertTrue(controller.get().backCallbacks.isEmpty());
    }
}
