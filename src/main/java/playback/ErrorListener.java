package playback;

import media.PlaybackError;

/**
 * Receives playback errors.
 */
public interface ErrorListener {
    void onError(PlaybackError error);
}
