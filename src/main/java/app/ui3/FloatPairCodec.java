/*
 * Packs the raw bits of two floats into one long, with the first float in the high 32 bits and the
 * second in the low 32.
 */
package app.ui3;

public abstract class FloatPairCodec {
    public static final long packFloatPair(float first, float second) {
        int firstBits = Float.floatToRawIntBits(first);
        return (long)firstBits << 32L | (long)Float.floatToRawIntBits(second) & 4294967295L;
    }
}
