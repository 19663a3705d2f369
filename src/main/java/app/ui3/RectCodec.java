/*
 * Rebuilds a Rect from two packed longs. The first long holds left and top as raw float bits, high
 * half then low half. The second holds the width and height that are added to them.
 */
package app.ui3;

import androidx.compose.ui.geometry.Rect;

public abstract class RectCodec {
    public static final Rect unpackRect(long packedOrigin, long packedDelta) {
        float left = Float.intBitsToFloat((int) (packedOrigin >> 32));
        float top = Float.intBitsToFloat((int) (packedOrigin & 0xFFFFFFFFL));
        // Example: a delta whose high half decodes to 10f, with left at 5f, gives right = 15f.
        float right = left + Float.intBitsToFloat((int) (packedDelta >> 32));
        float bottom = top + Float.intBitsToFloat((int) (packedDelta & 0xFFFFFFFFL));
        return new Rect(left, top, right, bottom);
    }
}
