/*
 * Singleton encoder that always fails: encode ends with the exception that Utils.throwClassCast
 * builds from the object.
 */
package app.ui2;

import com.google.firebase.encoders.ObjectEncoder;
import app.db.Utils;

public final class ThrowingHandler13 implements ObjectEncoder {
    public static final ThrowingHandler13 INSTANCE = new ThrowingHandler13();

    @Override
    public void encode(Object obj, Object obj2) {
        throw Utils.throwClassCast(obj);
    }

    static {
        // Seven InferenceEvent map levels surround Field(1), tagged in order 2, 3, 4, 5, 6 and 7
        // from the innermost outward.
        Utils.copyUnmodifiable(Utils.singleClassMap(InferenceEvent.class, Utils.tagged(Utils.singleClassMap(InferenceEvent.class, Utils.tagged(Utils.singleClassMap(InferenceEvent.class, Utils.tagged(Utils.singleClassMap(InferenceEvent.class, Utils.tagged(Utils.singleClassMap(InferenceEvent.class, Utils.tagged(Utils.singleClassMap(InferenceEvent.class, Utils.tagged(Utils.singleClassMap(InferenceEvent.class, new Field(1)), 2)), 3)), 4)), 5)), 6)), 7)));
    }
}
