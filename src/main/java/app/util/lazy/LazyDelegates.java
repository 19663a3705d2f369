/*
 * Holds one value, computed on first access by LazyInitializers.INITIALIZER, with no locking.
 */
package app.util.lazy;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;

public abstract class LazyDelegates {
    public static final Lazy lazyValue = LazyKt.lazy(LazyThreadSafetyMode.NONE, LazyInitializers.INITIALIZER);
}
