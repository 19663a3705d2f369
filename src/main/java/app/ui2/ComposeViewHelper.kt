/*
 * Shows composable content in its own dialog window, laid out by a single node that stacks its
 * children. hostContent builds a DialogWrapper once per host view and density and gives it a
 * lambda that wraps the caller's content in composeLayout. It shows the dialog while it is in the
 * composition and dismisses it on leaving. Changes to the dismiss callback, properties and layout
 * direction are pushed into the existing dialog instead of rebuilding it.
 */
package app.ui2

import androidx.compose.runtime.Applier
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.ReusableComposeNode
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.currentCompositeKeyHash
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCompositionContext
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.materialize
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.window.DialogProperties
import androidx.compose.ui.window.DialogWrapper
import java.util.UUID

@Composable
public fun hostContent(
    onDismiss: () -> Unit,
    properties: DialogProperties = DialogProperties(),
    content: @Composable () -> Unit
) {
    val view = LocalView.current
    val density = LocalDensity.current
    val layoutDirection = LocalLayoutDirection.current
    val parentComposition = rememberCompositionContext()
    // Reading through this state lets the lambda installed once at creation draw the newest
    // content without rebuilding the dialog.
    val currentContent by rememberUpdatedState(content)
    // Saved with the instance state, so the id survives recreation of the host.
    val dialogId = rememberSaveable { UUID.randomUUID() }

    // The dialog is recreated only when the host view or the density changes.
    val dialog = remember(view, density) {
        DialogWrapper(onDismiss, properties, view, layoutDirection, density, dialogId).also { created ->
            val dialogLayout = created.dialogLayout
            dialogLayout.setParentCompositionContext(parentComposition)
            dialogLayout.S.value = { composeLayout(Modifier) { currentContent() } }
            dialogLayout.W = true
            // Composition needs either a parent context or a window-attached view, and fails fast
            // here otherwise.
            check(dialogLayout.M != null || dialogLayout.isAttachedToWindow) {
                "createComposition requires either a parent reference or the View to be attachedto a window. Attach the View or call setParentCompositionReference."
            }
            dialogLayout.c()
        }
    }

    // Keyed on the dialog, so a recreated dialog is shown and the previous one is dismissed.
    DisposableEffect(dialog) {
        dialog.show()

        onDispose {
            dialog.dismiss()
        }
    }

    SideEffect {
        // Runs after each successful recomposition, keeping current the values that do not
        // recreate the dialog.
        dialog.updateParameters(onDismiss, properties, layoutDirection)
    }
}

@Composable
public fun composeLayout(
    modifier: Modifier,
    content: @Composable () -> Unit
) {
    val compositeKeyHash = currentCompositeKeyHash
    val localMap = currentComposer.currentCompositionLocalMap
    val materialized = currentComposer.materialize(modifier)
    // Emits one reusable layout node; the update block reapplies the measure policy, composition
    // locals, key hash and modifier when they change.
    ReusableComposeNode<ComposeUiNode, Applier<Any>>(
        factory = ComposeUiNode.Constructor,
        update = {
            set(dialogMeasurePolicy, ComposeUiNode.SetMeasurePolicy)
            set(localMap, ComposeUiNode.SetResolvedCompositionLocals)
            set(compositeKeyHash, ComposeUiNode.SetCompositeKeyHash)
            set(materialized, ComposeUiNode.SetModifier)
        },
        content = content
    )
}

// Places every child at the origin and takes the size of the largest child.
private val dialogMeasurePolicy = MeasurePolicy { measurables, constraints ->
    val placeables = measurables.map { it.measure(constraints) }
    // Children of 100x40 and 60x80 give 100x80; with no children the minimum constraints are used.
    val width = placeables.maxOfOrNull { it.width } ?: constraints.minWidth
    val height = placeables.maxOfOrNull { it.height } ?: constraints.minHeight
    layout(width, height) {
        placeables.forEach { it.placeRelative(0, 0) }
    }
}
