/*
 * Implements ObjectEncoder with an encode that never returns normally: it throws what
 * Utils.failFor builds from the first argument. Class loading creates INSTANCE and wraps
 * SettingsStore(1) in one CartLine.class map.
 */
package app.ui3;

import app.db.Utils;
import com.google.firebase.encoders.ObjectEncoder;

public final class ThrowingBinderOneA implements ObjectEncoder {
    public static final ThrowingBinderOneA INSTANCE;

    @Override
    public final void encode(Object first, Object second) {
        throw Utils.failFor(first);
    }

    static {
        INSTANCE = new ThrowingBinderOneA();
        Utils.copyUnmodifiable(Utils.singleClassMapOf(CartLine.class, new SettingsStore(1)));
    }
}
