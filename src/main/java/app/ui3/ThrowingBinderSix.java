/*
 * Implements ObjectEncoder with an encode that never returns normally: it throws whatever
 * Utils.failFor builds from the first argument. Loading the class creates the shared INSTANCE and
 * runs the Utils chain below.
 */
package app.ui3;

import app.db.Utils;
import com.google.firebase.encoders.ObjectEncoder;

public final class ThrowingBinderSix implements ObjectEncoder {
    public static final ThrowingBinderSix INSTANCE;

    @Override
    public final void encode(Object first, Object second) {
        throw Utils.failFor(first);
    }

    static {
        INSTANCE = new ThrowingBinderSix();
        // Six CartLine.class map layers nest around SettingsStore(1). Going outward,
        // unmodifiableWithA gets 2, 3, 4, 5 and then 6, once between each pair of layers.
        Utils.copyUnmodifiable(Utils.singleClassMapOf(CartLine.class,
                Utils.unmodifiableWithA(Utils.singleClassMapOf(CartLine.class,
                Utils.unmodifiableWithA(Utils.singleClassMapOf(CartLine.class,
                Utils.unmodifiableWithA(Utils.singleClassMapOf(CartLine.class,
                Utils.unmodifiableWithA(Utils.singleClassMapOf(CartLine.class,
                Utils.unmodifiableWithA(Utils.singleClassMapOf(CartLine.class, new SettingsStore(1)), 2)), 3)), 4)), 5)), 6)));
    }
}
