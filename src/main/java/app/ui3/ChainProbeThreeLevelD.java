package app.ui3;

import app.db.Utils;
import com.google.firebase.encoders.ObjectEncoder;

public final class ChainProbeThreeLevelD implements ObjectEncoder {
    public static final ChainProbeThreeLevelD INSTANCE = new ChainProbeThreeLevelD();

    static {
        // Builds the nested tag chain for tags 1 to 3; the result is not kept.
        Utils.build(Utils.wrap(FieldTag.class,
                Utils.tag(Utils.wrap(FieldTag.class,
                Utils.tag(Utils.wrap(FieldTag.class, new FieldTagImpl(1)), 2)), 3)));
    }

    /**
     * Always throws what Utils.failFor builds from the value; the context argument is never used.
     */
    @Override
    public final void encode(Object value, Object context) {
        throw Utils.failFor(value);
    }
}
