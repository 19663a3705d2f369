package app.ui2;

/** One aggregated inference event of ML Kit's telemetry, as ModelEventEncoder writes it. */
public final class EventStats {
    public Object logEventKey;
    public long eventCount;
    public Object inferenceDurationStats;
}
