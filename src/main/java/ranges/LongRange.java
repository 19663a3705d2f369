/*
 * Inclusive range of longs with a fixed step of 1, iterated through LongRangeIterator. A range is
 * empty when first exceeds last. All empty ranges compare equal and share hash -1, which keeps
 * equals and hashCode consistent.
 */
package ranges;

import java.util.Iterator;

import kotlin.jvm.internal.markers.KMappedMarker;

public final class LongRange implements Iterable<Long>, KMappedMarker {
    public final long first;
    public final long last;
    public final long step = 1;

    public LongRange(long start, long endInclusive) {
        this.first = start;
        if (start < endInclusive) {
            // Align the end to the last element reachable from start with a step of 1
            long endMod = endInclusive % 1L;
            long endRemainder = endMod < 0L ? endMod + 1L : endMod;
            long startMod = start % 1L;
            // Every value mod 1 is 0, so difference is always 0 and last keeps the end as passed:
            // 2..9 stays 2..9.
            long difference = (endRemainder - (startMod < 0L ? startMod + 1L : startMod)) % 1L;
            endInclusive -= difference < 0L ? difference + 1L : difference;
        }
        this.last = endInclusive;
    }

    @Override
    public boolean equals(Object other) {
        if (other instanceof LongRange) {
            if (isEmpty() && ((LongRange) other).isEmpty()) {
                return true;
            }
            LongRange longRange = (LongRange) other;
            return this.first == longRange.first && this.last == longRange.last;
        }
        return false;
    }

    @Override
    public int hashCode() {
        if (isEmpty()) {
            return -1;
        }
        long j = this.first;
        long j2 = this.last;
        // Folds each long's high word into its low word, then combines first and last with the
        // usual multiply by 31.
        return (int) (((j ^ (j >>> 32)) * 31) + (j2 ^ (j2 >>> 32)));
    }

    public boolean isEmpty() {
        return this.first > this.last;
    }

    @Override
    public Iterator<Long> iterator() {
        long j = this.last;
        long j2 = this.step;
        long j3 = this.first;
        // The arguments go in the iterator's order: first, last, step.
        return new LongRangeIterator(j3, j, j2);
    }

    @Override
    public String toString() {
        return this.first + ".." + this.last;
    }
}
