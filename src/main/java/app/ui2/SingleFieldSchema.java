/*
 * ObjectEncoder singleton whose static block wraps an InferenceEvent map of Field(1) once with key
 * 2 and passes it to copyUnmodifiable. encode throws on every call.
 */
package app.ui2;

import app.db.Utils;
import com.google.firebase.encoders.ObjectEncoder;

public final class SingleFieldSchema implements ObjectEncoder {
    public static final SingleFieldSchema INSTANCE = new SingleFieldSchema();

    static {
        Utils.copyUnmodifiable(
                Utils.singleClassMap(
                        InferenceEvent.class,
                        Utils.unmodifiableWithK0(
                                Utils.singleClassMap(
                                        InferenceEvent.class,
                                        new Field(1)), 2)));
    }

    @Override
    public void encode(Object o, Object o2) {
        throw Utils.classCastException(o);
    }
}
