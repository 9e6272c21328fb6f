package media;

/**
 * A group of tracks of one stream.
 */
public final class StreamGroup {
}
