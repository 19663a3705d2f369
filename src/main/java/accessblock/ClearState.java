/*
 * Describes the state that lets access through: one shared CLEAR instance with code "ok", severity
 * NONE, and allowed set, with no blocking, retry or help.
 */
package accessblock;

public final class ClearState extends AccessState {
    public static final ClearState CLEAR;

    static {
        CLEAR = new ClearState("ok", Severity.NONE, true, "Ready", "", "", false, false, false, 0);
    }

    @Override
    public final boolean equals(Object other) {
        // Equality goes by class alone, so any ClearState equals CLEAR whatever its fields hold,
        // and the fixed hash code below stays consistent with that.
        return this == other ? true : other instanceof ClearState;
    }

    @Override
    public final int hashCode() {
        return 1147529691;
    }

    @Override
    public final String toString() {
        return "Clear";
    }

    public ClearState(String code, Severity severity, boolean allowed, String title, String message, String hint,
            boolean blocking, boolean showRetry, boolean showHelp, int extraFlags) {
        super(code, severity, allowed, title, message, hint, blocking, showRetry, showHelp, extraFlags);
    }
}
