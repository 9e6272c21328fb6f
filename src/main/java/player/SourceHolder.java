package player;

import media.MediaTimeline;

/**
 * A media source's place in the playlist with its latest timeline.
 */
public final class SourceHolder {
    public MediaTimeline timeline;
}
