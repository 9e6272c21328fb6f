package media;

import java.util.UUID;

/**
 * Shared media constants.
 */
public final class MediaConstants {
    /** The all-zero UUID, for no scheme. */
    public static final UUID EMPTY_UUID = new UUID(0L, 0L);

    private MediaConstants() {
    }
}
