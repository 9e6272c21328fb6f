/*
 * Stand-in for flutter's listenable editing state (io.flutter.plugin.editing, not served): the
 * current editing state of a view and the plugins listening to it.
 */
package io.flutter.plugin.editing;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

import textinput.EditingState;

public class g_2 {
    public final View view;
    public final List<k_2> listeners = new ArrayList<>();
    public EditingState state;

    public g_2(final EditingState state, final View view) {
        this.state = state;
        this.view = view;
    }

    /** Adds a listener. */
    public void a(final k_2 listener) {
        listeners.add(listener);
    }

    /** Removes a listener. */
    public void e(final k_2 listener) {
        listeners.remove(listener);
    }

    /** Sets the state. */
    public void f(final EditingState state) {
        this.state = state;
    }
}
