/*
 * Replays a composable call that captured up to two values, for use as a recompose scope's restart
 * block. The constructors fix kind and store the values in target and arg. invoke then receives a
 * Composer and changed flags, and the when picks the call to repeat. Most kinds hand on
 * updateChangedFlags(key or 1), so key holds the original changed value. Kinds 4, 5 and 7 instead
 * pass key as an ordinary argument and give updateChangedFlags a constant.
 */
package app.lambda

import app.content.IndexedContent
import app.display.CrossfadeTarget
import app.foundation.ListContent
import compose.ui.lambdas.AppCardControls
import app.material.AppText
import app.ui2.CrossfadeUtils
import app.material.ProductRepository2
import app.state.PromptInput
import app.material.RangeReportHolder
import app.material.ReportStoreHolder
import app.material.SharedComposables
import app.result.ResultContent
import app.runtime.ComposeUi
import app.runtime.ProvidedEntry
import androidx.compose.runtime.Composer
import app.screens.ViewHelper
import app.text.ColorDefaults
import app.ui.CartLine
import app.viewstate.ResultState
import java.util.Arrays
import kotlin.jvm.internal.Lambda
import w1.skipping

// Restart block for two-argument composables; [kind] selects the call that is repeated.
class DelegatingLambda(val key: Int, val kind: Int, val target: Any?, val arg: Any?) : Lambda<Unit>(2), Function2<Any?, Any?, Unit> {
  override fun invoke(p1: Any?, p2: Any?): Unit {
    val _c: Composer = p1 as Composer
    val changed: Int = (p2 as Number).toInt()
    when (kind) {
      // The 1 is ORed after updateChangedFlags here, not before it as in the other kinds.
      0 -> {
        (target as ComposableLambdaImpl).invokeWithParam(ComposeUi.updateChangedFlags(key) or 1, arg, _c)
      }
      1 -> {
        // The low two bits decide: changed 2 gives skipping(0, false) and changed 3 gives
        // skipping(1, true). When skipping returns false, the group is skipped; otherwise key is
        // passed as the first argument to IndexedContent.
        if (_c.skipping(changed and 1, (changed and 3) != 2)) {
          (target as IndexedContent).invoke(key, arg, _c)
        } else {
          _c.skipToGroupEnd()
        }
      }
      2 -> {
        ViewHelper.composeLayout(target as CartLine, arg as Function2<Composer, Int, Unit>, _c, ComposeUi.updateChangedFlags(key or 1))
      }
      3 -> {
        ResultContent.invoke(arg as ResultState, target as ComposableLambdaImpl, _c, ComposeUi.updateChangedFlags(key or 1))
      }
      4 -> {
        val holder: ReportStoreHolder = target as ReportStoreHolder
        val line: CartLine = arg as CartLine
        // Kinds 4 and 7 share this shape: the holder gets key as its first argument, and its flags
        // come from the constant 433.
        holder.invoke(key, ComposeUi.updateChangedFlags(433), line, _c)
      }
      5 -> {
        CrossfadeUtils.animateContentList(target as CartLine, key, arg as Function1<Any?, Unit>, _c, ComposeUi.updateChangedFlags(7))
      }
      6 -> {
        CrossfadeUtils.showCrossfade(target as PromptInput, arg as CrossfadeTarget, _c, ComposeUi.updateChangedFlags(key or 1))
      }
      7 -> {
        val holder: RangeReportHolder = target as RangeReportHolder
        val line: CartLine = arg as CartLine
        holder.invoke(key, ComposeUi.updateChangedFlags(433), line, _c)
      }
      8 -> {
        val repository: ProductRepository2 = target as ProductRepository2
        val line: CartLine = arg as CartLine
        val defaultContent: ComposableLambdaImpl = SharedComposables.defaultContent
        AppCardControls.invoke(repository, line, _c, ComposeUi.updateChangedFlags(key or 1))
      }
      9 -> {
        AppText.invoke(arg as ColorDefaults, target as ComposableLambdaImpl, _c, ComposeUi.updateChangedFlags(key or 1))
      }
      10 -> {
        (target as ListContent).invoke(ComposeUi.updateChangedFlags(key or 1), arg, _c)
      }
      11 -> {
        val entries: Array<ProvidedEntry> = target as Array<ProvidedEntry>
        // The entries are copied before the call, so the callee gets a fresh array on each replay
        // rather than the stored one.
        ComposeUi.launchSet(Arrays.copyOf(entries, entries.size), arg as Function2<Composer, Int, Unit>, _c, ComposeUi.updateChangedFlags(key or 1))
      }
      else -> {
        // Kind 12 and any unlisted kind land here.
        ComposeUi.invoke(target as ProvidedEntry, arg as Function2<Composer, Int, Unit>, _c, ComposeUi.updateChangedFlags(key or 1))
      }
    }
  }

  /**
   * Fixes kind 1, storing content as target and item as arg.
   */
  constructor(key: Int, content: IndexedContent, item: Any?) : this(key, 1, content, item)

  constructor(target: Any?, key: Int, arg: Any?, flags: Int, kind: Int) : this(key, kind, target, arg)

  /**
   * Reorders the arguments so content becomes target; the caller picks kind.
   */
  constructor(arg: Any?, content: ComposableLambdaImpl, key: Int, kind: Int) : this(key, kind, content, arg)

  /**
   * Fixes kind 8.
   */
  constructor(repository: ProductRepository2, line: CartLine, key: Int) : this(key, 8, repository, line) {
    val defaultContent: ComposableLambdaImpl = SharedComposables.defaultContent
  }
}
