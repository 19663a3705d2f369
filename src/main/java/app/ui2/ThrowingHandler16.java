/*
 * Singleton encoder that throws for any object, using Utils.throwClassCast.
 */
package app.ui2;

import com.google.firebase.encoders.ObjectEncoder;
import app.db.Utils;

public final class ThrowingHandler16 implements ObjectEncoder {
    public static final ThrowingHandler16 INSTANCE = new ThrowingHandler16();

    @Override
    public void encode(Object obj, Object obj2) {
        throw Utils.throwClassCast(obj);
    }

    static {
        // Only one level here: Field(1) in a single InferenceEvent class map.
        Utils.copyUnmodifiable(Utils.singleClassMap(InferenceEvent.class, new Field(1)));
    }
}
