package media;

/**
 * Told of a video sink's playback events.
 */
public interface VideoSinkListener {
    void onStart();

    void onVideoSize(FrameSize size);

    void onVolume(float volume);

    void onSeek(long positionUs, boolean resetPosition);

    void onSizeChanged(int width, int height);

    void onReset();
}
