// The @PublishedApi members of androidx.collection's hash maps (their slot arrays and slot lookups),
// which Kotlin source outside the library can't name; used by the bridges in r0/LibraryNames.kt.
package r0;

import androidx.collection.MutableObjectFloatMap;
import androidx.collection.MutableScatterMap;
import androidx.collection.ScatterMapKt;

public final class CollectionInternals {
    private CollectionInternals() {
    }

    /** ScatterMapKt.EmptyGroup */
    public static long[] emptyGroup() {
        return ScatterMapKt.EmptyGroup;
    }

    public static long[] metadata(MutableScatterMap<?, ?> map) {
        return map.metadata;
    }

    public static Object[] keys(MutableScatterMap<?, ?> map) {
        return map.keys;
    }

    public static Object[] values(MutableScatterMap<?, ?> map) {
        return map.values;
    }

    @SuppressWarnings("unchecked")
    public static int findInsertIndex(MutableScatterMap<?, ?> map, Object key) {
        return ((MutableScatterMap<Object, ?>) map).findInsertIndex(key);
    }

    public static Object removeValueAt(MutableScatterMap<?, ?> map, int index) {
        return map.removeValueAt(index);
    }

    @SuppressWarnings("unchecked")
    public static int findKeyIndex(MutableObjectFloatMap<?> map, Object key) {
        return ((MutableObjectFloatMap<Object>) map).findKeyIndex(key);
    }

    public static float[] values(MutableObjectFloatMap<?> map) {
        return map.values;
    }
}
