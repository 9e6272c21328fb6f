package streaming;

import common.Checks;

import source.StreamGroupArray;

/**
 * Loads one stream of a period; its track groups are known once prepared.
 */
public class StreamWrapper {
    public boolean prepared;
    public StreamGroupArray trackGroups;

    public void assertPrepared() {
        Checks.checkState("Not prepared", prepared);
    }
}
