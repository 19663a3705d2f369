package bounds;

/** One entry of a {@link BoundsList}: the offsets where it starts and ends. */
public final class BoundedEntry {
    public final int start;
    public final int end;

    public BoundedEntry(int start, int end) {
        this.start = start;
        this.end = end;
    }
}
