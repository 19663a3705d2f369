/*
 * No-argument Kotlin function that changes the stored LoginViewModel's mode on each invoke. Kind 0
 * selects AuthMode.Register and every other kind, negatives included, selects AuthMode.SignIn.
 */
package app.auth;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class NavigateLambda implements Function0 {
    public final int kind;
    public final LoginViewModel state;

    public NavigateLambda(LoginViewModel state, int kind) {
        this.kind = kind;
        this.state = state;
    }

    @Override
    public Object invoke() {
        switch (this.kind) {
            case 0:
                this.state.setMode(AuthMode.Register);
                return Unit.INSTANCE;
            default:
                this.state.setMode(AuthMode.SignIn);
                return Unit.INSTANCE;
        }
    }
}
