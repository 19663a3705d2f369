// RowScope/ColumnScope.weight's modifier element (LayoutWeightElement, internal to foundation-layout),
// which the compiled build created directly; Kotlin source outside the library can't name its constructor.
package androidx.compose.foundation.layout;

import androidx.compose.ui.Modifier;

public final class LayoutWeights {
    private LayoutWeights() {
    }

    public static Modifier element(float weight, boolean fill) {
        return new LayoutWeightElement(weight, fill);
    }
}
