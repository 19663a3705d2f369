package app.ui2;

import java.util.AbstractCollection;
import java.util.Collection;
import java.util.ConcurrentModificationException;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.RandomAccess;

/**
 * A list view that keeps the collection and its backing map entry in sync.
 */
public class WrappedCollection extends AbstractCollection implements List {
	/**
	 * Collection passed to the constructor, or the collection found in the backing map for the key.
	 */
	public Collection delegate;
	/**
	 * Key under which the root stores its delegate in the backing map.
	 */
	public final Object key;
	public final WrappedCollection parent;
	/**
	 * This is the parent's delegate at construction time. If the parent later swaps delegates,
	 * refreshDelegate throws ConcurrentModificationException.
	 */
	public final Collection expectedDelegate;
	public final ItemSuspendAction map;
	/**
	 * Same object as map. updateMap, refreshDelegate and removeIfEmpty all go through this one.
	 */
	public final ItemSuspendAction rootMap;
	/**
	 * Creates a new wrapped collection.
	 *
	 * @param owner    owner of the backing map.
	 * @param key    key of collection.
	 * @param collection    collection for that key.
	 * @param parent    the parent if we're the head of a subcollection.
	 */
	public WrappedCollection(ItemSuspendAction owner, Object key, List collection, WrappedCollection parent) {
		super();
		this.map = owner;
		this.rootMap = owner;
		this.key = key;
		this.delegate = collection;
		this.parent = parent;
		// Root wrappers have no parent, so expectedDelegate stays null and is never compared.
		this.expectedDelegate = (parent == null) ? null : parent.delegate;
	}
	/**
	 * Stores the delegate in the backing map under the key; subcollections defer to their parent.
	 */
	public final void updateMap() {
		if (parent != null) {
			parent.updateMap();
		} else {
			LineRemoveAction target = this.rootMap.backingMap;
			Collection collection = this.delegate;
			target.put(this.key, collection);
		}
	}
	/**
	 * Inserts a value at index i of the collection.
	 */
	@Override
	public final void add(int i, Object obj) {
		refreshDelegate();
		// Emptiness is read before inserting, so the map entry is written only on the step from
		// empty to non-empty.
		boolean isEmpty = this.delegate.isEmpty();
		((List)this.delegate).add(i, obj);
		if (isEmpty) {
			updateMap();
		}
	}
	/**
	 * Adds all of the elements in collection at the index i of the collection.
	 */
	@Override
	public final boolean addAll(int i, Collection collection) {
		// Empty input returns false before any refresh, leaving the delegate and map untouched.
		if (collection.isEmpty()) {
			return false;
		}
		// size() also refreshes the delegate before the insert.
		int size = size();
		boolean addAll = ((List)this.delegate).addAll(i, collection);
		if (!addAll) {
			return addAll;
		}
		this.delegate.size();
		if (size == 0) {
			updateMap();
		}
		return addAll;
	}
	/**
	 * If the delegate collection is empty, but the multimap has values for the key, replace the
	 * delegate with new collection from the map.
	 */
	public final void refreshDelegate() {
		if (this.parent != null) {
			this.parent.refreshDelegate();
			if (parent.delegate != expectedDelegate) {
				throw new ConcurrentModificationException();
			}
		} else if (this.delegate.isEmpty()) {
			// Only an empty root reloads, so a non-empty delegate keeps its identity even if the
			// map holds another collection.
			Object obj = this.key;
			Collection collection = (Collection) this.rootMap.backingMap.get((Object) obj);
			if (collection != null) {
				this.delegate = collection;
			}
		}
	}
	/**
	 * Removes all elements of this collection.
	 */
	@Override
	public final void clear() {
		// size() refreshes first. An already empty collection is neither cleared nor removed from
		// the map.
		if (size() != 0) {
			this.delegate.clear();
			removeIfEmpty();
		}
	}
	/**
	 * Whether the collection contains the value obj.
	 */
	@Override
	public final boolean contains(Object obj) {
		refreshDelegate();
		return this.delegate.contains(obj);
	}
	/**
	 * Whether the collection contains all of the elements in collection.
	 */
	@Override
	public final boolean containsAll(Collection collection) {
		refreshDelegate();
		return this.delegate.containsAll(collection);
	}
	/**
	 * If the delegate is empty, removes the key from the backing map; subcollections defer to
	 * their parent.
	 */
	public final void removeIfEmpty() {
		if (this.parent != null) {
			this.parent.removeIfEmpty();
		} else if (this.delegate.isEmpty()) {
			// The key is dropped once the root is empty, so the map never keeps an empty
			// collection through this wrapper.
			LineRemoveAction target = this.rootMap.backingMap;
			Object obj = this.key;
			target.remove(obj);
		}
	}
	/**
	 * Whether the delegate is equal to the passed in object.
	 */
	@Override
	public final boolean equals(Object obj) {
		// The identity check skips the refresh. Otherwise equality is the delegate's equality.
		if (obj == this) {
			return true;
		}
		refreshDelegate();
		return this.delegate.equals(obj);
	}
	/**
	 * Retrieves the element at index i of the delegate list.
	 */
	@Override
	public final Object get(int i) {
		refreshDelegate();
		return ((List) this.delegate).get(i);
	}
	/**
	 * Hashcode is the same as delegate's hashcode.
	 */
	@Override
	public final int hashCode() {
		refreshDelegate();
		return this.delegate.hashCode();
	}
	/**
	 * Gets the index of the object in the delegate list.
	 */
	@Override
	public final int indexOf(Object obj) {
		refreshDelegate();
		return ((List) this.delegate).indexOf(obj);
	}
	/**
	 * Refreshes the delegate and returns an iterator over this collection.
	 */
	@Override
	public final Iterator iterator() {
		refreshDelegate();
		return new ProductFormState(this);
	}
	/**
	 * Gets the last index of the object in the delegate list.
	 */
	@Override
	public final int lastIndexOf(Object obj) {
		refreshDelegate();
		return ((List) this.delegate).lastIndexOf(obj);
	}
	@Override
	public final ListIterator listIterator() {
		refreshDelegate();
		return new SyncPhase(this);
	}
	/**
	 * Returns the element removed at index i.
	 */
	@Override
	public final Object remove(int i) {
		refreshDelegate();
		Object remove = ((List) this.delegate).remove(i);
		// Removing the last element drops the key from the backing map.
		removeIfEmpty();
		return remove;
	}
	@Override
	public final boolean removeAll(Collection collection) {
		// Empty input returns false without touching the delegate.
		if (collection.isEmpty()) {
			return false;
		}
		size();
		boolean removeAll = this.delegate.removeAll(collection);
		if (!removeAll) {
			return removeAll;
		}
		this.delegate.size();
		removeIfEmpty();
		return removeAll;
	}
	@Override
	public final boolean retainAll(Collection collection) {
		// A null argument throws NullPointerException here, before anything changes.
		collection.getClass();
		size();
		boolean retainAll = this.delegate.retainAll(collection);
		if (!retainAll) {
			return retainAll;
		}
		this.delegate.size();
		removeIfEmpty();
		return retainAll;
	}
	/**
	 * Sets the value in index i of this collection.
	 */
	@Override
	public final Object set(int i, Object obj) {
		refreshDelegate();
		return ((List) this.delegate).set(i, obj);
	}
	/**
	 * Size of this collection is the size of the value collection.
	 */
	@Override
	public final int size() {
		refreshDelegate();
		return this.delegate.size();
	}
	/**
	 * Returns a view collection of the values containing the elements from fromIndex to
	 * toIndex.
	 */
	@Override
	public final List subList(int fromIndex, int toIndex) {
		refreshDelegate();
		Object obj = this.key;
		List subList = ((List) this.delegate).subList(fromIndex, toIndex);
		// Sublists always point at the root, so a sublist of a sublist still updates the same map
		// entry.
		WrappedCollection wrappedCollection = this.parent;
		if (wrappedCollection == null) {
			wrappedCollection = this;
		}
		// RandomAccess sublists get a different wrapper type. Both kinds share the key and the
		// root parent.
		if (subList instanceof RandomAccess) {
			return new CategoryManagerViewModel(this.map, obj, subList, wrappedCollection);
		}
		return new WrappedCollection(this.map, obj, subList, wrappedCollection);
	}
	/**
	 * toString of delegate collection.
	 */
	@Override
	public final String toString() {
		refreshDelegate();
		return this.delegate.toString();
	}
	@Override
	public final ListIterator listIterator(int i) {
		refreshDelegate();
		return new SyncPhase(this, i);
	}
	@Override
	public final boolean remove(Object obj) {
		refreshDelegate();
		boolean remove = this.delegate.remove(obj);
		if (!remove) {
			return remove;
		}
		removeIfEmpty();
		return remove;
	}
	@Override
	public final boolean add(Object obj) {
		refreshDelegate();
		boolean isEmpty = this.delegate.isEmpty();
		boolean add = this.delegate.add(obj);
		if (!add) {
			return add;
		}
		if (isEmpty) {
			updateMap();
		}
		return add;
	}
	@Override
	public final boolean addAll(Collection collection) {
		if (collection.isEmpty()) {
			return false;
		}
		int size = size();
		boolean addAll = this.delegate.addAll(collection);
		if (!addAll) {
			return addAll;
		}
		this.delegate.size();
		if (size == 0) {
			updateMap();
		}
		return addAll;
	}
}
