/*
 * Adds nothing to SemaphoreNode but the SemaphoreListener type; the int goes straight to the
 * SemaphoreNode constructor.
 */
package app.coroutine2;

public final class SemaphoreSegmentHolder extends SemaphoreNode implements SemaphoreListener {
    public SemaphoreSegmentHolder(int i) {
        super(i);
    }
}
