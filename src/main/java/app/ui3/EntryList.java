/*
 * Shows a MapEntrySet's flat key/value array as a read-only list of map entries, and builds a new
 * immutable entry on each get.
 */
package app.ui3;

import java.util.AbstractMap;

import app.ui2.CustomerCreditScreens;

public final class EntryList extends ImmutableListBase {
    public final MapEntrySet entrySet;

    public EntryList(final MapEntrySet entrySet) {
        super();
        this.entrySet = entrySet;
    }

    @Override
    public final Object get(int index) {
        CustomerCreditScreens.checkElementIndex(index, this.entrySet.size);
        // Keys sit at even slots with each value right after its key, so entry 2 reads slots 4 and
        // 5. The getClass calls throw on a null slot.
        Object key = this.entrySet.keysAndValues[index + index];
        key.getClass();
        Object value = this.entrySet.keysAndValues[index + index + 1];
        value.getClass();
        return new AbstractMap.SimpleImmutableEntry<>(key, value);
    }

    @Override
    public final int size() {
        return this.entrySet.size;
    }
}
