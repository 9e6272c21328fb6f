package R;

import concurrent.ResultCompleter;

/**
 * A future chain, completed through the completer attached to it once.
 */
public class ChainedFuture {
    public ResultCompleter completer;
}
