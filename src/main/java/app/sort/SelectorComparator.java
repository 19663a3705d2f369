/*
 * Compares two objects by a value the selector takes from each, leaving null handling to
 * CompareUtils.compareNullable.
 */
package app.sort;

import java.util.Comparator;

import kotlin.jvm.functions.Function1;

import app.ui2.CompareUtils;

public final class SelectorComparator implements Comparator {
    public final int order;
    public final Function1 selector;

    public SelectorComparator(int order, Function1 selector) {
        this.order = order;
        this.selector = selector;
    }

    // Order 0 compares the selected values ascending, any other order descending
    @Override // java.util.Comparator
    public final int compare(Object first, Object second) {
        switch (this.order) {
            case 0:
                Function1 ascendingSelector = this.selector;
                return CompareUtils.compareNullable((Comparable) ascendingSelector.invoke(first), (Comparable) ascendingSelector.invoke(second));
            default:
                Function1 descendingSelector = this.selector;
                // Swapping the arguments reverses the order: with selected values 3 and 5, order 0
                // passes (3, 5) and any other order passes (5, 3). The selector runs once per
                // object on each compare.
                return CompareUtils.compareNullable((Comparable) descendingSelector.invoke(second), (Comparable) descendingSelector.invoke(first));
        }
    }
}
