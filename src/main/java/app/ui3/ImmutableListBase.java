/*
 * Read-only List base built only on size() and get(i). The indexed add, addAll, remove and set
 * throw UnsupportedOperationException. contains, indexOf, lastIndexOf, equals, hashCode, copyInto
 * and iteration are all derived from those two calls. Subclasses such as ArrayBackedList supply
 * the storage. subList returns this list, the shared empty list, or a SubListView window,
 * depending on the requested length.
 */
package app.ui3;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.RandomAccess;

import app.ui2.IndexChecks;

public abstract class ImmutableListBase extends ImmutableCollectionBase implements List, RandomAccess {
    public static final IndexedIterator EMPTY_ITERATOR = new IndexedIterator(ArrayBackedList.EMPTY, 0);

    @Override // java.util.List
    public final void add(int index, Object element) {
        throw new UnsupportedOperationException();
    }

    @Override // java.util.List
    public final boolean addAll(int index, Collection newElements) {
        throw new UnsupportedOperationException();
    }

    @Override // java.util.Collection
    public final boolean contains(Object target) {
        return indexOf(target) >= 0;
    }

    @Override
    public int copyInto(Object[] dst) {
        // Fallback copy through get for subclasses without direct array access. dst needs at least
        // size() slots, and the returned count is the number written.
        int size = size();
        for (int i = 0; i < size; i++) {
            dst[i] = get(i);
        }
        return size;
    }

    @Override // java.util.Collection, java.util.List
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof List) {
            List other = (List) obj;
            int size = size();
            if (size == other.size()) {
                // When both lists allow random access they are compared by index. For example,
                // [a,b] against an ArrayList [a,c] stops at i=1 and returns false.
                if (other instanceof RandomAccess) {
                    for (int i = 0; i < size; i++) {
                        Object own = get(i);
                        Object theirs = other.get(i);
                        // own != theirs short-cuts identical or both-null entries. A null own
                        // paired with a non-null theirs is unequal.
                        if (own != theirs && (own == null || !own.equals(theirs))) {
                            return false;
                        }
                    }
                    return true;
                }
                // Otherwise both lists are walked with iterators. The final hasNext check rejects
                // another list that still yields elements even though the sizes matched.
                IndexedIterator ownIterator = listIterator(0);
                Iterator it = other.iterator();
                while (ownIterator.hasNext()) {
                    if (!it.hasNext()) {
                        return false;
                    }
                    Object next = ownIterator.next();
                    Object next2 = it.next();
                    if (!(next == next2 || (next != null && next.equals(next2)))) {
                        return false;
                    }
                }
                return !it.hasNext();
            }
            return false;
        }
        return false;
    }

    @Override // java.util.List
    public ImmutableListBase subList(int fromIndex, int toIndex) {
        // Bounds go through IndexChecks before any of the shortcuts below are taken.
        IndexChecks.checkPosition(fromIndex, toIndex, size());
        // A full-length range returns this list, and an empty range returns the shared empty list.
        // Only a proper sub-range allocates a SubListView; for example, subList(2,5) gives offset
        // 2 and length 3.
        if (toIndex - fromIndex == size()) {
            return this;
        }
        if (toIndex - fromIndex == 0) {
            return ArrayBackedList.EMPTY;
        }
        return new SubListView(this, fromIndex, toIndex - fromIndex);
    }

    @Override // java.util.List
    public final IndexedIterator listIterator(int i) {
        int size = size();
        // Position size is allowed because a list iterator may start after the last element. With
        // size 3, positions 0 to 3 are accepted and 4 throws.
        if (i < 0 || i > size) {
            throw new IndexOutOfBoundsException(IndexChecks.badPositionIndex("index", i, size));
        }
        // Every empty list shares EMPTY_ITERATOR instead of allocating a new one.
        if (isEmpty()) {
            return EMPTY_ITERATOR;
        }
        return new IndexedIterator(this, i);
    }

    @Override // java.util.Collection, java.util.List
    public final int hashCode() {
        int hashCode = 1;
        int size = size();
        for (int i = 0; i < size; i++) {
            // Uses the 31-based List.hashCode formula, so for example [a] gives 31 + a.hashCode().
            // & -1 leaves the int unchanged, and each element's hashCode is called with no null
            // branch.
            hashCode = ((hashCode * 31) + get(i).hashCode()) & -1;
        }
        return hashCode;
    }

    @Override // java.util.List
    public final int indexOf(Object target) {
        // Null lookups return -1 without scanning, so contains(null) is false.
        if (target == null) {
            return -1;
        }
        int size = size();
        for (int i = 0; i < size; i++) {
            if (target.equals(get(i))) {
                return i;
            }
        }
        return -1;
    }

    @Override // java.util.List, java.util.Collection, java.lang.Iterable
    public final Iterator iterator() {
        return listIterator(0);
    }

    @Override // java.util.List
    public final int lastIndexOf(Object target) {
        if (target == null) {
            return -1;
        }
        // Scans from the end, so the highest matching index is returned.
        for (int size = size() - 1; size >= 0; size--) {
            if (target.equals(get(size))) {
                return size;
            }
        }
        return -1;
    }

    @Override // java.util.List
    public final ListIterator listIterator() {
        return listIterator(0);
    }

    @Override // java.util.List
    public final Object remove(int index) {
        throw new UnsupportedOperationException();
    }

    @Override // java.util.List
    public final Object set(int index, Object element) {
        throw new UnsupportedOperationException();
    }
}
