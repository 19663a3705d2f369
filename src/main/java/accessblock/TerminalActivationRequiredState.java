/*
 * Describes the hard stop shown when this device is not yet activated as a terminal. One shared
 * ACTIVATION_REQUIRED instance with code "terminal_activation_required" denies access, blocks, and
 * offers both retry and help, with its title, message and hint fixed in the static initialiser.
 */
package accessblock;

public final class TerminalActivationRequiredState extends AccessState {
    public static final TerminalActivationRequiredState ACTIVATION_REQUIRED;

    static {
        ACTIVATION_REQUIRED = new TerminalActivationRequiredState("terminal_activation_required", Severity.HARD_STOP, false, "Set up this terminal", "This device is not yet activated as a POS terminal for your business.", "Tap Retry to choose the terminal this device should be.", true, true, true, 0);
    }

    @Override
    public final boolean equals(Object other) {
        // Any instance of this class equals any other, whatever the field values, which matches
        // the constant hash code below.
        return this == other ? true : other instanceof TerminalActivationRequiredState;
    }

    @Override
    public final int hashCode() {
        return 1801712547;
    }

    @Override
    public final String toString() {
        return "TerminalActivationRequired";
    }

    public TerminalActivationRequiredState(String code, Severity severity, boolean allowed, String title,
            String message, String hint, boolean blocking, boolean showRetry, boolean showHelp, int extraFlags) {
        super(code, severity, allowed, title, message, hint, blocking, showRetry, showHelp, extraFlags);
    }
}
