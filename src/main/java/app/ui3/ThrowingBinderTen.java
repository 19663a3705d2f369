/*
 * Implements ObjectEncoder with an encode that never returns normally: it throws whatever
 * Utils.failFor builds from the first argument. Loading the class creates the shared INSTANCE and
 * runs the Utils chain below.
 */
package app.ui3;

import app.db.Utils;
import com.google.firebase.encoders.ObjectEncoder;

public final class ThrowingBinderTen implements ObjectEncoder {
    public static final ThrowingBinderTen INSTANCE;

    @Override
    public final void encode(Object first, Object second) {
        throw Utils.failFor(first);
    }

    static {
        INSTANCE = new ThrowingBinderTen();
        // Ten CartLine.class map layers nest around SettingsStore(1). Reading from the innermost
        // call outward, unmodifiableWithA gets 2, 3 and so on up to 10, once between each pair of
        // layers. The outermost map is then passed to copyUnmodifiable.
        Utils.copyUnmodifiable(Utils.singleClassMapOf(CartLine.class,
                Utils.unmodifiableWithA(Utils.singleClassMapOf(CartLine.class,
                Utils.unmodifiableWithA(Utils.singleClassMapOf(CartLine.class,
                Utils.unmodifiableWithA(Utils.singleClassMapOf(CartLine.class,
                Utils.unmodifiableWithA(Utils.singleClassMapOf(CartLine.class,
                Utils.unmodifiableWithA(Utils.singleClassMapOf(CartLine.class,
                Utils.unmodifiableWithA(Utils.singleClassMapOf(CartLine.class,
                Utils.unmodifiableWithA(Utils.singleClassMapOf(CartLine.class,
                Utils.unmodifiableWithA(Utils.singleClassMapOf(CartLine.class,
                Utils.unmodifiableWithA(Utils.singleClassMapOf(CartLine.class, new SettingsStore(1)), 2)), 3)), 4)), 5)), 6)), 7)), 8)), 9)), 10)));
    }
}
