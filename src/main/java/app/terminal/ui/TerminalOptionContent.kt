/*
 * Draws one of two Compose surfaces from a single Function3 body chosen by kind. Kind 0 draws a
 * blocked-access column from an AccessState, and kind 1 draws a terminal option row with a
 * selector and a text column from a TerminalOptionDto. The two constructors fill the shared fields
 * differently, so model and extra change meaning with kind and are cast back inside invoke. Each
 * conditional piece of UI sits in a replace group that is started and ended whether or not it
 * draws. The option row emits its row and column layout nodes by hand and closes them in reverse
 * order at the end.
 */
package app.terminal.ui

import accessblock.AccessState
import accessblock.Severity
import accessblock.code
import accessblock.detail
import accessblock.message
import accessblock.retryNow
import accessblock.showRetry
import accessblock.showSignOut
import accessblock.title
import app.alignment.TextAlignment
import app.common.PosButtons
import app.compose.ComposeHelpers
import app.layout.Arrangements
import app.layout.ColumnPolicies
import androidx.compose.foundation.layout.ColumnScope
import app.layout.RowPolicies
import app.layout.Spacers
import androidx.compose.material3.ColorScheme
import app.material.ColorSchemes
import app.material.SelectionControls
import app.material.Texts
import app.material.Typographies
import androidx.compose.material3.Typography
import app.material.subtleText
import app.material.unavailableText
import app.node.NodeSetters
import androidx.compose.runtime.Composer
import app.runtime.RuntimeHelpers
import app.strings.Concat
import app.theme.PosColors
import app.ui.Alignments
import app.ui.BaseModifier
import app.ui.Modifiers
import java.util.Locale
import kotlin.jvm.functions.Function0
import kotlin.jvm.functions.Function3
import zw.co.intuitone.pos.data.remote.dto.TerminalOptionDto
import w1.end

/**
 * Composable content lambdas: kind 0 draws the blocked-access surface,
 * kind 1 draws a selectable terminal option card.
 */
class TerminalContentLambda : Function3<Any?, Any?, Any?, Any?> {
  /**
   * 0 selects the access surface and anything else the option card; only the constructors set it.
   */
  @JvmField val kind: Int
  /**
   * Holds an AccessState for kind 0 and a TerminalOptionDto for kind 1.
   */
  @JvmField val model: Any?
  @JvmField val action: Function0<*>
  /**
   * For kind 0 it goes to the retry button, and negated to the sign-out button; for kind 1 it is
   * the selector's first argument.
   */
  @JvmField val active: Boolean
  /**
   * Holds the sign-out callback for kind 0 and the option's label string for kind 1.
   */
  @JvmField val extra: Any?

  constructor(state: AccessState?, onAction: Function0<*>, active: Boolean, onSignOut: Function0<*>) {
    kind = 0
    model = state
    action = onAction
    this.active = active
    extra = onSignOut
  }

