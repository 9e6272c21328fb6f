/* Stand-in for Flutter's embedding render-surface interface (obfuscated W): attach, detach and hide. */
package io.flutter.embedding.android;

import io.flutter.embedding.engine.renderer.m_2;

public interface W_2 {
    /** Attaches the current renderer. */
    void o();

    /** Takes a new renderer. */
    void s(m_2 renderer);

    /** Hides the view and detaches. */
    void w();
}
