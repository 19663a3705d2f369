/*
 * Keeps, for each key in an r0.m0_2, either a single scope or an r0.n0_2 holding several, and
 * provides static helpers that add and remove scopes while keeping that shape. putValue stores a
 * lone scope directly and switches to an r0.n0_2 only when a second distinct scope arrives.
 * removeValue and removeScopeFromAll delete a key's entry once its single scope is gone or its set
 * reports b() true. Keys and values sit in the parallel arrays b and c at the same index, and
 * removeScopeFromAll walks the map's metadata longs eight slots at a time.
 */
package app.ui2


abstract class ScopeMapUtils {
    abstract fun accept(element: f3.g_2): Boolean

    abstract fun resolveKey(element: f3.g_2): Any?

    companion object {
        @JvmStatic
        fun createMap(): r0.m0_2 {
            val emptyMetadata = r0.a1_2.a
            return r0.m0_2()
        }

        // Adds a scope under a key; a second distinct scope turns the entry into a set.
        @JvmStatic
        fun putValue(scopeMap: r0.m0_2, key: Any?, scope: Any?) {
            // A negative result from h means the key is absent, and its bitwise inverse is the
            // slot to fill; for example, -5 gives index 4.
            val indexOf = scopeMap.h(key)
            val absent = indexOf < 0
            val obj: Any? = if (absent) null else scopeMap.c[indexOf]
            var scopeSet: Any? = scope
            if (obj != null) {
                // An existing set simply gains the scope. A different single scope is merged with
                // the old one into a new set, and the same scope by identity leaves the entry
                // unchanged.
                if (obj is r0.n0_2) {
                    obj.d(scope)
                    scopeSet = obj
                } else if (obj !== scope) {
                    val mutableSet = r0.n0_2()
                    mutableSet.d(obj)
                    mutableSet.d(scope)
                    scopeSet = mutableSet
                } else {
                    scopeSet = obj
                }
            }
            if (absent) {
                val insertAt = indexOf.inv()
                scopeMap.b[insertAt] = key
                scopeMap.c[insertAt] = scopeSet
                return
            }
            scopeMap.c[indexOf] = scopeSet
        }

        @JvmStatic
        fun removeValue(scopeMap: r0.m0_2, key: Any?, scope: Any?): Boolean {
            // A single stored scope is matched here with ==, while putValue compares with ===.
            val nullable = scopeMap.d(key)
            if (nullable == null) {
                return false
            }
            if (nullable is r0.n0_2) {
                val remove = nullable.l(scope)
                // The entry is dropped only when l reports a removal and b() is then true; either
                // way the result is l's answer.
                if (remove && nullable.b()) {
                    scopeMap.j(key)
                }
                return remove
            }
            if (nullable == scope) {
                scopeMap.j(key)
                return true
            }
            return false
        }

        // Removes the scope from every entry, dropping entries left empty.
        @JvmStatic
        fun removeScopeFromAll(scopeMap: r0.m0_2, scope: Any?) {
            val metadata = scopeMap.a
            // The loop visits metadata indices 0 through size, so metadata with fewer than two
            // longs is not scanned at all.
            val size = metadata.size - 2
            if (size >= 0) {
                var b = 0
                while (true) {
                    var long = metadata[b]
                    // Skip groups in which every slot is empty
                    if (((long.inv() shl 7) and long and -0x7f7f7f7f7f7f7f80L) != -0x7f7f7f7f7f7f7f80L) {
                        // Groups before the last have 8 slots. For the last group, where b equals
                        // size, (b - size).inv() is -1, ushr 31 gives 1, and slots is 7. For size
                        // 3 and b 1, 1 - 3 is -2, its inverse is 1, ushr 31 gives 0, and slots is
                        // 8.
                        val slots = 8 - ((b - size).inv() ushr 31)
                        var b2 = 0
                        while (b2 < slots) {
                            // A slot in use has the high bit of its metadata byte clear
                            if ((long and 0xFFL) < 128L) {
                                // Each long covers eight slots, so slot b2 of group b maps to
                                // index b * 8 + b2; for example, group 2 slot 3 is index 19.
                                val index = (b shl 3) + b2
                                val key = scopeMap.b[index]
                                val value = scopeMap.c[index]
                                val remove: Boolean
                                if (value is r0.n0_2) {
                                    // In a set the scope is removed, and the entry goes only if
                                    // b() is then true; a single value is matched by identity.
                                    value.l(scope)
                                    remove = value.b()
                                } else {
                                    remove = value === scope
                                }
                                if (remove) {
                                    scopeMap.k(index)
                                }
                            }
                            // Shifting right by 8 brings the next slot's metadata byte into the
                            // low bits.
                            long = long shr 8
                            b2++
                        }
                        // Only the last group has fewer than 8 slots, so finishing it ends the
                        // scan.
                        if (slots != 8) {
                            return
                        }
                    }
                    if (b == size) {
                        return
                    }
                    b++
                }
            }
        }
    }
}