  /**
   * scope is only type-checked; changedArg carries Compose change bits that decide whether the
   * whole body can be skipped.
   */
  override fun invoke(scope: Any?, composerArg: Any?, changedArg: Any?): Any? {
    when (kind) {
      0 -> {
        scope as ColumnScope
        val composer = composerArg as Composer
        val changed = (changedArg as Number).toInt()
        val state = model as AccessState
        // Nothing changed and the composer may skip: reuse the previous output.
        if ((changed and 0x11) == 16 && composer.skipping) {
          composer.skipToGroupEnd()
        } else {
          val title = state.title
          val typography = Typographies.local
          // Text styles are read from the local Typography each time one is needed; HARD_STOP
          // severity switches the title to the hard-stop color.
          val titleStyle = (composer.consume(typography) as Typography).headlineSmall
          Texts.Text(
            title, null, if (state.severity == Severity.HARD_STOP) PosColors.hardStopTitle else PosColors.defaultTitle,
            0L, null, 0L, null, TextAlignment(3), 0L, 0, false, 0, 0, titleStyle, composer, 0, 0, 65018,
          )
          // Each group's start and end run on both branches, so the group structure is the same
          // whether or not the blank check lets the text draw.
          composer.startReplaceGroup(-1268069609)
          if (!state.message.isBlank()) {
            val message = state.message
            val messageStyle = (composer.consume(typography) as Typography).bodyLarge
            Texts.Text(
              message, null, 0L, 0L, null, 0L, null, TextAlignment(3), 0L, 0, false, 0, 0, messageStyle, composer,
              0, 0, 65022,
            )
          }
          composer.end(false)
          composer.startReplaceGroup(-1268064168)
          if (!state.detail.isBlank()) {
            val detail = state.detail
            val detailStyle = (composer.consume(typography) as Typography).bodyMedium
            Texts.Text(
              detail, null, (composer.consume(ColorSchemes.local) as ColorScheme).subtleText, 0L, null, 0L, null,
              TextAlignment(3), 0L, 0, false, 0, 0, detailStyle, composer, 0, 0, 65018,
            )
          }
          composer.end(false)
          val base = BaseModifier.instance
          Spacers.Spacer(androidx.compose.foundation.layout.c_2.e(base, 8f), composer)
          composer.startReplaceGroup(-1268053509)
          if (state.showRetry) {
            // The button label is "Retry" when retryNow is true and "Check again" otherwise.
            PosButtons.PrimaryButton(0, 4, if (state.retryNow) "Retry" else "Check again", action, composer, false, active)
          }
          composer.end(false)
          composer.startReplaceGroup(-1268046135)
          if (state.showSignOut) {
            // extra is cast back to the callback stored by the kind-0 constructor, and the button
            // receives !active.
            PosButtons.SecondaryButton("Sign out", extra as Function0<*>, !active, composer, 6, 0)
          }
          composer.end(false)
          Spacers.Spacer(androidx.compose.foundation.layout.c_2.e(base, 24f), composer)
          // The code line is drawn on every pass; code "X1" gives "Diagnostics: X1".
          val diagnostics = Concat.join("Diagnostics: ", state.code)
          val diagnosticsStyle = (composer.consume(typography) as Typography).labelSmall
          Texts.Text(
            diagnostics, null, (composer.consume(ColorSchemes.local) as ColorScheme).subtleText, 0L, null, 0L, null,
            null, 0L, 0, false, 0, 0, diagnosticsStyle, composer, 0, 0, 65530,
          )
        }
      }

      else -> {
        scope as ColumnScope
        val composer = composerArg as Composer
        val changed = (changedArg as Number).toInt()
        // Nothing changed and the composer may skip: reuse the previous output.
        if ((changed and 0x11) == 16 && composer.skipping) {
          composer.skipToGroupEnd()
        } else {
          val padding = 12f
          val base = BaseModifier.instance
          val rowModifier = androidx.compose.foundation.layout.a_2.k(base, padding)
          val dto = model as TerminalOptionDto
          val label = extra as String?
          val rowPolicy = RowPolicies.rowPolicy(Arrangements.rowArrangement, Alignments.rowAlignment, composer, 48)
          val rowKeyHash = composer.compoundKeyHash
          val rowLocals = composer.currentCompositionLocalMap
          val rowMaterialized = Modifiers.materialize(rowModifier, composer)
          val nodeFactory = NodeSetters.nodeFactory
          composer.startReusableNode()
          if (composer.inserting) {
            composer.createNode(nodeFactory)
          } else {
            composer.useNode()
          }
          val setMeasurePolicy = NodeSetters.setMeasurePolicy
          RuntimeHelpers.setNodeValue(rowPolicy, setMeasurePolicy, composer)
          val setLocalMap = NodeSetters.setLocalMap
          RuntimeHelpers.setNodeValue(rowLocals, setLocalMap, composer)
          val setKeyHash = NodeSetters.setCompositeKeyHash
          // The key hash is written only on first insert or when the remembered hash differs,
          // which avoids a redundant update on recomposition.
          if (composer.inserting || composer.rememberedValue() != rowKeyHash) {
            ComposeHelpers.applyKeyHash(rowKeyHash, composer, rowKeyHash, setKeyHash)
          }
          val setModifier = NodeSetters.setModifier
          RuntimeHelpers.setNodeValue(rowMaterialized, setModifier, composer)
          val available = dto.available
          // The selector receives active, the select callback and the dto's availability flag.
          SelectionControls.Selector(active, action, null, available, null, composer, 0, 52)

          val columnModifier = androidx.compose.foundation.layout.a_2.n(base, 8f, 0.0f, 0.0f, 0.0f, 14)
          val columnPolicy =
            ColumnPolicies.columnPolicy(Arrangements.columnArrangement, Alignments.columnAlignment, composer, 0)
          val columnKeyHash = composer.compoundKeyHash
          val columnLocals = composer.currentCompositionLocalMap
          val columnMaterialized = Modifiers.materialize(columnModifier, composer)
          // A column node nested inside the row is set up the same way and holds the texts that
          // follow.
          composer.startReusableNode()
          if (composer.inserting) {
            composer.createNode(nodeFactory)
          } else {
            composer.useNode()
          }
          RuntimeHelpers.setNodeValue(columnPolicy, setMeasurePolicy, composer)
          RuntimeHelpers.setNodeValue(columnLocals, setLocalMap, composer)
          if (composer.inserting || composer.rememberedValue() != columnKeyHash) {
            ComposeHelpers.applyKeyHash(columnKeyHash, composer, columnKeyHash, setKeyHash)
          }
          RuntimeHelpers.setNodeValue(columnMaterialized, setModifier, composer)

          // Falls back to terminalUuid when the name is null.
          val title = dto.name ?: dto.terminalUuid
          val typography = Typographies.local
          Texts.Text(
            title, null, 0L, 0L, null, 0L, null, null, 0L, 0, false, 0, 0,
            (composer.consume(typography) as Typography).titleMedium, composer, 0, 0, 65534,
          )
          composer.startReplaceGroup(1867604646)
          if (label != null) {
            // Locale.ROOT keeps upper-casing independent of the device locale, so "main" becomes
            // "MAIN" everywhere.
            val upper = label.uppercase(Locale.ROOT)
            val labelStyle = (composer.consume(typography) as Typography).labelSmall
            Texts.Text(
              upper, null, PosColors.labelText, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, labelStyle, composer,
              384, 0, 65530,
            )
          }
          composer.end(false)
          // Available options read "Available to activate"; others show unavailableReason, or "Not
          // available" when that is null.
          val availability = if (available) "Available to activate" else dto.unavailableReason ?: "Not available"
          val availabilityStyle = (composer.consume(typography) as Typography).bodySmall
          // The color choice sits in its own group because the ColorScheme is consumed only on the
          // unavailable branch.
          composer.startReplaceGroup(1867619845)
          val availabilityColor =
            if (available) PosColors.availableText else (composer.consume(ColorSchemes.local) as ColorScheme).unavailableText
          composer.end(false)
          Texts.Text(
            availability, null, availabilityColor, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, availabilityStyle,
            composer, 0, 0, 65530,
          )
          // A status shows only for unavailable options whose status is non-null; underscores
          // become spaces, so "A_B" shows as "Status: A B".
          val status = if (available) null else dto.status
          composer.startReplaceGroup(1867625369)
          if (status != null) {
            val statusText = Concat.join("Status: ", status.replace('_', ' '))
            val statusStyle = (composer.consume(typography) as Typography).labelSmall
            Texts.Text(
              statusText, null, PosColors.labelText, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, statusStyle,
              composer, 384, 0, 65530,
            )
          }
          composer.end(false)
          // Closes the column node, then the row node, in reverse order of opening.
          composer.end(true)
          composer.end(true)
        }
      }
    }
    // Both kinds return Unit, as a composable body does.
    return Unit
  }

  /**
   * Option-card constructor: it sets kind 1, the dto as model and the label as extra.
   */
  constructor(active: Boolean, onSelect: Function0<*>, dto: TerminalOptionDto?, label: String?) {
    kind = 1
    this.active = active
    action = onSelect
    model = dto
    extra = label
  }
}
