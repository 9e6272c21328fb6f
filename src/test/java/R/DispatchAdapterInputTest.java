/*
 * Robolectric tests that build a DispatchAdapter around different targets, call one adapter
 * method, and check the effect on that target. They cover audio sink errors, record access, the
 * JPEG end search, text input editing, period preparation, menu panels, dial keys and the initial
 * target each kind creates.
 */
package R;

import static org.junit.Assert.*;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Toolbar;
import androidx.camera.core.internal.compat.quirk.LargeJpegImageQuirk;
import org.robolectric.RuntimeEnvironment;
import audio.AudioRenderer;
import io.flutter.plugin.editing.j_2;
import io.flutter.plugin.editing.k_2;
import java.util.*;
import media.StreamGroup;
import menu.MenuModel;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowLooper;
import records.RecordStore;
import source.*;
import streaming.*;
import textinput.*;
import transformer.ExportState;
import window.MenuHost;

@RunWith(RobolectricTestRunner.class)
public class DispatchAdapterInputTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void audioSinkErrorPostsToListener() {
        List<Exception> got = new ArrayList<>();
        Exception e = new Exception("x");
        // The dispatcher posts to the main looper, so the error arrives only after idleMainLooper
        // runs the queue.
        new DispatchAdapter(0, new AudioRenderer(new AudioRenderer.EventDispatcher(
                new Handler(Looper.getMainLooper()), got::add))).onAudioSinkError(e);
        ShadowLooper.idleMainLooper();
        assertEquals(List.of(e), got);
        // With a null handler the call must still return without throwing; nothing further is
        // asserted.
        new DispatchAdapter(0, new AudioRenderer(new AudioRenderer.EventDispatcher(null, got::add)))
                .onAudioSinkError(e);
    }

    @Test
    public void recordsAndConfig() {
        RecordStore store = new RecordStore();
        DispatchAdapter a = new DispatchAdapter(0, store);
        // getHolder must return the very store that was passed in, so identity is checked.
        assertSame(store, a.getHolder());
        assertEquals(new UUID(0, 0), a.getSessionId());
        assertNull(a.getConfig());
    }

    @Test
    public void findJpegEnd() {
        byte[] b = {-1, -40, -1, -32, 0, 4, 0, 0, -1, -38, 0, 2, -1, -39, 9, 9};
        assertEquals(16, new DispatchAdapter(0).findJpegEnd(b));
        // Brand and model are set before the second search, whose quirk-backed adapter is expected
        // to end two bytes sooner than the plain one.
        ShadowBuild.setBrand("samsung");
        ShadowBuild.setModel("sm-a520f");
        assertEquals(14, new DispatchAdapter(0, new LargeJpegImageQuirk()).findJpegEnd(b));
    }

    @Test
    public void textInput() {
        k_2 p = new k_2(new View(app));
        DispatchAdapter a = new DispatchAdapter(0, p);
        EditingState s = new EditingState(0, 2, "ab");
        // Applying input client 3 with a holder-wrapped state must keep that exact state object
        // and register p as the only listener.
        a.applyInputSession(3, new InputConfiguration(new InputConfiguration.Holder(s)));
        assertSame(s, p.h.state);
        assertEquals(List.of(p), p.h.listeners);
        assertEquals(j_2.FRAMEWORK_CLIENT, p.e.third);
        p.i = false;
        p.o = s;
        // The update must replace the stored text with xab and leave p.i false.
        a.updateEditState(new EditingState(1, 3, "xab"));
        assertFalse(p.i);
        assertEquals("xab", p.h.state.text);
        // On an otherwise identity matrix, entries 12 and 13 hold a translation of 2 and 3. A box
        // 10 wide therefore ends at x 12, and the expected right edge is 12 times the density,
        // rounded up.
        a.updateBounds(10, 5, new double[]{1, 0, 0, 0, 0, 1, 0, 0, 0, 0, 1, 0, 2, 3, 0, 1});
        float d = app.getResources().getDisplayMetrics().density;
        assertEquals((int) Math.ceil(12 * d), p.m.right);
        // Clearing focus for client 3 must switch p.e.third from FRAMEWORK_CLIENT to
        // PHYSICAL_DISPLAY_PLATFORM_VIEW.
        a.setFocus(3, false);
        assertEquals(j_2.PHYSICAL_DISPLAY_PLATFORM_VIEW, p.e.third);
    }

    @Test
    public void preparedAfterLastWrapper() {
        StreamingPeriod period = new StreamingPeriod();
        StreamGroup g = new StreamGroup();
        StreamWrapper w = new StreamWrapper();
        w.prepared = true;
        w.trackGroups = new StreamGroupArray(new StreamGroup[]{g});
        // One prepared wrapper fills both slots, so two onPrepared calls are needed to bring
        // pendingPrepareCount from 2 to 0.
        period.wrappers = new StreamWrapper[]{w, w};
        period.pendingPrepareCount = 2;
        List<LoadingPeriod> told = new ArrayList<>();
        period.callback = new PeriodCallback() {
            public void onPrepared(LoadingPeriod p) { told.add(p); }
            public void onContinueLoading(LoadingPeriod p) { }
        };
        DispatchAdapter a = new DispatchAdapter(0, period);
        // The first call leaves one wrapper pending and tells nobody. The second reaches zero and
        // reports the period exactly once.
        a.onPrepared();
        assertTrue(told.isEmpty());
        a.onPrepared();
        assertEquals(List.of(period), told);
        // Both wrappers' groups are joined in order, so index 1 holds the second wrapper's single
        // group, here the same g.
        assertSame(g, period.trackGroups.get(1));
    }

    @Test
    public void menuChangedOpensOrClosesPanel() {
        List<String> calls = new ArrayList<>();
        MenuHost.WindowCallback cb = new MenuHost.WindowCallback() {
            public void onPanelClosed(int f, MenuModel m) { calls.add("closed"); }
            public boolean onPreparePanel(int f, View v, MenuModel m) { return true; }
            public boolean onMenuOpened(int f, MenuModel m) { calls.add("opened"); return true; }
        };
        // The anonymous subclass reports its overflow menu as showing, unlike the plain Toolbar.
        Toolbar showing = new Toolbar(app) {
            @Override public boolean isOverflowMenuShowing() { return true; }
        };
        MenuModel m = new MenuModel();
        // With the overflow menu hidden the menu change is reported as opened. With it showing,
        // the panel is reported closed, so the calls arrive as opened then closed.
        new DispatchAdapter(0, new MenuHost(new MenuHost.DecorToolbar(new Toolbar(app)), cb)).onMenuChanged(m);
        new DispatchAdapter(0, new MenuHost(new MenuHost.DecorToolbar(showing), cb)).onMenuChanged(m);
        assertEquals(List.of("opened", "closed"), calls);
    }

    @Test
    public void dialKeysAndInitialTargets() {
        // '#' and digits count as dial keys; letters do not.
        assertTrue(DispatchAdapter.isDialKey('#') && DispatchAdapter.isDialKey('7'));
        assertFalse(DispatchAdapter.isDialKey('a'));
        // Kinds 13 and 22 start with a StreamSettings and an ExportState target respectively.
        assertTrue(new DispatchAdapter(13).target instanceof StreamSettings);
        assertTrue(new DispatchAdapter(22).target instanceof ExportState);
        @SuppressWarnings("unchecked")
        Map<Object, Object> map = (Map<Object, Object>) new DispatchAdapter(24).target;
        map.put(1, 1);
        map.put(2, 2);
        map.get(1);
        // Kind 24's target keeps keys in access order. Reading key 1 after inserting 1 then 2
        // moves it last, giving 2, 1.
        assertEquals(List.of(2, 1), new ArrayList<>(map.keySet()));
    }
}
