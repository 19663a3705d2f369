/*
 * Holds a barcode result with title, subtitle and raw value strings, an optional config and four
 * list fields, built around a static default instance registered with f1_2.h. The m dispatcher
 * answers the same numbered operations as the other barcode records. It also keeps a memoized
 * initialization byte that starts at 2 and is set to 1 or 0 through its fallback branch.
 */
package app.barcode;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.c2_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.d2_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.f1_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.g0_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.h0_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.i0_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.l1_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.w1_2;

public final class BarcodeResult extends f1_2 implements w1_2 {
    private static final BarcodeResult DEFAULT_INSTANCE;
    private int bits;
    private h0_2 config;
    private byte memoizedIsInitialized = 2;
    private String title = "";
    private String subtitle = "";
    private l1_2 firstList;
    private l1_2 secondList;
    private l1_2 thirdList;
    private l1_2 fourthList;
    private String rawValue = "";

    static {
        BarcodeResult instance = new BarcodeResult();
        DEFAULT_INSTANCE = instance;
        f1_2.h(BarcodeResult.class, instance);
    }

    public BarcodeResult() {
        // All four lists start out pointing at the same shared c2_2.M object, so a freshly built
        // result never holds a null list.
        l1_2 empty = c2_2.M;
        firstList = empty;
        secondList = empty;
        thirdList = empty;
        fourthList = empty;
    }

    public static BarcodeResult getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public final Object m(int method, f1_2 instance) {
        // Operation 1 returns the memoized byte, and operations 3 to 6 return the field table, a
        // new instance, a builder and the default instance. Every other number, operation 2
        // included, stores 1 when instance is non-null and 0 when it is null, then returns null.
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
                // This table mixes strings with the classes i0_2, BarcodeDetail and g0_2, and it
                // is passed to d2_2 together with the default instance.
                Object[] objects = {
                        "",
                        "",
                        "",
                        "",
                        "",
                        i0_2.class,
                        "",
                        BarcodeDetail.class,
                        "",
                        "",
                        g0_2.class,
                        ""
                };
                return new d2_2(DEFAULT_INSTANCE, "", objects);
            case 3:
                return new BarcodeResult();
            case 4:
                return new proto.MessageBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
        }
    }

    public final h0_2 getConfig() {
        h0_2 config = this.config;
        // A null config is never handed out; callers get the result of h0_2.n() instead, so they
        // need no null check.
        return config == null ? h0_2.n() : config;
    }

    public final String getTitle() {
        return title;
    }

    public final String getSubtitle() {
        return subtitle;
    }

    public final l1_2 getFirstList() {
        return firstList;
    }

    public final l1_2 getSecondList() {
        return secondList;
    }

    public final l1_2 getThirdList() {
        return thirdList;
    }

    public final l1_2 getFourthList() {
        return fourthList;
    }
}
