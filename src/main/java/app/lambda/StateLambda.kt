/*
 * Replays a composable call that captured five values, as a restart block taking a Composer and
 * changed flags. Each constructor assigns every field and fixes or receives kind. Kind 0 reruns
 * invokeSixArgs on the ComposableLambdaImpl in owner. Kinds 1 and 2 call LabeledRows, kind 3 calls
 * the range holder, and kind 4 or any higher kind calls ListLayout. The type of owner depends on
 * kind, so invoke's casts hold only when the constructor and kind agree.
 */
package app.lambda

import app.foundation.LayoutSpacing
import app.foundation.ListContent
import app.foundation.ListLayout
import app.foundation.ListState
import app.material.LocalReportStore
import app.material.RangeReportHolder
import app.material.RowLabel
import app.runtime.ComposeUi
import androidx.compose.runtime.Composer
import app.screens.LabeledRows
import app.ui.CartLine
import kotlin.jvm.internal.Lambda

// Restart block for five-argument composables; [kind] selects the call that is repeated.
class StateLambda : Lambda<Unit>, Function2<Any?, Any?, Unit> {
  val kind: Int
  /**
   * Holds the content lambda, the RangeReportHolder or the ListContent, depending on kind.
   */
  val owner: Any?
  val first: Any?
  val second: Any?
  val third: Any?
  val fourth: Any?
  val key: Int

  /**
   * Sets kind 0; key is the changed value that invokeSixArgs received.
   */
  constructor(owner: ComposableLambdaImpl, first: Any?, second: Any?, third: Any?, fourth: Any?, key: Int) : super(2) {
    this.kind = 0
    this.owner = owner
    this.first = first
    this.second = second
    this.third = third
    this.fourth = fourth
    this.key = key
  }

  override fun invoke(p1: Any?, p2: Any?): Unit {
    val _c: Composer = p1 as Composer
    val change: Int = (p2 as Number).toInt()
    when (kind) {
      0 -> {
        (owner as ComposableLambdaImpl).invokeSixArgs(first, second, third, fourth, _c, ComposeUi.updateChangedFlags(key) or 1)
      }
      1 -> {
        // Kinds 1 and 2 come from the constructor where the caller chooses kind, which puts the
        // line in second and the spacing in third.
        LabeledRows.textRow(first as RowLabel, second as CartLine, third as LayoutSpacing, fourth as String, owner as ComposableLambdaImpl, _c, ComposeUi.updateChangedFlags(key or 1))
      }
      2 -> {
        LabeledRows.listRow(first as ListContent, second as CartLine, third as LayoutSpacing, fourth as Function1<Any?, Unit>, owner as ComposableLambdaImpl, _c, ComposeUi.updateChangedFlags(key or 1))
      }
      3 -> {
        val holder: RangeReportHolder = owner as RangeReportHolder
        val start: Long? = first as Long?
        val end: Long? = second as Long?
        val store: LocalReportStore = third as LocalReportStore
        val line: CartLine = fourth as CartLine
        // key is passed as an argument, and the flags come from the constant 221185; start and end
        // may be null.
        val flags: Int = ComposeUi.updateChangedFlags(221185)
        holder.invokeWithRange(start, end, key, store, line, _c, flags)
      }
      else -> {
        val content: ListContent = owner as ListContent
        val state: ListState = third as ListState
        val spacing: LayoutSpacing = fourth as LayoutSpacing
        val flags: Int = ComposeUi.updateChangedFlags(key or 1)
        // The call order differs from the stored order: state from third goes before first and
        // second, and spacing from fourth goes last.
        ListLayout.invoke(content, state, first, second, spacing, _c, flags)
      }
    }
  }

  /**
   * The caller supplies kind; branches 1 and 2 read the fields in this layout.
   */
  constructor(first: Any?, line: CartLine, spacing: LayoutSpacing, fourth: Any?, owner: ComposableLambdaImpl, key: Int, kind: Int) : super(2) {
    this.kind = kind
    this.first = first
    this.second = line
    this.third = spacing
    this.fourth = fourth
    this.owner = owner
    this.key = key
  }

  /**
   * Fixes kind 3; the flags argument is not stored.
   */
  constructor(holder: RangeReportHolder, start: Long?, end: Long?, key: Int, store: LocalReportStore, line: CartLine, flags: Int) : super(2) {
    this.kind = 3
    this.owner = holder
    this.first = start
    this.second = end
    this.key = key
    this.third = store
    this.fourth = line
  }

  /**
   * Fixes kind 4 and places state in third and spacing in fourth, the slots the else branch reads.
   */
  constructor(content: ListContent, state: ListState, first: Any?, second: Any?, spacing: LayoutSpacing, key: Int) : super(2) {
    this.kind = 4
    this.owner = content
    this.third = state
    this.first = first
    this.second = second
    this.fourth = spacing
    this.key = key
  }
}
