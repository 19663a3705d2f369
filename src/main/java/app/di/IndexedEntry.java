/*
 * Pairs a SwitchingProvider with an int index; both are set once in the constructor.
 */
package app.di;

public final class IndexedEntry {
    public final SwitchingProvider entry;
    public final int index;

    public IndexedEntry(SwitchingProvider switchingProvider, int index) {
        this.index = index;
        this.entry = switchingProvider;
    }
}
