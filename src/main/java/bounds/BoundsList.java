package bounds;

import java.util.List;

/** Entries by index (e.g. one per line), each with its start and end; app.ui2.BoundaryPicker reads them. */
public final class BoundsList {
    public final List<BoundedEntry> entries;

    public BoundsList(List<BoundedEntry> entries) {
        this.entries = entries;
    }
}
