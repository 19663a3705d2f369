/*
 * Holds two shared e2.h constants, each built once when the class loads from an integer key, a
 * SignInButtonContent value and false.
 */
package app.auth;

public abstract class HeadlineTokens {

    public static final e2.h headlineStyle =
            lambda(-694555011, SignInButtonContent.CONTINUE);

    public static final e2.h bodyStyle =
            lambda(-445226696, SignInButtonContent.SIGN_OUT);

    private static e2.h lambda(int with, Object args) {
        return new e2.h(with, args, false);
    }
}
