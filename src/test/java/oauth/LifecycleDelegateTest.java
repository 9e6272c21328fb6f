/*
 * Exercises LifecycleDelegate in several roles chosen by its constructor or by the fields set on
 * it. It wraps an ExtractorOutput so subtitle tracks get a cached SubtitleTrackOutput, and it
 * reacts to spatializer state changes. It also sends app lifecycle states over a MessageChannel
 * only when they change, and posts pending work to a TaskScheduler at most once. The later tests
 * set the fields delegate, store and active directly instead of going through a constructor.
 */
package oauth;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.media.AudioManager;
import android.os.Handler;
import android.os.Looper;
import extractor.ExtractorOutput;
import extractor.SeekMap;
import extractor.TrackOutput;
import java.util.ArrayList;
import java.util.List;
import lifecycle.AppLifecycleState;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;
import platform.MessageChannel;
import schedule.TaskScheduler;
import subtitle.SubtitleTrackOutput;

@RunWith(RobolectricTestRunner.class)
public class LifecycleDelegateTest {
    @Test
    public void wrapsSubtitleTracks() {
        List<Object> calls = new ArrayList<>();
        ExtractorOutput out = new ExtractorOutput() {
            public TrackOutput track(int id, int type) { calls.add(id); return new TrackOutput() {}; }
            public void seekMap(SeekMap m) { calls.add(m); }
            public void endTracks() { calls.add("end"); }
        };
        LifecycleDelegate d = new LifecycleDelegate(out, null);
        // track(2, 3) returns a SubtitleTrackOutput cached per id without setting active; track(0,
        // 1) does set it. calls shows the wrapped output was asked for id 2 only once.
        SubtitleTrackOutput t = (SubtitleTrackOutput) d.track(2, 3);
        assertSame(t, d.track(2, 3));
        assertFalse(d.active);
        d.track(0, 1);
        assertTrue(d.active);
        SeekMap m = new SeekMap() {};
        d.seekMap(m);
        d.endTracks();
        // endTracks both forwards to the wrapped output and marks the cached subtitle track as
        // ended.
        assertTrue(t.tracksEnded);
        assertEquals(List.of(2, 0, m, "end"), calls);
    }

    @Test
    public void watchesSpatializer() throws Exception {
        int[] runs = {0};
        LifecycleDelegate d = new LifecycleDelegate(RuntimeEnvironment.getApplication(), () -> runs[0]++, null);
        // Reflection reaches the platform spatializer's internal dispatcher stub to fire an
        // enabled change. The runnable runs once after the looper is idled.
        Object stub = ReflectionHelpers.getField(ReflectionHelpers.getField(d.delegate, "mStateListenerMgr"), "mDispatcherStub");
        stub.getClass().getMethod("dispatchSpatializerEnabledChanged", boolean.class).invoke(stub, true);
        shadowOf(Looper.myLooper()).idle();
        assertEquals(1, runs[0]);
    }

    @Test
    public void sendsOnlyChangedStates() {
        List<String> sent = new ArrayList<>();
        MessageChannel channel = new MessageChannel();
        channel.handler = (message, reply) -> sent.add(message);
        LifecycleDelegate d = new LifecycleDelegate();
        d.store = channel;
        // The true flag forces the first send. Repeating RESUMED with false sends nothing, and
        // each real change sends "AppLifecycleState." followed by the lowercase name.
        d.setLifecycleState(AppLifecycleState.RESUMED, true);
        d.setLifecycleState(AppLifecycleState.RESUMED, false);
        d.setLifecycleState(AppLifecycleState.INACTIVE, false);
        d.setLifecycleState(AppLifecycleState.PAUSED, false);
        assertEquals(List.of("AppLifecycleState.resumed", "AppLifecycleState.inactive", "AppLifecycleState.paused"), sent);
    }

    @Test
    public void flushPendingPostsOnce() {
        int[] runs = {0};
        TaskScheduler scheduler = new TaskScheduler();
        scheduler.handler = new Handler(Looper.getMainLooper());
        LifecycleDelegate d = new LifecycleDelegate();
        d.store = scheduler;
        d.delegate = (Runnable) () -> runs[0]++;
        d.active = true;
        // Two flushes before the looper runs still post the runnable only once, so runs ends at 1.
        d.flushPending();
        d.flushPending();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, runs[0]);
    }
}
