package playback;

/**
 * Receives renderer errors, either as PlaybackError or as a code with detail.
 */
public interface RendererListener extends ErrorListener {
    void onErrorCode(int code, String detail);
}
