package app.ui3;

import app.db.Utils;
import com.google.firebase.encoders.ObjectEncoder;

public final class ChainProbeTwoLevel implements ObjectEncoder {
    public static final ChainProbeTwoLevel INSTANCE = new ChainProbeTwoLevel();

    static {
        // Builds the nested tag chain for tags 1 to 2; the result is not kept.
        Utils.build(Utils.wrap(FieldTag.class,
                Utils.tag(Utils.wrap(FieldTag.class, new FieldTagImpl(1)), 2)));
    }

    /**
     * Always throws the result of Utils.failFor(value), so this never returns normally; context is
     * not read.
     */
    @Override
    public final void encode(Object value, Object context) {
        throw Utils.failFor(value);
    }
}
