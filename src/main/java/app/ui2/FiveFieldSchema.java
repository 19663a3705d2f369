/*
 * ObjectEncoder singleton whose static block nests InferenceEvent single-class maps, starting from
 * Field(3) and wrapping it with keys 4 and then 5. The result goes to copyUnmodifiable. encode
 * throws on every call.
 */
package app.ui2;

import app.db.Utils;
import com.google.firebase.encoders.ObjectEncoder;

final public class FiveFieldSchema implements ObjectEncoder {

    public static final FiveFieldSchema INSTANCE = new FiveFieldSchema();

    static {
        Utils.copyUnmodifiable(Utils.singleClassMap(InferenceEvent.class,
                Utils.unmodifiableWithK0(Utils.singleClassMap(InferenceEvent.class,
                Utils.unmodifiableWithK0(Utils.singleClassMap(InferenceEvent.class, new Field(3)), 4)
                ), 5)
                ));
    }

    @Override
    public void encode(Object o, Object o2) {
        throw Utils.classCastException(o);
    }
}
