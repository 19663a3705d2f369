/*
 * ObjectEncoder singleton whose static block maps InferenceEvent to Field(1) and passes it to
 * copyUnmodifiable. encode throws on every call, using the exception built from its first
 * argument.
 */
package app.ui2;

import app.db.Utils;
import com.google.firebase.encoders.ObjectEncoder;

final public class EmptySchema implements ObjectEncoder {
    public final static EmptySchema INSTANCE = new EmptySchema();

    static {
        Utils.copyUnmodifiable(
                Utils.singleClassMap(
                        InferenceEvent.class,
                        new Field(1)
                )
        );
    }

    @Override
    public void encode(Object o, Object o2) {
        throw Utils.classCastException(o);
    }
}
