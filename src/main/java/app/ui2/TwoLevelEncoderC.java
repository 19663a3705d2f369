/*
 * Exposes a shared INSTANCE of an ObjectEncoder; its static block wraps Field(1) in one
 * InferenceEvent singleClassMap call, passes that with 2 to unmodifiableWithK0, and wraps the
 * result in a second map.
 */
package app.ui2;

import app.db.Utils;
import com.google.firebase.encoders.ObjectEncoder;

public final class TwoLevelEncoderC implements ObjectEncoder {
    public static final TwoLevelEncoderC INSTANCE = new TwoLevelEncoderC();

    // Evaluated only for its side effects; the result is not kept.
    static {
        Field f = new Field(1);
        Utils.copyUnmodifiable(Utils.singleClassMap(InferenceEvent.class,
                Utils.unmodifiableWithK0(Utils.singleClassMap(InferenceEvent.class, f), 2)));
    }

    @Override
    public final void encode(Object obj, Object valueEncoder) {
        // Throws for any obj via Utils.classCastException.
        throw Utils.classCastException(obj);
    }
}
