/*
 * Singleton encoder that throws for every object, via Utils.throwClassCast.
 */
package app.ui2;

import com.google.firebase.encoders.ObjectEncoder;
import app.db.Utils;

public final class ThrowingHandler7 implements ObjectEncoder {
    public static final ThrowingHandler7 INSTANCE = new ThrowingHandler7();

    @Override
    public void encode(Object obj, Object obj2) {
        throw Utils.throwClassCast(obj);
    }

    static {
        // Two map levels: Field(1) in an InferenceEvent map, tagged 2, wrapped once more.
        Utils.copyUnmodifiable(Utils.singleClassMap(InferenceEvent.class, Utils.tagged(Utils.singleClassMap(InferenceEvent.class, new Field(1)), 2)));
    }
}
