/*
 * ObjectEncoder singleton whose static block nests InferenceEvent single-class maps thirteen times
 * around Field(1) and passes the outer map to copyUnmodifiable, discarding it. encode throws on
 * every call.
 */
package app.ui2;

import app.db.Utils;
import com.google.firebase.encoders.ObjectEncoder;

final public class TwelveFieldSchema implements ObjectEncoder {
   public final static TwelveFieldSchema INSTANCE = new TwelveFieldSchema();

    static {
       // Field(1) is innermost; each unmodifiableWithK0 adds the next key outward, from 2 to 14.
       // Each key sits on the closing line that matches its wrap.
       Utils.copyUnmodifiable(Utils.singleClassMap(InferenceEvent.class,
             Utils.unmodifiableWithK0(Utils.singleClassMap(InferenceEvent.class,
             Utils.unmodifiableWithK0(Utils.singleClassMap(InferenceEvent.class,
             Utils.unmodifiableWithK0(Utils.singleClassMap(InferenceEvent.class,
             Utils.unmodifiableWithK0(Utils.singleClassMap(InferenceEvent.class,
             Utils.unmodifiableWithK0(Utils.singleClassMap(InferenceEvent.class,
             Utils.unmodifiableWithK0(Utils.singleClassMap(InferenceEvent.class,
             Utils.unmodifiableWithK0(Utils.singleClassMap(InferenceEvent.class,
             Utils.unmodifiableWithK0(Utils.singleClassMap(InferenceEvent.class,
             Utils.unmodifiableWithK0(Utils.singleClassMap(InferenceEvent.class,
             Utils.unmodifiableWithK0(Utils.singleClassMap(InferenceEvent.class,
             Utils.unmodifiableWithK0(Utils.singleClassMap(InferenceEvent.class,
             Utils.unmodifiableWithK0(Utils.singleClassMap(InferenceEvent.class,
             Utils.unmodifiableWithK0(Utils.singleClassMap(InferenceEvent.class, new Field(1)), 2)
             ), 3)
             ), 4)
             ), 5)
             ), 6)
             ), 7)
             ), 8)
             ), 9)
             ), 10)
             ), 11)
             ), 12)
             ), 13)
             ), 14)
             ));
    }

    @Override
    public void encode(Object o, Object o2) {
       // Throws what Utils.classCastException builds from the first argument; the second argument
       // is not read.
       throw Utils.classCastException(o);
    }
 }
