package app.auth;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class OwnerActionLambda implements Function0 {
    public final int kind;
    public final Object owner;

    /**
     * The owner's runtime type must match kind: a PinViewModel for 0, a SavedStateRegistryOwner otherwise. A
     * mismatch fails at the cast.
     */
    public OwnerActionLambda(int kind, Object obj) {
        this.kind = kind;
        this.owner = obj;
    }

    @Override
    public Object invoke() {
        switch (this.kind) {
            case 0:
                ((PinViewModel) this.owner).skip();
                return Unit.INSTANCE;
            default:
                androidx.savedstate.SavedStateRegistryOwner target = (androidx.savedstate.SavedStateRegistryOwner) this.owner;
                target.getLifecycle().addObserver(new androidx.savedstate.Recreator(target));
                return Unit.INSTANCE;
        }
    }
}
