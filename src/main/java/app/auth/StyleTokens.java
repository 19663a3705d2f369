/*
 * Holds four shared e2.h constants built once when the class loads. Each takes an integer key and
 * a content value, three from AccountSetupContent and one from SignInButtonContent, with false as
 * the third argument.
 */
package app.auth;

public abstract class StyleTokens {

    public static final e2.h primaryTextStyle =
            lambda(-1802682735, AccountSetupContent.BACK);

    public static final e2.h secondaryTextStyle =
            lambda(1386720432, AccountSetupContent.SETUP);

    public static final e2.h captionStyle =
            lambda(1406641387, AccountSetupContent.LOADING);

    public static final e2.h buttonStyle =
            lambda(-474430048, SignInButtonContent.SIGN_IN);

    private static e2.h lambda(int with, Object args) {
        return new e2.h(with, args, false);
    }
}
