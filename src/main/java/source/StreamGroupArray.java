/*
 * Fixed-size, index-based view over a StreamGroup array that caches its length. get throws
 * ArrayIndexOutOfBoundsException for an index outside 0 to length minus one.
 */
package source;

import media.StreamGroup;

/**
 * A fixed array of stream groups.
 */
public final class StreamGroupArray {
    public final int length;
    private final StreamGroup[] groups;

    public StreamGroupArray(final StreamGroup[] groups) {
        this.groups = groups;
        this.length = groups.length;
    }

    public StreamGroup get(final int index) {
        return groups[index];
    }
}
