package overscroll;

import android.widget.Magnifier;

/**
 * Base of the magnifier wrappers: holds the platform [Magnifier] that update moves.
 */
public abstract class MagnifierBase {
    public final Magnifier magnifier;

    public MagnifierBase(Magnifier magnifier) {
        this.magnifier = magnifier;
    }

    public abstract void update(long sourceCenter, long magnifierSize);
}
