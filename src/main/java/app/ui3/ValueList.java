/*
 * A read-only list that reads every second slot of a shared array, starting at offset.
 */
package app.ui3;

import app.ui2.CustomerCreditScreens;

public final class ValueList extends ImmutableListBase {
    public final transient Object[] elements;
    public final transient int offset;
    public final transient int size;

    public ValueList(final int offset, final Object[] elements) {
        super();
        this.elements = elements;
        this.offset = offset;
        this.size = 1;
    }

    @Override
    public final Object get(int index) {
        CustomerCreditScreens.checkElementIndex(index, this.size);
        // Element i comes from slot 2i + offset, so with offset 1, element 2 reads slot 5. The
        // getClass call throws on a null slot, so get never returns null.
        Object element = this.elements[index + index + this.offset];
        element.getClass();
        return element;
    }

    @Override
    public final int size() {
        return this.size;
    }
}
