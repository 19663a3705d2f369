/*
 * Kotlin two-argument function that casts its first argument to a Compose Composer and passes it
 * to OnboardingScreens.authContent, along with the LoginUiState, LoginViewModel and key stored at
 * construction. It then returns Unit.
 */
package app.auth;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.Composer;

public final class ContentLambda implements Function2 {
    public final int kind;
    public final LoginViewModel navigator;
    public final LoginUiState state;
    public final int key;

    public ContentLambda(LoginViewModel navigator, LoginUiState state, int key, int kind) {
        this.kind = kind;
        this.navigator = navigator;
        this.state = state;
        this.key = key;
    }

    @Override
    public Object invoke(Object obj, Object unused) {
        int version = this.kind;
        // The second argument is unboxed as an Integer and its value dropped, so a null or a
        // non-Integer argument fails before authContent runs.
        Composer with = (Composer) obj;
        ((Integer) unused).intValue();
        switch (version) {
            case 0:
                LoginViewModel loginViewModel = this.navigator;
                LoginUiState loginUiState = this.state;
                int ref = this.key;
                // The key is ORed with 1 before it goes through w1.b_2.w, so a key of 4 arrives as
                // 5 and an odd key passes unchanged. Both kind branches make this same call.
                OnboardingScreens.INSTANCE.authContent(loginUiState, loginViewModel, with, w1.b_2.w(ref | 1));
                return Unit.INSTANCE;
            default:
                LoginViewModel loginViewModel2 = this.navigator;
                LoginUiState loginUiState2 = this.state;
                int ref2 = this.key;
                OnboardingScreens.INSTANCE.authContent(loginUiState2, loginViewModel2, with, w1.b_2.w(ref2 | 1));
                return Unit.INSTANCE;
        }
    }
}
