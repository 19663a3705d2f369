/*
 * ObjectEncoder singleton whose static block builds nested InferenceEvent single-class maps for
 * copyUnmodifiable; encode throws on every call.
 */
package app.ui2;

import app.db.Utils;
import com.google.firebase.encoders.ObjectEncoder;

final public class FourFieldSchema implements ObjectEncoder {

    public final static FourFieldSchema INSTANCE = new FourFieldSchema();

    static {
        // Field(1) is innermost, wrapped with keys 2, 3 and then 4.
        Utils.copyUnmodifiable(Utils.singleClassMap(InferenceEvent.class,
                Utils.unmodifiableWithK0(Utils.singleClassMap(InferenceEvent.class,
                Utils.unmodifiableWithK0(Utils.singleClassMap(InferenceEvent.class,
                Utils.unmodifiableWithK0(Utils.singleClassMap(InferenceEvent.class, new Field(1)), 2)
                ), 3)
                ), 4)
                ));

    }

    @Override
    public void encode(Object o, Object o2) {
        throw Utils.classCastException(o);
    }
}
