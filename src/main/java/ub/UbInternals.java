// kotlinx-coroutines' internal NopCollector, which Kotlin source outside the library can't name; used by
// ub/LibraryNames.kt.
package ub;

import kotlinx.coroutines.flow.FlowCollector;
import kotlinx.coroutines.flow.internal.NopCollector;

public final class UbInternals {
    private UbInternals() {
    }

    @SuppressWarnings("unchecked")
    public static FlowCollector<Object> nopCollector() {
        return (FlowCollector<Object>) (FlowCollector<?>) NopCollector.INSTANCE;
    }
}
