/*
 * A read-only set of map entries, backed by a LookupMap and a flat array of alternating keys and
 * values. Iteration and array copies share one EntryList, built on first use and kept in
 * cachedList. Membership is checked against the map directly, not against the array.
 */
package app.ui3;

import java.util.Iterator;
import java.util.Map;

import app.ui2.LookupMap;

public final class MapEntrySet extends ImmutableSetBase {
    public final transient LookupMap map;
    public final transient Object[] keysAndValues;
    public final transient int size;

    public MapEntrySet(final LookupMap map, final Object[] keysAndValues) {
        this.map = map;
        this.keysAndValues = keysAndValues;
        this.size = 1;
    }

    @Override
    public final int copyIntoArray(Object[] array) {
        // The list is built lazily and stored, so later copyIntoArray and iterator calls reuse the
        // same EntryList.
        ImmutableListBase list = cachedList;
        if (list == null) {
            list = new EntryList(this);
            cachedList = list;
        }
        return list.copyIntoArray(array);
    }

    @Override
    public final boolean contains(Object object) {
        if (object instanceof Map.Entry) {
            Map.Entry entry = (Map.Entry) object;
            Object key = entry.getKey();
            Object value = entry.getValue();
            // An entry matches only if its value is non-null and equals the map's value for its
            // key. Non-entries and entries with null values give false.
            if (value != null && value.equals(map.get(key))) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final Iterator iterator() {
        ImmutableListBase list = cachedList;
        if (list == null) {
            list = new EntryList(this);
            cachedList = list;
        }
        return list.listIterator(0);
    }

    @Override
    public final int size() {
        return size;
    }
}
