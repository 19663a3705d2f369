/*
 * Stateless ObjectEncoder reached through INSTANCE; class loading performs the six-level Utils
 * build below once, and encoding never produces output.
 */
package app.ui3;

import app.db.Utils;
import com.google.firebase.encoders.ObjectEncoder;

public final class ChainProbeSixLevel implements ObjectEncoder {
    public static final ChainProbeSixLevel INSTANCE = new ChainProbeSixLevel();

    static {
        // Builds the nested tag chain for tags 1 to 6; the result is not kept.
        Utils.build(Utils.wrap(FieldTag.class,
                Utils.tag(Utils.wrap(FieldTag.class,
                Utils.tag(Utils.wrap(FieldTag.class,
                Utils.tag(Utils.wrap(FieldTag.class,
                Utils.tag(Utils.wrap(FieldTag.class,
                Utils.tag(Utils.wrap(FieldTag.class, new FieldTagImpl(1)), 2)), 3)), 4)), 5)), 6)));
    }

    @Override
    public final void encode(Object value, Object context) {
        // Each encode call throws the exception that Utils.failFor builds from the value, so no
        // value is ever encoded here.
        throw Utils.failFor(value);
    }
}
