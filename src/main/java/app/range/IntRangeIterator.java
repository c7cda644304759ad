/*
 * Walks an arithmetic progression from first to last by step. The pending flag tells whether a
 * value is still due, and it drops once last has been returned. For example, (1, 5, 2) yields 1,
 * 3, 5.
 */
package app.range;

import kotlin.collections.IntIterator;

import java.util.NoSuchElementException;

public final class IntRangeIterator extends IntIterator {
    private final int last;
    private int next;
    private boolean pending;
    private final int step;

    public IntRangeIterator(int first, int last, int step) {
        this.step = step;
        this.last = last;
        boolean hasElements = true;
        // A positive step is empty when first is greater than last; a negative step is empty when
        // first is less than last.
        if (step > 0 ? first > last : first < last) {
            hasElements = false;
        }
        this.pending = hasElements;
        this.next = !hasElements ? last : first;
    }

    @Override
    public int nextInt() {
        int value = this.next;
        // Stepping stops only on an exact match with last, so last is assumed reachable from first
        // in whole steps.
        if (value != this.last) {
            this.next = this.step + value;
        } else if (this.pending) {
            this.pending = false;
        } else {
            throw new NoSuchElementException();
        }
        return value;
    }

    @Override
    public boolean hasNext() {
        return this.pending;
    }
}
