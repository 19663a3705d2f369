/*
 * Describes the hard stop for a device whose terminal was replaced from Back Office. One shared
 * REPLACED instance with code "terminal_replaced" denies access and blocks, while offering retry
 * and help.
 */
package accessblock;

public final class TerminalReplacedState extends AccessState {
    public static final TerminalReplacedState REPLACED;

    static {
        REPLACED = new TerminalReplacedState("terminal_replaced", Severity.HARD_STOP, false, "Terminal replaced", "This terminal has been replaced from Back Office and this device can no longer be used with it.", "Tap Retry to choose the terminal this device should be now, or use the device that replaced it.", true, true, true, 0);
    }

    @Override
    public final boolean equals(Object other) {
        // Equality goes by class only, so two instances with different texts still compare equal,
        // in step with the constant hash code.
        return this == other ? true : other instanceof TerminalReplacedState;
    }

    @Override
    public final int hashCode() {
        return -1493498242;
    }

    @Override
    public final String toString() {
        return "TerminalReplaced";
    }

    public TerminalReplacedState(String code, Severity severity, boolean allowed, String title, String message,
            String hint, boolean blocking, boolean showRetry, boolean showHelp, int extraFlags) {
        super(code, severity, allowed, title, message, hint, blocking, showRetry, showHelp, extraFlags);
    }
}
