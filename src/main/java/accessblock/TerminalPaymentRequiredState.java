/*
 * Describes the hard stop for a terminal that has not been paid for or approved. One shared
 * PAYMENT_REQUIRED instance with code "terminal_payment_required" denies access and blocks, while
 * still offering retry and help.
 */
package accessblock;

public final class TerminalPaymentRequiredState extends AccessState {
    public static final TerminalPaymentRequiredState PAYMENT_REQUIRED;

    static {
        PAYMENT_REQUIRED = new TerminalPaymentRequiredState("terminal_payment_required", Severity.HARD_STOP, false, "Terminal not paid", "This terminal has not been paid for or approved yet.", "Contact your administrator to approve and pay for this terminal.", true, true, true, 0);
    }

    @Override
    public final boolean equals(Object other) {
        // Equality ignores every field and goes by class only, which keeps it consistent with the
        // fixed hash code below.
        return this == other ? true : other instanceof TerminalPaymentRequiredState;
    }

    @Override
    public final int hashCode() {
        return 181953975;
    }

    @Override
    public final String toString() {
        return "TerminalPaymentRequired";
    }

    public TerminalPaymentRequiredState(String code, Severity severity, boolean allowed, String title,
            String message, String hint, boolean blocking, boolean showRetry, boolean showHelp, int extraFlags) {
        super(code, severity, allowed, title, message, hint, blocking, showRetry, showHelp, extraFlags);
    }
}
