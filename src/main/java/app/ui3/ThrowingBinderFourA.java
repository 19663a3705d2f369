package app.ui3;

import app.db.Utils;
import encoding.BiAction;

/**
 * bind never returns normally; it always throws Utils.failFor(first).
 */
public final class ThrowingBinderFourA implements BiAction {
    public static final ThrowingBinderFourA INSTANCE;

    @Override
    public final void bind(Object first, Object second) {
        throw Utils.failFor(first);
    }

    static {
        INSTANCE = new ThrowingBinderFourA();
        // SettingsStore(1) sits innermost; each outer unmodifiableWithA wrap takes the next tag, 2
        // through 4.
        Utils.copyUnmodifiable(Utils.singleClassMapOf(CartLine.class,
                Utils.unmodifiableWithA(Utils.singleClassMapOf(CartLine.class,
                Utils.unmodifiableWithA(Utils.singleClassMapOf(CartLine.class,
                Utils.unmodifiableWithA(Utils.singleClassMapOf(CartLine.class, new SettingsStore(1)), 2)), 3)), 4)));
    }
}
