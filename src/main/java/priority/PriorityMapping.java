/*
 * Two-way mapping between three Priority values and the ints 0, 1 and 2. b is filled first and a
 * is built by inverting it, so the two always agree.
 */
package priority;

import a0.ObjectHelper;

import android.util.SparseArray;

import java.util.HashMap;

import com.google.android.datatransport.Priority;

public abstract class PriorityMapping {
    public static final SparseArray<Priority> a = new SparseArray<>();
    public static final HashMap<Priority, Integer> b = new HashMap<>();

    static {
        b.put(Priority.DEFAULT, 0);
        b.put(Priority.VERY_LOW, 1);
        b.put(Priority.HIGHEST, 2);

        for (Priority key : b.keySet()) {
            // SparseArray.append accepts keys out of ascending order, so HashMap's iteration order
            // does not affect a.
            a.append(b.get(key), key);
        }
    }

    /**
     * Example: a(HIGHEST) returns 2, while any Priority not put into b throws
     * IllegalStateException.
     */
    public static int a(Priority priority) {
        Integer value = b.get(priority);
        if (value != null) {
            return value;
        } else {
            throw new IllegalStateException(
                    "PriorityMapping is missing known Priority value " + priority);
        }
    }

    /**
     * b(1) returns VERY_LOW; any value other than 0, 1 or 2 throws IllegalArgumentException.
     */
    public static Priority b(int priority) {
        Priority value = a.get(priority);
        if (value != null) {
            return value;
        } else {
            throw new IllegalArgumentException(ObjectHelper.concat(priority, "Unknown Priority for value "));
        }
    }
}
