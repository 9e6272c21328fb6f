/*
 * Tests DispatchTask, a Runnable whose integer kind selects what it does with its target and
 * argument. Each task is posted to the main looper and run at once by idling it. The cases cover
 * binding a push connection, plugin-attach calls whose handler may throw, kind 99 completing
 * without a throw, player state updates held back by pending acknowledgements, media metrics
 * reporting, sink event forwarding, and audio routing refreshing output capabilities. The
 * listeners in each test append to the shared seen list.
 */
package app.tasks;

import static org.junit.Assert.*;

import android.media.AudioAttributes;
import android.media.AudioDeviceInfo;
import android.media.AudioTrack;
import android.media.metrics.*;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import camera.CameraConfig;
import channel.PluginChannel;
import com.hihonor.push.sdk.BaseExtensionService;
import com.hihonor.push.sdk.c_2;
import config.TagSet;
import holder.ValueHolder;
import media.MediaTimeline;
import media.PeriodInfo;
import metrics.MetricsReporter;
import player.*;
import routing.AudioRoutingHandler;
import sink.AudioSinkImpl;
import sink.OutputCapabilities;
import sink.RoutingCallback;
import sink.SinkEventListener;
import source.PeriodId;
import surface.OptionBundle;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.AudioDeviceInfoBuilder;
import org.robolectric.shadows.ShadowAudioTrack;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class DispatchTaskPlaybackTest {
    /**
     * post idles the looper right after posting, so each task's effects are visible as soon as
     * post returns.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<Object> seen = new ArrayList<>();

    private void post(int kind, Object target, Object argument) {
        handler.post(new DispatchTask(kind, target, argument));
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void pushBindingPluginAttachAndDefaultBranch() {
        var connection = new c_2();
        var service = new BaseExtensionService();
        // Kind 0 stores the service object on the connection.
        post(0, connection, service);
        assertSame(service, connection.service);

        // Kind 10 calls the channel handler with method "onPluginAttached" and the argument, so
        // seen receives "onPluginAttachedb1".
        post(10, new PluginChannel("jpush", (method, arguments, callback) -> seen.add(method + arguments)), "b1");
        assertEquals(List.of("onPluginAttachedb1"), seen);
        // An exception thrown by the handler stays inside the task; it shows up as the last ERROR
        // entry under the tag read below.
        post(10, new PluginChannel("jpush", (method, arguments, callback) -> {
            throw new IllegalStateException("gone");
        }), "b2");
        var log = ShadowLog.getLogsForTag("| JPUSH | Flutter | Android | ");
        assertEquals(Log.ERROR, log.get(log.size() - 1).type);

        // Kind 99 takes the default branch; a null target and a TagSet target both run to
        // completion without throwing.
        post(99, null, new CameraConfig(new OptionBundle()));
        post(99, new TagSet(Set.of("t")), new CameraConfig(new OptionBundle()));
    }

    @Test
    public void stateUpdateWaitsForAcksThenReportsDiscontinuity() {
        var player = new PlayerImpl(new PlayerImpl.Listener() {
            @Override
            public void onStateChanged(PlaybackState state, int timelineChangeReason) {
                seen.add(state);
            }

            @Override
            public void onDiscontinuity(int reason, int windowIndex, long positionMs) {
                seen.add(reason + " " + windowIndex + " " + positionMs);
            }
        });
        // Two holders are needed so the child timeline can be stored at index 1.
        player.sourceHolders.addAll(List.of(new SourceHolder(), new SourceHolder()));
        var child = new MediaTimeline(new PeriodInfo("b", 1, 2000));
        var timeline = new CompositeTimeline(new MediaTimeline(new PeriodInfo("a", 0, 0)), child);
        var state = new PlaybackState(timeline, new PeriodId("b", -1), 5000, 0);
        // With 3 pending acks, the first update acknowledges 2, leaving 1, and nothing is
        // reported. The second update acknowledges 1, reaching zero, so the state and the
        // discontinuity held from the first update go out. The discontinuity uses reason 4, and
        // its position 7000 is the state's 5000 plus the 2000 carried by period "b".
        player.pendingAcks = 3;
        post(15, player, new StateUpdate(state, 2, true, 4));
        assertTrue(seen.isEmpty());
        post(15, player, new StateUpdate(state, 1, false, 0));
        assertEquals(List.of(state, "4 0 7000"), seen);
        // The composite's second child timeline ends up in the holder at index 1.
        assertSame(child, ((SourceHolder) player.sourceHolders.get(1)).timeline);

        // An update carrying an empty timeline resets maskingWindowIndex from 5 to -1. It also
        // records discontinuity "1 1 0" after the earlier entries.
        player.maskingWindowIndex = 5;
        post(15, player, new StateUpdate(new PlaybackState(new MediaTimeline(), new PeriodId(null, -1), 0, 0), 0, true, 1));
        assertEquals(-1, player.maskingWindowIndex);
        assertEquals("1 1 0", seen.get(3));
        // A composite with one child while the player has two holders is a mismatch. run is called
        // directly so the IllegalStateException reaches assertThrows instead of the looper.
        var mismatch = new StateUpdate(new PlaybackState(new CompositeTimeline(child), new PeriodId("b", -1), 0, 0), 0, false, 0);
        assertThrows(IllegalStateException.class, () -> new DispatchTask(15, player, mismatch).run());
    }

    @Test
    public void metricsAndSinkEventsReachTheirReceivers() {
        var reporter = new MetricsReporter(RuntimeEnvironment.getApplication());
        // Kinds 19 to 23 each hand one android.media.metrics event type to the reporter; the test
        // only requires that none of them throws.
        post(19, reporter, new TrackChangeEvent.Builder(TrackChangeEvent.TRACK_TYPE_AUDIO).build());
        post(20, reporter, new NetworkEvent.Builder().build());
        post(21, reporter, new PlaybackErrorEvent.Builder().setException(new Exception()).build());
        post(22, reporter, new PlaybackMetrics.Builder().build());
        post(23, reporter, new PlaybackStateEvent.Builder().setState(PlaybackStateEvent.STATE_PLAYING).build());

        var player = new PlayerImpl(null);
        player.listeners.add(seen::add);
        var sinkListener = new SinkEventListener(new ListenerAdapter(player));
        var counters = new EventCounters();
        // Kind 24 passes the counters through SinkEventListener and ListenerAdapter to the
        // player's listeners, so seen gets the same object.
        post(24, sinkListener, counters);
        var reading = new PeriodId("r", -1);
        player.collector.periodQueue.readingPeriodId = reading;
        player.collector.listeners.add((time, flag, action) -> seen.add(List.of(time.periodId, flag, action.kind)));
        // Kind 25 reports to the collector listeners with the reading period id, flag 1013 and
        // action kind 15.
        post(25, sinkListener, new SharedCounters());
        assertEquals(List.of(counters, List.of(reading, 1013, 15)), seen);
    }

    @Test
    public void routedDeviceRefreshesSinkCapabilities() {
        var sink = new AudioSinkImpl();
        var receiver = new AudioSinkImpl.CapabilitiesReceiver(RuntimeEnvironment.getApplication(),
                new AudioAttributes.Builder().build(), seen::add);
        sink.capabilitiesReceiver = receiver;
        var routing = new AudioRoutingHandler(handler, new ValueHolder(sink));
        routing.callback = new RoutingCallback(routing);
        var track = new AudioTrack.Builder().setBufferSizeInBytes(4096).build();
        track.addOnRoutingChangedListener(routing.callback, handler);

        // Before any routed device exists, a routing change reports nothing.
        routing.callback.onRoutingChanged(track);
        ShadowLooper.idleMainLooper();
        assertTrue(seen.isEmpty());

        var device = AudioDeviceInfoBuilder.newBuilder().setType(AudioDeviceInfo.TYPE_HDMI).build();
        // Reflection gives the HDMI device an empty format array, and the reported capabilities
        // then equal OutputCapabilities.defaultFormats.
        ReflectionHelpers.setField(ReflectionHelpers.getField(device, "mPort"), "mFormats", new int[0]);
        // Setting the routed device in the shadow triggers the routing listener. After idling, the
        // receiver holds the device and has reported once.
        ShadowAudioTrack.setRoutedDevice(device);
        ShadowLooper.idleMainLooper();
        assertSame(device, receiver.routedDevice);
        assertArrayEquals(OutputCapabilities.defaultFormats, ((OutputCapabilities) seen.get(0)).formats);
        // A second change with the same device adds no report, so seen stays at one entry.
        routing.callback.onRoutingChanged(track);
        ShadowLooper.idleMainLooper();
        assertEquals(1, seen.size());
    }
}
