/*
 * Stateless ObjectEncoder reached through INSTANCE; class loading performs the seven-level Utils
 * build below exactly once, and encoding never produces output.
 */
package app.ui3;

import app.db.Utils;
import com.google.firebase.encoders.ObjectEncoder;

public final class ChainProbeSevenLevel implements ObjectEncoder {
    public static final ChainProbeSevenLevel INSTANCE = new ChainProbeSevenLevel();

    static {
        // Builds the nested tag chain for tags 1 to 7; the result is not kept.
        Utils.build(Utils.wrap(FieldTag.class,
                Utils.tag(Utils.wrap(FieldTag.class,
                Utils.tag(Utils.wrap(FieldTag.class,
                Utils.tag(Utils.wrap(FieldTag.class,
                Utils.tag(Utils.wrap(FieldTag.class,
                Utils.tag(Utils.wrap(FieldTag.class,
                Utils.tag(Utils.wrap(FieldTag.class, new FieldTagImpl(1)), 2)), 3)), 4)), 5)), 6)), 7)));
    }

    @Override
    public final void encode(Object value, Object context) {
        // Each encode call throws whatever Utils.failFor builds from the value, so no value can be
        // encoded with this encoder.
        throw Utils.failFor(value);
    }
}
