package player;

/**
 * A state sent from the playback thread, with the operations it acknowledges and any discontinuity.
 */
public final class StateUpdate {
    public final PlaybackState state;
    public final int acks;
    public final boolean hasDiscontinuity;
    public final int discontinuityReason;

    public StateUpdate(PlaybackState state, int acks, boolean hasDiscontinuity, int discontinuityReason) {
        this.state = state;
        this.acks = acks;
        this.hasDiscontinuity = hasDiscontinuity;
        this.discontinuityReason = discontinuityReason;
    }
}
