/*
 * Stateless ObjectEncoder used through its single INSTANCE; loading the class runs the Utils build
 * below once, and the encoder itself never writes output.
 */
package app.ui3;

import app.db.Utils;
import com.google.firebase.encoders.ObjectEncoder;

public final class ChainProbeFiveLevel implements ObjectEncoder {
    public static final ChainProbeFiveLevel INSTANCE = new ChainProbeFiveLevel();

    static {
        // Builds the nested tag chain for tags 1 to 5; the result is not kept.
        Utils.build(Utils.wrap(FieldTag.class,
                Utils.tag(Utils.wrap(FieldTag.class,
                Utils.tag(Utils.wrap(FieldTag.class,
                Utils.tag(Utils.wrap(FieldTag.class,
                Utils.tag(Utils.wrap(FieldTag.class, new FieldTagImpl(1)), 2)), 3)), 4)), 5)));
    }

    @Override
    public final void encode(Object value, Object context) {
        // Every call ends here: Utils.failFor(value) supplies the exception, so encoding any value
        // with this encoder fails.
        throw Utils.failFor(value);
    }
}
