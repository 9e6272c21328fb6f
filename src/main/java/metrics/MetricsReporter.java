package metrics;

import android.content.Context;
import android.media.metrics.MediaMetricsManager;
import android.media.metrics.PlaybackSession;

/**
 * Reports playback metrics to a platform playback session.
 */
public final class MetricsReporter {
    public final PlaybackSession session;

    public MetricsReporter(Context context) {
        session = context.getSystemService(MediaMetricsManager.class).createPlaybackSession();
    }
}
