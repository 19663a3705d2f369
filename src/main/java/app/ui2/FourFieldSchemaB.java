/*
 * ObjectEncoder singleton with the same map nesting as FourFieldSchema. The static block wraps
 * Field(1) in InferenceEvent single-class maps and hands the outer map to copyUnmodifiable,
 * discarding the result. encode throws on every call.
 */
package app.ui2;

import app.db.Utils;
import com.google.firebase.encoders.ObjectEncoder;

public final class FourFieldSchemaB implements ObjectEncoder {
    public static final FourFieldSchemaB INSTANCE = new FourFieldSchemaB();

    static {
        // Read from the inside out: Field(1), then unmodifiableWithK0 with key 2, then 3, then 4
        // at the outermost level.
        Utils.copyUnmodifiable(Utils.singleClassMap(
                InferenceEvent.class,
                Utils.unmodifiableWithK0(
                        Utils.singleClassMap(
                                InferenceEvent.class,
                                Utils.unmodifiableWithK0(
                                        Utils.singleClassMap(
                                                InferenceEvent.class,
                                                Utils.unmodifiableWithK0(
                                                        Utils.singleClassMap(
                                                                InferenceEvent.class,
                                                                new Field(1)
                                                        ), 2
                                                )
                                        ), 3
                                )
                        ), 4
                )
        ));

    }

    @Override
    public void encode(Object o, Object o2) {
        // Only the first argument reaches the exception factory; the second is ignored.
        throw Utils.classCastException(o);
    }
}
