/*
 * Read-only Set base giving Set equality and hashing. Another Set is equal when it has the same
 * size and this set contains all of its elements. The hash is the sum of the element hashes, with
 * null counted as zero. asList is an unset slot for a list view.
 */
package app.ui3;

import java.util.Set;

public abstract class ImmutableSetBase extends ImmutableCollectionBase implements Set {
    public transient ImmutableListBase asList;

    @Override // java.util.Collection, java.util.Set
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof Set) {
            Set set = (Set) obj;
            try {
                if (size() == set.size()) {
                    return containsAll(set);
                }
                return false;
            } catch (NullPointerException | ClassCastException unused) {
                return false;
            }
        }
        return false;
    }

    @Override // java.util.Collection, java.util.Set
    public final int hashCode() {
        int iHashCode = 0;
        for (Object obj : this) {
            iHashCode += obj != null ? obj.hashCode() : 0;
        }
        return iHashCode;
    }
}
