package app.auth;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class OwnerActionLambda implements Function0 {
    public final int kind;
    public final Object owner;

    /**
     * The owner's runtime type must match kind: a PinViewModel for 0, a z5.e_2 otherwise. A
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
                ((PinViewModel) this.owner).lock.b();
                return Unit.INSTANCE;
            default:
                z5.e_2 target = (z5.e_2) this.owner;
                target.g().a(new z5.b_2(target));
                return Unit.INSTANCE;
        }
    }
}
