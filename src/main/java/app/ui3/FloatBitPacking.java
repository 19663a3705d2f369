package app.ui3;

public abstract class FloatBitPacking {
    // Puts the float's raw bits into both the high and the low 32 bits.
    public static long packFloatsToLong(float value) {
        // The mask stops sign extension from filling the high half; 1.0f gives 0x3F8000003F800000.
        return ((Float.floatToRawIntBits(value) & 0xFFFFFFFFL) | ((long) Float.floatToRawIntBits(value) << 32));
    }
}
