/*
 * Holds a barcode size as width and height doubles, with a static default instance registered with
 * f1_2.h and the same numbered operation dispatcher as the other barcode records.
 */
package app.barcode;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.d2_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.f1_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.w1_2;

public final class BarcodeSize extends f1_2 implements w1_2 {
    private static final BarcodeSize DEFAULT_INSTANCE;
    private int bits;
    private double height;
    private double width;
    private byte memoizedIsInitialized = 2;

    static {
        BarcodeSize instance = new BarcodeSize();
        DEFAULT_INSTANCE = instance;
        f1_2.h(BarcodeSize.class, instance);
    }

    public static BarcodeSize getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public final Object m(int method, f1_2 instance) {
        // Apart from operations 1 and 3 to 6, every number falls into default. That branch sets
        // memoizedIsInitialized to 1 when instance is non-null and to 0 when it is null. The byte
        // reads 2 until that happens.
        switch (method - 1) {
            case 0:
                return Byte.valueOf(memoizedIsInitialized);
            default:
                if (instance != null) {
                    memoizedIsInitialized = (byte) 1;
                } else {
                    memoizedIsInitialized = 0;
                }
                return null;
            case 2:
                Object[] objects = {
                        "",
                        "",
                        ""
                };
                return new d2_2(DEFAULT_INSTANCE, "", objects);
            case 3:
                return new BarcodeSize();
            case 4:
                return new proto.MessageBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
        }
    }

    public final double getWidth() {
        return width;
    }

    public final double getHeight() {
        return height;
    }
}
