/*
 * Told whether a load succeeded.
 */
package loader;

public interface LoadCallback {
    void onLoaded();

    void onFailed();
}
