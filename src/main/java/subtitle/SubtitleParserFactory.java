package subtitle;

/**
 * Makes parsers for subtitle tracks.
 */
public interface SubtitleParserFactory {
}
