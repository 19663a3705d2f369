package app.auth

/** Which form the auth surface shows: sign-in or registering a new business. */
enum class AuthMode {
    SignIn,
    Register;

    companion object {
        /** The landing panel's LOGIN button opens the sign-in form. */
        val Login = SignIn
    }
}
