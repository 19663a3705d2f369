/*
 * Iterates the values of map entries, reading each entry from the wrapped iterator; removal passes
 * straight through.
 */
package app.ui2;

import java.util.Iterator;
import java.util.Map;

public final class ValueIterator implements Iterator {
    public final Iterator iterator;

    public ValueIterator(Iterator it) {
        // Fails at construction on a null iterator, not on first use.
        it.getClass();
        this.iterator = it;
    }

    public final boolean hasNext() {
        return this.iterator.hasNext();
    }

    public final Object next() {
        return ((Map.Entry) this.iterator.next()).getValue();
    }

    public final void remove() {
        this.iterator.remove();
    }
}
