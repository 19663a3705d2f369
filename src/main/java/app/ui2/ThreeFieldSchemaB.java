/*
 * ObjectEncoder singleton with the same map chain as ThreeFieldSchemaA, built once in the static
 * block and passed to copyUnmodifiable; encode throws on every call.
 */
package app.ui2;

import app.db.Utils;
import com.google.firebase.encoders.ObjectEncoder;

public final class ThreeFieldSchemaB implements ObjectEncoder {
    public static final ThreeFieldSchemaB INSTANCE = new ThreeFieldSchemaB();

    static {
        // Two wraps around Field(1): key 2 on the inner one, key 3 on the outer one.
        Utils.copyUnmodifiable(
                Utils.singleClassMap(
                        InferenceEvent.class,
                        Utils.unmodifiableWithK0(
                                Utils.singleClassMap(
                                        InferenceEvent.class,
                                        Utils.unmodifiableWithK0(
                                                Utils.singleClassMap(
                                                        InferenceEvent.class,
                                                        new Field(1)), 2)), 3)
                )
        );
    }

    @Override
    public void encode(Object o, Object o2) {
        throw Utils.classCastException(o);
    }
}
