/*
 * Singleton encoder whose encode never completes, ending with the exception from
 * Utils.throwClassCast.
 */
package app.ui2;

import com.google.firebase.encoders.ObjectEncoder;
import app.db.Utils;

public final class ThrowingHandler14 implements ObjectEncoder {
    public static final ThrowingHandler14 INSTANCE = new ThrowingHandler14();

    @Override
    public void encode(Object obj, Object obj2) {
        throw Utils.throwClassCast(obj);
    }

    static {
        // Field(1) sits inside three InferenceEvent class maps, with tag 2 inner and tag 3 outer.
        Utils.copyUnmodifiable(Utils.singleClassMap(InferenceEvent.class, Utils.tagged(Utils.singleClassMap(InferenceEvent.class, Utils.tagged(Utils.singleClassMap(InferenceEvent.class, new Field(1)), 2)), 3)));
    }
}
