/*
 * Stand-in for flutter's text input plugin (io.flutter.plugin.editing, not served): the text input
 * session of one view.
 */
package io.flutter.plugin.editing;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputMethodManager;

import textinput.EditingState;
import textinput.InputConfiguration;
import util.GenericTuple;

public class k_2 {
    public final View a;
    public final InputMethodManager b;
    /** Client id, kind code and client kind. */
    public GenericTuple<Integer, Integer, j_2> e = new GenericTuple<>(0, 0, j_2.NO_TARGET);
    public InputConfiguration f;
    public g_2 h;
    /** Restart of input pending. */
    public boolean i;
    public InputConnection j;
    public Rect m;
    /** Last state the framework sent. */
    public EditingState o;
    public boolean p;

    public k_2(final View a) {
        this.a = a;
        b = (InputMethodManager) a.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        h = new g_2(null, a);
    }

    /** Drops the current input connection. */
    public void d() {
        j = null;
    }

    /** Applies a configuration's autofill setup; this stand-in has none. */
    public void e(final InputConfiguration configuration) {
    }
}
