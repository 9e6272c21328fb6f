/*
 * Predicate over map entries that is true only when an entry's value is the very object held as
 * target.
 */
package support;

import java.util.Map;

import kotlin.jvm.functions.Function1;

/**
 * Matches entries; kind 7 matches registry entries whose owner is target.
 */
public final class DispatchPredicate implements Function1<Object, Boolean> {
    public final int kind;
    public final Object target;

    public DispatchPredicate(final int kind, final Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public Boolean invoke(final Object entry) {
        // A non-Map.Entry argument throws ClassCastException. The test is ==, so an equal but
        // distinct owner does not match.
        return ((Map.Entry<?, ?>) entry).getValue() == target;
    }
}
