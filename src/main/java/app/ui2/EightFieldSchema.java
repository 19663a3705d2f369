/*
 * ObjectEncoder singleton whose static block nests single-class maps for InferenceEvent, starting
 * from Field(1), and passes the outer map to copyUnmodifiable without storing it. encode throws on
 * every call.
 */
package app.ui2;

import app.db.Utils;
import com.google.firebase.encoders.ObjectEncoder;

public final class EightFieldSchema implements ObjectEncoder {
    public static final EightFieldSchema INSTANCE = new EightFieldSchema();

    static {
        // Field(1) is the innermost value; each unmodifiableWithK0 wrap adds the next key outward,
        // from 2 up to 9, giving eight wraps.
        Utils.copyUnmodifiable(Utils.singleClassMap(InferenceEvent.class,
                Utils.unmodifiableWithK0(Utils.singleClassMap(InferenceEvent.class,
                Utils.unmodifiableWithK0(Utils.singleClassMap(InferenceEvent.class,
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
                ), 8)
                ), 9)
                ));
    }

    @Override
    public void encode(Object o, Object o2) {
        // Throws the exception that Utils.classCastException builds from the first argument; the
        // second is ignored.
        throw Utils.classCastException(o);
    }
}
