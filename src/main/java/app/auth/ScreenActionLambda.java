/*
 * Kotlin two-argument function that casts its first argument to a Compose Composer and uses it to
 * call an OnboardingScreens form with the LoginUiState and LoginViewModel stored at construction.
 * Kind 0 calls registrationForm and any other kind calls loginForm.
 */
package app.auth;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.Composer;

public final class ScreenActionLambda implements Function2 {
    public final int kind;
    public final LoginViewModel navigator;
    public final LoginUiState state;

    public ScreenActionLambda(LoginViewModel navigator, LoginUiState state, int kind, int kind2) {
        this.kind = kind2;
        this.navigator = navigator;
        this.state = state;
    }

    @Override
    public Object invoke(Object obj, Object unused) {
        int version = this.kind;
        // The second argument must be an Integer: it is unboxed and its value discarded, so null
        // or another type fails before either form is called.
        Composer with = (Composer) obj;
        ((Integer) unused).intValue();
        switch (version) {
            case 0:
                LoginViewModel loginViewModel = this.navigator;
                LoginUiState loginUiState = this.state;
                // The last argument is always w1.b_2.w(1), a constant that no field affects.
                OnboardingScreens.INSTANCE.registrationForm(loginUiState, loginViewModel, with, w1.b_2.w(1));
                return Unit.INSTANCE;
            default:
                LoginViewModel loginViewModel2 = this.navigator;
                LoginUiState loginUiState2 = this.state;
                OnboardingScreens.INSTANCE.loginForm(loginUiState2, loginViewModel2, with, w1.b_2.w(1));
                return Unit.INSTANCE;
        }
    }
}
