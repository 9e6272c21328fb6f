package plugin;

import java.util.HashMap;
import java.util.Map;

/**
 * Push plugin state shared by its channels.
 */
public final class PushPlugin {
    /** Plugin bindings by binding id. */
    public static final Map<String, Object> bindings = new HashMap<>();

    private PushPlugin() {
    }
}
