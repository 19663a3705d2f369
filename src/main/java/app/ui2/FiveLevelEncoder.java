/*
 * Exposes a shared INSTANCE of an ObjectEncoder; its static block nests five Utils.singleClassMap
 * calls on InferenceEvent around new Field(1), passing 2 through 5 to the Utils.unmodifiableWithK0
 * calls between them.
 */
package app.ui2;

import app.db.Utils;
import com.google.firebase.encoders.ObjectEncoder;

public final class FiveLevelEncoder implements ObjectEncoder {
    public static final FiveLevelEncoder INSTANCE = new FiveLevelEncoder();

    // Evaluated only for its side effects; the result is not kept.
    static {
        Class<InferenceEvent> eventClass = InferenceEvent.class;
        Utils.copyUnmodifiable(Utils.singleClassMap(eventClass,
                Utils.unmodifiableWithK0(Utils.singleClassMap(eventClass,
                Utils.unmodifiableWithK0(Utils.singleClassMap(eventClass,
                Utils.unmodifiableWithK0(Utils.singleClassMap(eventClass,
                Utils.unmodifiableWithK0(Utils.singleClassMap(eventClass, new Field(1)), 2)), 3)), 4)), 5)));
    }

    @Override
    public final void encode(Object obj, Object valueEncoder) {
        // Writes nothing; every call throws the exception Utils.classCastException builds for obj.
        throw Utils.classCastException(obj);
    }
}
