/*
 * Told about account events from the account app as JSON (fromcontext, stat).
 */
package oauth;

public interface AccountChangeListener {
    void onAccountChanged(String data);
}
