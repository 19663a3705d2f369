// Name the compiled build's readers gave to Compose's ComposeUiNode.Companion setters
// (androidx.compose.ui.node), pointed at the real setters.
package g3;

import androidx.compose.ui.node.ComposeUiNode;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 * Holds the ComposeUiNode.Companion node constructor and setters in static fields, which are read
 * once when the class is initialised.
 */
public final class NodeSetters {
    public static final Function2 setMeasurePolicy = ComposeUiNode.Companion.getSetMeasurePolicy();
    public static final Function2 setLocalMap = ComposeUiNode.Companion.getSetResolvedCompositionLocals();
    public static final Function2 setModifier = ComposeUiNode.Companion.getSetModifier();
    public static final Function2 setCompositeKeyHash = ComposeUiNode.Companion.getSetCompositeKeyHash();
    /**
     * setKeyHash and setCompositeKeyHash hold the same companion setter, so either name applies
     * the composite key hash.
     */
    public static final Function2 setKeyHash = ComposeUiNode.Companion.getSetCompositeKeyHash();
    public static final Function0 factory = ComposeUiNode.Companion.getConstructor();

    /**
     * Private, so the class is never instantiated.
     */
    private NodeSetters() {
    }
}
