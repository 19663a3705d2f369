package shop.ui

/** The steps of binding this device to the chosen terminal. */
enum class TerminalActivation { Idle, Preparing, Registering, Verifying, Success }
