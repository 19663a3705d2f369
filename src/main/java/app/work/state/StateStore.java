package app.work.state;

/**
 * The store a WorkRegistry keeps; the registry only creates it.
 */
public final class StateStore {
}
