/*
 * Told a new state number.
 */
package state;

public interface StateListener {
    void onStateChanged(int state);
}
