package app.inventory;

import java.util.Comparator;

import kotlin.Pair;

import app.ui2.CompareUtils;

/* Orders pairs by their first string, largest first. */
public final class DescendingPairComparator implements Comparator {
    @Override // java.util.Comparator
    public final int compare(Object t, Object t2) {
        // The arguments are swapped so that larger first strings sort first.
        return CompareUtils.compareNullable((String) ((Pair) t2).getFirst(), (String) ((Pair) t).getFirst());
    }
}
