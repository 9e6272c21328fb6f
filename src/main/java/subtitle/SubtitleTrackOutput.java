/*
 * TrackOutput that keeps another TrackOutput as its delegate, together with the factory for
 * subtitle parsers. tracksEnded starts false and is its only mutable field.
 */
package subtitle;

import extractor.TrackOutput;

/**
 * Subtitle track output wrapping another track output.
 */
public final class SubtitleTrackOutput implements TrackOutput {
    public final TrackOutput delegate;
    public final SubtitleParserFactory parserFactory;
    public boolean tracksEnded;

    public SubtitleTrackOutput(TrackOutput delegate, SubtitleParserFactory parserFactory) {
        this.delegate = delegate;
        this.parserFactory = parserFactory;
    }
}
