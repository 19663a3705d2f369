/*
 * A kotlinx Segment holding SemaphoreConstants.SEGMENT_SIZE atomic slots. g() reports that same
 * size, and h() overwrites a slot with the CLEARED marker before calling the base class's i().
 */
package app.coroutine2;

import java.util.concurrent.atomic.AtomicReferenceArray;

import kotlin.coroutines.CoroutineContext;

import kotlinx.coroutines.internal.Segment;

public final class SemaphoreSegment extends Segment {
    /**
     * One entry per slot, all null at construction, so the array length always equals what g()
     * returns.
     */
    public final AtomicReferenceArray slots = new AtomicReferenceArray<>(SemaphoreConstants.SEGMENT_SIZE);

    public SemaphoreSegment(long id, SemaphoreSegment previous, int pointers) {
        super(id, previous, pointers);
    }

    @Override // kotlinx.coroutines.internal.Segment
    public final int g() {
        return SemaphoreConstants.SEGMENT_SIZE;
    }

    // Marks the slot as cleared and lets the segment account for it
    @Override // kotlinx.coroutines.internal.Segment
    public final void h(int index, CoroutineContext coroutineContext) {
        this.slots.set(index, SemaphoreConstants.CLEARED);
        i();
    }

    @Override
    public final String toString() {
        return "SemaphoreSegment[id=" + this.L + ", hashCode=" + hashCode() + "]";
    }
}
