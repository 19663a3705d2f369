/*
 * Holds a barcode detail record made of description, code and value strings plus an integer type
 * code, read through getters and a numbered operation dispatcher. The static block builds one
 * default instance and registers it with f1_2.h. The dispatcher then reuses that instance for its
 * field table, its builder and the default-instance request.
 */
package app.barcode;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.d2_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.f1_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.w1_2;

public final class BarcodeDetail extends f1_2 implements w1_2 {

    private static final BarcodeDetail DEFAULT_INSTANCE;
    private int bits;
    private String description = "";
    private String code = "";
    private String value = "";
    private int typeCode;

    static {
        BarcodeDetail instance = new BarcodeDetail();
        DEFAULT_INSTANCE = instance;
        f1_2.h(BarcodeDetail.class, instance);
    }

    public static BarcodeDetail getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public final Object m(int operation, f1_2 param) {
        // Operations are numbered from 1, so subtracting one maps operation 1 to case 0 and
        // operation 6 to case 5; any number outside 1 to 6 returns null.
        switch (operation - 1) {
            case 0:
                return (byte) 1;
            case 1:
                return null;
            case 2:
                Object[] fields = {
                        "",
                        "",
                        TypeCode.VERIFIER,
                        "",
                        "",
                        ""
                };
                return new d2_2(DEFAULT_INSTANCE, "", fields);
            case 3:
                return new BarcodeDetail();
            case 4:
                return new proto.MessageBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                return null;
        }
    }

    public final String getDescription() {
        return description;
    }

    public final String getCode() {
        return code;
    }

    public final String getValue() {
        return value;
    }

    /**
     * Type code 1 gives 2 and type code 2 gives 3; any other code, including the initial 0, keeps
     * 1. For example, a typeCode of 2 returns 3.
     */
    public final int getNormalizedType() {
        int normalized = 1;
        switch (typeCode) {
            case 1:
                normalized = 2;
                break;
            case 2:
                normalized = 3;
                break;
        }
        return normalized;
    }
}
