/*
 * Immutable list over the first length slots of an Object array. get, size and copyInto all read
 * that prefix directly. internalArray, internalArrayStart and internalArrayEnd hand the raw array
 * and the range 0 to length to callers that copy in bulk.
 */
package app.ui3;

import app.ui2.IndexChecks;

public final class ArrayBackedList extends ImmutableListBase {
    public static final ArrayBackedList EMPTY = new ArrayBackedList(0, new Object[0]);
    public final transient Object[] elements;
    public final transient int length;

    /**
     * The array is stored as given, not copied, so later writes to it show through this list. size
     * must not exceed array.length, or get and copyInto fail.
     */
    public ArrayBackedList(int size, Object[] array) {
        this.elements = array;
        this.length = size;
    }

    @Override
    public final int copyInto(Object[] dst) {
        Object[] source = this.elements;
        int count = this.length;
        // Copies only the first length slots into dst from index 0, so dst needs at least length
        // slots. The returned count tells the caller how far dst was filled.
        System.arraycopy(source, 0, dst, 0, count);
        return count;
    }

    @Override
    public final int internalArrayEnd() {
        return this.length;
    }

    @Override // java.util.List
    public final Object get(int index) {
        IndexChecks.checkElementIndex(index, this.length);
        Object obj = this.elements[index];
        // getClass is called only so that a null slot throws NullPointerException; get never
        // returns null.
        obj.getClass();
        return obj;
    }

    @Override
    public final Object[] internalArray() {
        return this.elements;
    }

    @Override
    public final int internalArrayStart() {
        return 0;
    }

    @Override // java.util.Collection, java.util.List
    public final int size() {
        return this.length;
    }
}
