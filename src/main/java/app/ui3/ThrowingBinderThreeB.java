/*
 * Implements ObjectEncoder with an encode that never returns normally: it throws whatever
 * Utils.failFor builds from the first argument. Loading the class creates the shared INSTANCE.
 */
package app.ui3;

import app.db.Utils;
import com.google.firebase.encoders.ObjectEncoder;

public final class ThrowingBinderThreeB implements ObjectEncoder {
    public static final ThrowingBinderThreeB INSTANCE;

    @Override
    public final void encode(Object first, Object second) {
        throw Utils.failFor(first);
    }

    static {
        INSTANCE = new ThrowingBinderThreeB();
        // Three CartLine.class map layers nest around SettingsStore(1), with unmodifiableWithA
        // given 2 and then 3 between them.
        Utils.copyUnmodifiable(Utils.singleClassMapOf(CartLine.class,
                Utils.unmodifiableWithA(Utils.singleClassMapOf(CartLine.class,
                Utils.unmodifiableWithA(Utils.singleClassMapOf(CartLine.class, new SettingsStore(1)), 2)), 3)));
    }
}
