/*
 * Immutable value holding a stream's count, offset, speed and enabled flag. The constructor only
 * stores these, and applies no range checks.
 */
package streaming;

/**
 * Settings of a stream.
 */
public final class StreamSettings {
    public final int count;
    public final int offset;
    public final float speed;
    public final boolean enabled;

    public StreamSettings(final int count, final int offset, final float speed, final boolean enabled) {
        this.count = count;
        this.offset = offset;
        this.speed = speed;
        this.enabled = enabled;
    }
}
