/*
 * Replays a composable call that captured three values, as a restart block taking a Composer and
 * changed flags. Each secondary constructor fixes a kind from 2 to 5 and places its arguments into
 * first, second and third. The primary constructor lets the caller pick kind. Kind 0 reruns
 * invokeFourArgs on a ComposableLambdaImpl held in first; the other kinds call app composables
 * with updateChangedFlags(key or 1).
 */
package app.lambda

import app.config.ConfigGroup
import app.config.ConfigGroupState
import app.menu.ContextMenuItemType
import app.contextmenu.ContextMenuKt
import app.contextmenu.ContextMenuState
import app.menucontent.MenuContent
import app.popup.CheckoutSummaryContent
import app.runtime.ComposeUi
import androidx.compose.runtime.Composer
import app.ui2.ObservedStateKt
import app.ui.CartLine
import app.ui.CartLineDefaults
import app.ui.ViewPlacement
import app.ui2.ComposeViewHelper
import app.viewstate.ViewHostState
import kotlin.jvm.internal.Lambda

// Restart block for three-argument composables; [kind] selects the call that is repeated.
class ForwardingLambda(val first: Any?, val second: Any?, val third: Any?, val key: Int, val kind: Int) : Lambda<Unit>(2), Function2<Any?, Any?, Unit> {
  override fun invoke(p1: Any?, p2: Any?): Unit {
    val _c: Composer = p1 as Composer
    val changed: Int = (p2 as Number).toInt()
    when (kind) {
      // first is the lambda, and second and third are its two leading values.
      0 -> {
        (first as ComposableLambdaImpl).invokeFourArgs(second, third, _c, ComposeUi.updateChangedFlags(key) or 1)
      }
      1 -> {
        ConfigGroup.invoke(first as ConfigGroupState, second as CartLine, third as Function2<Composer, Int, Unit>, _c, ComposeUi.updateChangedFlags(key or 1))
      }
      2 -> {
        // For kind 2 the content is stored in first but passed last, after the state and
        // placement.
        ComposeViewHelper.invoke(second as ViewHostState, third as ViewPlacement, first as ComposableLambdaImpl, _c, ComposeUi.updateChangedFlags(key or 1))
      }
      3 -> {
        val state: ContextMenuState = first as ContextMenuState
        val onDismiss: Function0<Unit> = second as Function0<Unit>
        val content: MenuContent = third as MenuContent
        val flags: Int = ComposeUi.updateChangedFlags(key or 1)
        // observeState also takes a CartLine. This kind supplies CartLineDefaults.empty, whereas
        // ParamLambda's kind 5 passes a stored one.
        ObservedStateKt.observeState(state, onDismiss, CartLineDefaults.empty, content, _c, flags)
      }
      4 -> {
        ContextMenuKt.ContextMenuItemLayout(first as String, second as ContextMenuItemType, third as Function0<Unit>, _c, ComposeUi.updateChangedFlags(key or 1))
      }
      else -> {
        // Reached by kind 5 from the anchor constructor, and by any unlisted kind.
        ContextMenuKt.ContextMenuPopup(first as CheckoutSummaryContent, second as Function0<Unit>, third as MenuContent, _c, ComposeUi.updateChangedFlags(key or 1))
      }
    }
  }

  constructor(anchor: CheckoutSummaryContent, onDismiss: Function0<*>, content: MenuContent, key: Int) : this(anchor, onDismiss, content, key, 5)

  constructor(label: String, itemType: ContextMenuItemType, onClick: Function0<*>, key: Int) : this(label, itemType, onClick, key, 4)

  /**
   * Puts content in first so that invoke can cast it for kind 2.
   */
  constructor(state: ViewHostState, placement: ViewPlacement, content: ComposableLambdaImpl, key: Int) : this(content, state, placement, key, 2)

  constructor(state: ContextMenuState, onDismiss: Function0<*>, content: MenuContent, key: Int) : this(state, onDismiss, content, key, 3)
}
