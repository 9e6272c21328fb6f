/* Stand-in for Flutter's embedding surface view (obfuscated X): the drawn view a, renderer b, display listener d. */
package io.flutter.embedding.android;

import android.view.View;

import io.flutter.embedding.engine.renderer.m_2;

public class X_2 {
    public final View a;
    public m_2 b;
    public final Object d;

    public X_2(final View a, final Object d) {
        this.a = a;
        this.d = d;
    }
}
