package extractor;

/**
 * Seek points of a stream.
 */
public interface SeekMap {
}
