/*
 * Orders Map.Entry objects by their String keys through CompareUtils.compareNullable. An entry
 * whose key is not a String fails the cast with ClassCastException.
 */
package app.shift;

import java.util.Comparator;
import java.util.Map;

import app.ui2.CompareUtils;

public final class EntryKeyComparator implements Comparator {
    @Override
    public final int compare(Object first, Object second) {
        String firstKey = (String) ((Map.Entry) first).getKey();
        String secondKey = (String) ((Map.Entry) second).getKey();
        return CompareUtils.compareNullable(firstKey, secondKey);
    }
}
