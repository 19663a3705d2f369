/*
 * Static helpers for bulk removal, Set hash codes and index checks; each check throws before a
 * caller touches a list with a bad index.
 */
package app.ui2;

import util.ObjectHelper;

import java.util.Collection;
import java.util.Iterator;
import java.util.Set;

public abstract class CollectionHelpers {
	public static boolean removeAllFromCollection(FiscalRetryManager collection, Collection elements) {
		// Fails with NullPointerException when elements is null.
		elements.getClass();
		if (elements instanceof SetBackedCollection) {
			elements = ((SetBackedCollection)elements).asSet();
		}

		boolean anyRemoved;

		// Loops over elements unless they form a Set larger than collection; for example, removing
		// a 100-item Set from 3 items makes 3 contains lookups instead of 100 remove calls.
		if (!(elements instanceof Set) || elements.size() <= collection.size()) {
			anyRemoved = false;

			for (Object element : elements) {
				anyRemoved |= collection.remove(element);
			}
		} else {
			anyRemoved = false;
			Iterator iterator = collection.iterator();

			while (iterator.hasNext()) {
				if (elements.contains(iterator.next())) {
					iterator.remove();
					anyRemoved = true;
				}
			}
		}

		return anyRemoved;
	}

	public static int setHashCode(Set set) {
		int hashCode = 0;

		for(Object element : set) {
			// Null elements add 0, and the sum wraps on int overflow.
			hashCode += element != null ? element.hashCode() : 0;
		}

		return hashCode;
	}

	public static final void checkElementIndex(int index, int size) {
		if (index < 0 || index >= size) {
			throw new IndexOutOfBoundsException(ObjectHelper.format(index, size, "index: ", ", size: "));
		}
	}

	public static final void checkPositionIndex(int index, int size) {
		// Unlike checkElementIndex, an index equal to size passes; with size 3, index 3 is allowed
		// here.
		if (index < 0 || index > size) {
			throw new IndexOutOfBoundsException(ObjectHelper.format(index, size, "index: ", ", size: "));
		}
	}

	public static final void checkPositionIndexes(int fromIndex, int toIndex, int size) {
		if (fromIndex < 0 || toIndex > size) {
			throw new IndexOutOfBoundsException("fromIndex: " + fromIndex + ", toIndex: " + toIndex + ", size: " + size);
		} else if (fromIndex > toIndex) {
			throw new IllegalArgumentException(ObjectHelper.format(fromIndex, toIndex, "fromIndex: ", " > toIndex: "));
		}
	}
}
