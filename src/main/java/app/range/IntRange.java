/*
 * A closed integer range with step 1 that compares by value. Every empty range, where first is
 * greater than last, equals every other empty range and hashes to -1, so equals and hashCode stay
 * consistent.
 */
package app.range;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.ranges.IntProgression;

public final class IntRange extends IntProgression {
    public static final Companion Companion = new Companion(null);
    /**
     * 1..0 has first greater than last, so isEmpty is true.
     */
    private static final IntRange EMPTY = new IntRange(1, 0);

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    public IntRange(int first, int last) {
        super(first, last, 1);
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof IntRange) {
            // Bounds are compared only when at least one side is non-empty, so 5..2 equals 1..0.
            if (!isEmpty() || !((IntRange) obj).isEmpty()) {
                IntRange intRange = (IntRange) obj;
                if (getFirst() != intRange.getFirst() || getLast() != intRange.getLast()) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    @Override
    public int hashCode() {
        if (isEmpty()) {
            return -1;
        }
        // For example, 2..5 gives 2*31+5 = 67.
        return (getFirst() * 31) + getLast();
    }

    @Override
    public boolean isEmpty() {
        return getFirst() > getLast();
    }

    @Override
    public String toString() {
        return getFirst() + ".." + getLast();
    }

    public boolean contains(int value) {
        // Both ends are inclusive; an empty range contains nothing, since no value lies between a
        // larger first and a smaller last.
        return getFirst() <= value && value <= getLast();
    }
}
