package priority;

import a0.ObjectHelper;

import android.util.SparseArray;

import java.util.HashMap;

import q7.c_2;

public abstract class PriorityMapping {
    public static final SparseArray<c_2> a = new SparseArray<>();
    public static final HashMap<c_2, Integer> b = new HashMap<>();

    static {
        b.put(c_2.DEFAULT, 0);
        b.put(c_2.VERY_LOW, 1);
        b.put(c_2.HIGHEST, 2);

        // The reverse index is built from b, so both maps stay in step; a new priority needs only
        // a b.put above.
        for (c_2 key : b.keySet()) {
            a.append(b.get(key), key);
        }
    }

    /**
     * Any priority absent from b throws IllegalStateException.
     */
    public static int a(c_2 priority) {
        Integer value = b.get(priority);
        if (value != null) {
            return value;
        } else {
            throw new IllegalStateException(
                    "PriorityMapping is missing known Priority value " + priority);
        }
    }

    /**
     * Only 0, 1 and 2 map back; any other int throws IllegalArgumentException.
     */
    public static c_2 b(int priority) {
        c_2 value = a.get(priority);
        if (value != null) {
            return value;
        } else {
            throw new IllegalArgumentException(ObjectHelper.concat(priority, "Unknown Priority for value "));
        }
    }
}
