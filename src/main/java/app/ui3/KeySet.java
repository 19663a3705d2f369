/*
 * A read-only set view. Its membership test asks the LookupMap for a value, while iteration and
 * array copies go through the ValueList.
 */
package app.ui3;

import java.util.Iterator;

import app.ui2.LookupMap;

public final class KeySet extends ImmutableSetBase {
    public final transient LookupMap map;
    public final transient ValueList list;

    public KeySet(final LookupMap map, final ValueList list) {
        super();
        this.map = map;
        this.list = list;
    }

    @Override
    public final int copyIntoArray(final Object[] array) {
        return this.list.copyIntoArray(array);
    }

    @Override
    public final boolean contains(final Object object) {
        // Only a non-null result counts as present, so a key mapped to null reads as absent.
        return this.map.get(object) != null;
    }

    @Override
    public final Iterator iterator() {
        return this.list.listIterator(0);
    }

    @Override
    public final int size() {
        this.map.getClass();
        return 1;
    }
}
