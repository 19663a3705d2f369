package zw.co.intuitone.pos.core.session;

/**
 * Outcome of a business switch on this device: {@link BlockedState} or {@link SwitchedState}.
 */
public interface SessionState2 {
}
