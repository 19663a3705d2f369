package shop.ui

/** Where loading the business's shops and terminals stands. */
enum class TerminalPhase { Loading, Empty, TerminalsUnavailable, TerminalsAvailable, Offline, Unauthorized, Error }
