package app.ui3;

import app.db.Utils;
import com.google.firebase.encoders.ObjectEncoder;

/**
 * accept never returns normally. It always throws what Utils.failFor builds from the value, and
 * the context argument is ignored.
 */
public final class ChainProbeFourLevel implements ObjectEncoder {
    public static final ChainProbeFourLevel INSTANCE = new ChainProbeFourLevel();

    static {
        // Builds the nested tag chain for tags 1 to 4; the result is not kept.
        Utils.build(Utils.wrap(FieldTag.class,
                Utils.tag(Utils.wrap(FieldTag.class,
                Utils.tag(Utils.wrap(FieldTag.class,
                Utils.tag(Utils.wrap(FieldTag.class, new FieldTagImpl(1)), 2)), 3)), 4)));
    }

    @Override
    public final void encode(Object value, Object context) {
        throw Utils.failFor(value);
    }
}
