/* Stand-in for Flutter's renderer (obfuscated m): keeps the display listeners registered with it. */
package io.flutter.embedding.engine.renderer;

import java.util.ArrayList;
import java.util.List;

public class m_2 {
    public final List<Object> listeners = new ArrayList<>();

    public void a(final Object listener) {
        listeners.add(listener);
    }

    public void g(final Object listener) {
        listeners.remove(listener);
    }
}
