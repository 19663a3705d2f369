// Name the compiled build's readers gave to Compose's ColumnScopeInstance
// (androidx.compose.foundation.layout), pointed at the real object.
package layout;

import androidx.compose.foundation.layout.ColumnScope;
import androidx.compose.foundation.layout.ColumnScopeInstance;

public final class ColumnScopeImpl {
    public static final ColumnScope INSTANCE = ColumnScopeInstance.INSTANCE;

    private ColumnScopeImpl() {
    }
}
