/*
 * Drives a platform magnifier: update shows it at the source center, unpacked from float bits with
 * x in the high half and y in the low half. A magnifier size is passed as well when one is given.
 */
package overscroll;

import android.widget.Magnifier;

/**
 * A wrapper class for the Android [Magnifier].
 */
public final class MagnifierWrapper extends MagnifierBase {
    @Override
    public void update(long sourceCenter, long magnifierSize) {
        if (!Float.isNaN(Float.NaN)) {
            this.magnifier.setZoom(Float.NaN);
        }
        // Clearing both sign bits and comparing with the Float.NaN bit pair detects a size whose
        // width and height are both NaN. Only then is the two-argument show used.
        if ((magnifierSize & 0x7fffffff7fffffffL) != 0x7fc000007fc00000L) {
            this.magnifier.show(Float.intBitsToFloat((int) (sourceCenter >> 32)),
                    Float.intBitsToFloat((int) (sourceCenter & 0xffffffffL)),
                    Float.intBitsToFloat((int) (magnifierSize >> 32)),
                    Float.intBitsToFloat((int) (magnifierSize & 0xffffffffL)));
        } else {
            this.magnifier.show(Float.intBitsToFloat((int) (sourceCenter >> 32)),
                    Float.intBitsToFloat((int) (sourceCenter & 0xffffffffL)));
        }
    }

    public MagnifierWrapper(Magnifier magnifier) {
        super(magnifier);
    }
}
