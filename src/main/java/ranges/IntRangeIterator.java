/*
 * Steps through an inclusive int progression, stopping once the current value equals the end
 * exactly.
 */
package ranges;

import java.util.NoSuchElementException;

import kotlin.collections.IntIterator;

public final class IntRangeIterator extends IntIterator {
    public final int end;
    public boolean hasNext;
    public int next;
    public final int step;

    public IntRangeIterator(int first, int last, int step) {
        this.step = step;
        this.end = last;
        boolean inRange = step > 0 ? first <= last : first >= last;
        this.hasNext = inRange;
        // An empty range parks next on last with hasNext false, so nextInt sees value == end and
        // throws. For example, first 5, last 3, step 1 yields nothing.
        this.next = inRange ? first : last;
    }

    @Override
    public boolean hasNext() {
        return this.hasNext;
    }

    @Override
    public int nextInt() {
        int value = this.next;
        if (value == this.end) {
            if (!this.hasNext) {
                throw new NoSuchElementException();
            }
            this.hasNext = false;
        } else {
            this.next = value + this.step;
        }
        return value;
    }
}
