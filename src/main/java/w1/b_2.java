// Name the compiled build gave to merged Compose runtime statics, pointed at the real functions.
package w1;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.ProvidableCompositionLocal;
import androidx.compose.runtime.CompositionLocalKt;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.SnapshotStateKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.flow.Flow;

/**
 * Holds no state; each static forwards its arguments unchanged to one Compose runtime function and
 * returns that result.
 */
public final class b_2 {
    private b_2() {
    }

    /** RecomposeScopeImplKt.updateChangedFlags */
    public static int w(int flags) {
        // updateChangedFlags in LibraryNames.kt calls this, so both names reach the same runtime
        // call.
        return RecomposeScopeImplKt.updateChangedFlags(flags);
    }

    /** SnapshotStateKt.mutableStateOf with the structural equality policy */
    public static <T> MutableState<T> l(T value) {
        // Structural equality compares with ==, so writing a value equal to the current one does
        // not notify readers.
        return SnapshotStateKt.mutableStateOf(value, SnapshotStateKt.structuralEqualityPolicy());
    }

    /** Updater.set */
    public static void r(Object value, Function2 block, Composer composer) {
        LibraryNamesKt.updaterSet(value, block, composer);
    }

    /** SnapshotStateKt.snapshotFlow */
    public static <T> Flow<T> s(Function0<? extends T> block) {
        // The flow runs block again when snapshot state it read changes, and emits only values
        // that differ from the last one.
        return SnapshotStateKt.snapshotFlow(block);
    }

    /** CompositionLocalKt.staticCompositionLocalOf */
    public static <T> ProvidableCompositionLocal<T> t(Function0<? extends T> defaultFactory) {
        return CompositionLocalKt.staticCompositionLocalOf(defaultFactory);
    }
}
