/*
 * The shared pool that dispatchResult creates on first use.
 */
package oauth;

import java.util.concurrent.Executor;

public final class OauthExecutor {
    public static Executor executor;
}
