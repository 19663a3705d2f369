package app.coroutine;

import java.util.Comparator;

import kotlin.Pair;

import app.ui2.CompareUtils;

public final class PairStringComparator implements Comparator {
    @Override
    public final int compare(Object obj, Object obj2) {
        // The arguments are swapped, so the order is the reverse of compareNullable's order on
        // each Pair's first value cast to String.
        return CompareUtils.compareNullable((String) ((Pair) obj2).getFirst(), (String) ((Pair) obj).getFirst());
    }
}
