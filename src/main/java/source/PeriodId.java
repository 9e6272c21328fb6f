package source;

import java.util.Objects;

/**
 * Identifies a period by uid; a nested period (one inside another) has a nested index, else -1.
 */
public final class PeriodId {
    public final Object uid;
    public final int nestedIndex;

    public PeriodId(Object uid, int nestedIndex) {
        this.uid = uid;
        this.nestedIndex = nestedIndex;
    }

    public boolean isNested() {
        return nestedIndex != -1;
    }

    /** Whether other names the same period. */
    public boolean matches(PeriodId other) {
        return Objects.equals(uid, other.uid) && nestedIndex == other.nestedIndex;
    }
}
