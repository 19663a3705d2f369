/*
 * Replays a composable call that captured four values, as a restart block taking a Composer and
 * changed flags. Kind 0 reruns invokeFiveArgs on the ComposableLambdaImpl in first, with second to
 * fourth as its leading values; kinds 1 to 6 call app composables. In most kinds key carries the
 * original changed value through updateChangedFlags(key or 1). Kind 3 instead passes key as an
 * argument and derives its flags from a constant.
 */
package app.lambda

import app.material.DismissibleDialog
import app.material.ItemFormatter
import app.material.LocalReportStore
import app.material.PaletteSpec
import app.material.ReportStoreHolder
import app.material.ShapeSpec
import app.material.TypeSpec
import app.menu.ContextMenuItemType
import app.contextmenu.ContextMenuKt
import app.contextmenu.ContextMenuState
import app.menucontent.MenuContent
import app.popup.CheckoutSummaryContent
import app.popup.DialogOptions
import app.runtime.ComposeUi
import androidx.compose.runtime.Composer
import app.ui2.ObservedStateKt
import app.ui.CartLine
import kotlin.jvm.internal.Lambda

// Restart block for four-argument composables; [kind] selects the call that is repeated.
class ParamLambda(val key: Int, val kind: Int, val first: Any?, val second: Any?, val third: Any?, val fourth: Any?) : Lambda<Unit>(2), Function2<Any?, Any?, Unit> {
  override fun invoke(p1: Any?, p2: Any?): Unit {
    val _c: Composer = p1 as Composer
    val changed: Int = (p2 as Number).toInt()
    when (kind) {
      0 -> {
        (first as ComposableLambdaImpl).invokeFiveArgs(second, third, fourth, _c, ComposeUi.updateChangedFlags(key) or 1)
      }
      1 -> {
        androidx.compose.ui.viewinterop.a_2.a(first as Function1<Any?, Any?>, second as CartLine, third as Function1<Any?, Unit>, fourth as Function1<Any?, Unit>, _c, ComposeUi.updateChangedFlags(key or 1))
      }
      2 -> {
        // Kinds 2 and 4 keep the content lambda in first and pass it after the other three values.
        DismissibleDialog.show(second as Function0<Unit>, third as CartLine, fourth as DialogOptions, first as ComposableLambdaImpl, _c, ComposeUi.updateChangedFlags(key or 1))
      }
      3 -> {
        val holder: ReportStoreHolder = first as ReportStoreHolder
        val value: Long? = second as Long?
        val store: LocalReportStore = third as LocalReportStore
        val line: CartLine = fourth as CartLine
        val flags: Int = ComposeUi.updateChangedFlags(27649)
        // value may be null. key goes in as an argument, and the flags come from the constant
        // 27649, not from key.
        holder.invokeWithValue(value, key, store, line, _c, flags)
      }
      4 -> {
        ItemFormatter.invoke(second as PaletteSpec, third as ShapeSpec, fourth as TypeSpec, first as ComposableLambdaImpl, _c, ComposeUi.updateChangedFlags(key or 1))
      }
      5 -> {
        ObservedStateKt.observeState(first as ContextMenuState, second as Function0<Unit>, third as CartLine, fourth as MenuContent, _c, ComposeUi.updateChangedFlags(key or 1))
      }
      else -> {
        // Reached by kind 6 from the anchor constructor, and by any unlisted kind.
        ContextMenuKt.ContextMenuWithTheme(first as CheckoutSummaryContent, second as Function0<Unit>, third as ContextMenuItemType, fourth as MenuContent, _c, ComposeUi.updateChangedFlags(key or 1))
      }
    }
  }

  constructor(anchor: CheckoutSummaryContent, onDismiss: Function0<*>, itemType: ContextMenuItemType, content: MenuContent, key: Int) : this(key, 6, anchor, onDismiss, itemType, content)

  /**
   * Moves content into first and shifts the three values into second to fourth; the caller picks
   * kind.
   */
  constructor(arg1: Any?, arg2: Any?, arg3: Any?, content: ComposableLambdaImpl, key: Int, kind: Int) : this(key, kind, content, arg1, arg2, arg3)

  /**
   * Fixes kind 3; the flags argument is not stored, because invoke derives its own.
   */
  constructor(holder: ReportStoreHolder, value: Long?, key: Int, store: LocalReportStore, line: CartLine, flags: Int) : this(key, 3, holder, value, store, line)
}
