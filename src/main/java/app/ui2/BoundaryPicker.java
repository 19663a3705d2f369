package app.ui2;

import bounds.BoundedEntry;
import bounds.BoundsList;

public abstract class BoundaryPicker {
	public static final int NO_OFFSET = 0;

	/**
	 * Returns the start or the end of the entry at the given index.
	 */
	public static final int pickBoundary(boolean useStart, BoundsList list, int lineIndex) {
		// When useStart is false the end is returned. lineIndex is passed straight to entries.get.
		if (useStart) {
			return ( (BoundedEntry)list.entries.get(lineIndex) ).start;
		}
		return ( (BoundedEntry)list.entries.get(lineIndex) ).end;
	}
}
