package accessblock

/** How hard an [AccessState] stops the till. */
enum class Severity { NONE, WARNING, HARD_STOP }
