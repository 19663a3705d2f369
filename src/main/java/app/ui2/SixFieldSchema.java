/*
 * ObjectEncoder singleton whose static block nests InferenceEvent single-class maps around
 * Field(1) and passes the result to copyUnmodifiable; encode throws on every call.
 */
package app.ui2;

import app.db.Utils;
import com.google.firebase.encoders.ObjectEncoder;

public final class SixFieldSchema implements ObjectEncoder {
    public static final SixFieldSchema INSTANCE = new SixFieldSchema();

    static {
        // Field(1) is innermost, and the six wraps add keys 2 through 7 from the inside out.
        Utils.copyUnmodifiable(Utils.singleClassMap(InferenceEvent.class,
                Utils.unmodifiableWithK0(Utils.singleClassMap(InferenceEvent.class,
                Utils.unmodifiableWithK0(Utils.singleClassMap(InferenceEvent.class,
                Utils.unmodifiableWithK0(Utils.singleClassMap(InferenceEvent.class,
                Utils.unmodifiableWithK0(Utils.singleClassMap(InferenceEvent.class,
                Utils.unmodifiableWithK0(Utils.singleClassMap(InferenceEvent.class,
                Utils.unmodifiableWithK0(Utils.singleClassMap(InferenceEvent.class, new Field(1)), 2)
                ), 3)
                ), 4)
                ), 5)
                ), 6)
                ), 7)
                ));
    }

    @Override
    public void encode(Object o, Object o2) {
        // Only the first argument reaches the exception factory.
        throw Utils.classCastException(o);
    }
}
