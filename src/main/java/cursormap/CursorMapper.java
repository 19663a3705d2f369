/*
 * Groups cursor rows into sets keyed by the long in column 0. Each row adds an f_2 built from the
 * strings in columns 1 and 2. apply fills the map this object holds and returns null.
 */
package cursormap;

import android.database.Cursor;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import z7.e_2;
import z7.f_2;
import z7.g_2;

public final class CursorMapper implements e_2 {
    public final HashMap rowsByKey;

    public CursorMapper(HashMap map) {
        this.rowsByKey = map;
    }

    public CursorMapper(Set mappers) {
        this.rowsByKey = new HashMap();
        Iterator it = mappers.iterator();
        while (it.hasNext()) {
            ConverterHolder converterHolder = (ConverterHolder) it.next();
            // getClass throws NullPointerException when the set holds a null element.
            converterHolder.getClass();
            this.rowsByKey.put(SettingsStore.class, converterHolder.converter);
        }
    }

    @Override
    public Object apply(Object obj) {
        Cursor cursor = (Cursor) obj;
        q7.b_2 name = g_2.N;
        while (cursor.moveToNext()) {
            long id = cursor.getLong(0);
            Long key = id;
            HashMap map = this.rowsByKey;
            // For rows (5, "a", "b") and (5, "c", "d"), the first row creates the set for key 5
            // and the second adds to it. Values already in the map must be Sets.
            Set rows = (Set) map.get(key);
            if (rows == null) {
                rows = new HashSet();
                map.put(id, rows);
            }
            rows.add(new f_2(cursor.getString(1), cursor.getString(2)));
        }
        return null;
    }
}
