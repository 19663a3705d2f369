/*
 * Boxed-Long iterator over an inclusive progression that refuses removal. It yields first, then
 * adds step until the value equals the end exactly. For first 1, last 3, step 1 it returns 1, 2,
 * 3, and then hasNext turns false.
 */
package ranges;

import java.util.Iterator;
import java.util.NoSuchElementException;

import kotlin.jvm.internal.markers.KMappedMarker;

public final class LongRangeIterator implements Iterator<Long>, KMappedMarker {
    public final long end;
    public boolean hasNext;
    public long next;
    public final long step;

    public LongRangeIterator(long first, long last, long step) {
        this.step = step;
        this.end = last;
        boolean inRange = step > 0 ? first <= last : first >= last;
        this.hasNext = inRange;
        // When the range is empty, next holds last and hasNext is false, so next() throws
        // NoSuchElementException at once.
        this.next = inRange ? first : last;
    }

    @Override
    public boolean hasNext() {
        return this.hasNext;
    }

    @Override
    public Long next() {
        long value = this.next;
        if (value == this.end) {
            if (!this.hasNext) {
                throw new NoSuchElementException();
            }
            this.hasNext = false;
        } else {
            this.next = value + this.step;
        }
        return Long.valueOf(value);
    }

    @Override
    public void remove() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }
}
