package app.ui2;

import app.db.Utils;
import com.google.firebase.encoders.ObjectEncoder;

/**
 * Shared singleton. Its encode always throws, whatever it is given.
 */
public final class OneLevelEncoder implements ObjectEncoder {
    public static final OneLevelEncoder INSTANCE = new OneLevelEncoder();

    // Evaluated only for its side effects; the result is not kept.
    static {
        // A single level: Field(1) with no wrapping.
        Utils.copyUnmodifiable(Utils.singleClassMap(InferenceEvent.class, new Field(1)));
    }

    @Override
    public final void encode(Object obj, Object valueEncoder) {
        throw Utils.classCastException(obj);
    }
}
