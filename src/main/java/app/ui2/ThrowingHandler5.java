/*
 * Singleton encoder that never encodes anything: each call ends with the exception from
 * Utils.throwClassCast.
 */
package app.ui2;

import com.google.firebase.encoders.ObjectEncoder;
import app.db.Utils;

public final class ThrowingHandler5 implements ObjectEncoder {
    public static final ThrowingHandler5 INSTANCE = new ThrowingHandler5();

    @Override
    public void encode(Object obj, Object obj2) {
        throw Utils.throwClassCast(obj);
    }

    static {
        // This is the deepest nesting among the handlers: Field(1) lies inside eleven
        // InferenceEvent class maps, and tags 2 through 11 are applied one per level from the
        // inside out, so the outermost level carries tag 11 before the whole map reaches
        // copyUnmodifiable.
        Utils.copyUnmodifiable(Utils.singleClassMap(InferenceEvent.class, Utils.tagged(Utils.singleClassMap(InferenceEvent.class, Utils.tagged(Utils.singleClassMap(InferenceEvent.class, Utils.tagged(Utils.singleClassMap(InferenceEvent.class, Utils.tagged(Utils.singleClassMap(InferenceEvent.class, Utils.tagged(Utils.singleClassMap(InferenceEvent.class, Utils.tagged(Utils.singleClassMap(InferenceEvent.class, Utils.tagged(Utils.singleClassMap(InferenceEvent.class, Utils.tagged(Utils.singleClassMap(InferenceEvent.class, Utils.tagged(Utils.singleClassMap(InferenceEvent.class, Utils.tagged(Utils.singleClassMap(InferenceEvent.class, new Field(1)), 2)), 3)), 4)), 5)), 6)), 7)), 8)), 9)), 10)), 11)));
    }
}
