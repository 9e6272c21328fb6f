package media;

import java.util.Locale;

/**
 * MIME type helpers.
 */
public final class MimeTypeUtil {
    private MimeTypeUtil() {
    }

    /** Lower case, without surrounding spaces. */
    public static String normalize(final String mimeType) {
        return mimeType.trim().toLowerCase(Locale.ROOT);
    }
}
