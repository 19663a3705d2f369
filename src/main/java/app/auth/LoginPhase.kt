package app.auth

/** Whether a sign-in or registration request is running. */
enum class LoginPhase { Idle, Loading }
