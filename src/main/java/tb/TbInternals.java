// kotlinx-coroutines' internal flow markers, which Kotlin source outside the library can't name; used by
// tb/LibraryNames.kt.
package tb;

import kotlinx.coroutines.flow.SharedFlowKt;

public final class TbInternals {
    private TbInternals() {
    }

    /** SharedFlowKt.NO_VALUE */
    public static Object noValue() {
        return SharedFlowKt.NO_VALUE;
    }
}
