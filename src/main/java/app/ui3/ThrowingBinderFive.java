/*
 * Implements ObjectEncoder with an encode that never returns normally: it throws whatever
 * Utils.failFor builds from the first argument. Loading the class creates the shared INSTANCE and
 * runs the Utils chain below.
 */
package app.ui3;

import app.db.Utils;
import com.google.firebase.encoders.ObjectEncoder;

public final class ThrowingBinderFive implements ObjectEncoder {
    public static final ThrowingBinderFive INSTANCE;

    @Override
    public final void encode(Object first, Object second) {
        throw Utils.failFor(first);
    }

    static {
        INSTANCE = new ThrowingBinderFive();
        // Five CartLine.class map layers nest around SettingsStore(1). Going outward,
        // unmodifiableWithA gets 2, 3, 4 and then 5 between the layers.
        Utils.copyUnmodifiable(Utils.singleClassMapOf(CartLine.class,
                Utils.unmodifiableWithA(Utils.singleClassMapOf(CartLine.class,
                Utils.unmodifiableWithA(Utils.singleClassMapOf(CartLine.class,
                Utils.unmodifiableWithA(Utils.singleClassMapOf(CartLine.class,
                Utils.unmodifiableWithA(Utils.singleClassMapOf(CartLine.class, new SettingsStore(1)), 2)), 3)), 4)), 5)));
    }
}
