/*
 * Commands sent to the command service and not yet answered.
 */
package oauth;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class CommandManager {
    private static final CommandManager INSTANCE = new CommandManager();

    public final List commands = new CopyOnWriteArrayList();

    public static CommandManager getInstance() {
        return INSTANCE;
    }
}
