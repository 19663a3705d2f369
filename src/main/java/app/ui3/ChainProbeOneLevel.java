package app.ui3;

import app.db.Utils;
import com.google.firebase.encoders.ObjectEncoder;

public final class ChainProbeOneLevel implements ObjectEncoder {
    public static final ChainProbeOneLevel INSTANCE = new ChainProbeOneLevel();

    static {
        // Builds the tag entry for tag 1; the result is not kept.
        Utils.build(Utils.wrap(FieldTag.class, new FieldTagImpl(1)));
    }

    /**
     * Never returns normally: it always throws Utils.failFor(value) and ignores context.
     */
    @Override
    public final void encode(Object value, Object context) {
        throw Utils.failFor(value);
    }
}
