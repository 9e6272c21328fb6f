/*
 * Immutable holder of three values of independent types, read through public final fields.
 */
package util;

/**
 * Three values held together.
 */
public final class GenericTuple<A, B, C> {
    public final A first;
    public final B second;
    public final C third;

    public GenericTuple(final A first, final B second, final C third) {
        this.first = first;
        this.second = second;
        this.third = third;
    }
}
