package extractor;

/**
 * Receives the tracks and seek map an extractor finds.
 */
public interface ExtractorOutput {
    TrackOutput track(int id, int type);

    void seekMap(SeekMap seekMap);

    void endTracks();
}
