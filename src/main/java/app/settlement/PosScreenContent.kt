/*
 * Draws the small content bodies of several screens from one class. invoke picks a body by
 * caseIndex, casts its three arguments to a scope, a Composer and an Int of change flags, and
 * reads the shared state, casting its value to the type that body expects. The bodies range from
 * button labels chosen by one flag (save, charge, refresh, connect, clock in or out) to a credit
 * outstanding total, a device diagnostics column and a printer details card. Each body first
 * checks the flags and may skip its drawing. The larger bodies open nested layout nodes through a
 * fixed call sequence whose opening and closing calls must stay matched and in order.
 */
package app.settlement

import androidx.compose.foundation.layout.LayoutWeightElement
import app.common.ComposeUtils
import app.diagnostics.DiagnosticsUiState
import app.forms.AppColors
import app.orders.queue.WaiterUiState
import app.pos.ui.PosHomeUiState
import app.printer.PrinterSetupUiState
import app.printer.connect.PrinterConnectUiState
import printer.ConnectionType
import printer.PrinterConfig
import app.ui.editor.ComboEditorUiState
import app.ui.editor.VariationEditorUiState
import app.ui2.LabeledValue
import app.ui3.TitleSubtitle
import app.ui3.printerIcon
import java.math.RoundingMode
import java.util.Locale
import w1.W
import w1.B
import w1.R
import w1.L
import w1.p
import w1.k
import w1.a0
import w1.l
import w1.k0
import w1.m
import w1.O
import w1.P
import t1.a
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.Typography
import androidx.compose.material3.ColorScheme
import androidx.compose.runtime.Composer

/**
 * Composable content lambdas of several screens merged into one class; [caseIndex] selects the body.
 */
class PosScreenContent(
    @JvmField val state: androidx.compose.runtime.State<*>,
    @JvmField val caseIndex: Int,
) : Function3<Any?, Any?, Any?, Any> {
    /**
     * The caseIndex given at construction fixes, for every call, which body runs and which type
     * state.value is cast to. A caseIndex paired with state of a different type throws
     * ClassCastException at the first read, and so does a first argument of the wrong scope type.
     * The scope value is cast but never used by any body.
     */
    override fun invoke(first: Any?, second: Any?, third: Any?): Any {
        when (caseIndex) {
            0 -> { val scope = first as LazyItemScope; val composer = second as Composer; val changed = (third as Number).toInt()
        // The body is drawn unless the flags masked with 0x11 equal 16 and composer.B() returns
        // true, in which case only composer.R() runs. For example, changed = 16 gives 16 and 0x11
        // = 16, so it depends on B(); changed = 17 gives 17, and the body always runs. Every case
        // below repeats this guard.
        if (((changed and 0x11) == 16) && composer.B()) {
            composer.R()
        } else {
            val currencySymbol = (state.value as CreditUiState).currencySymbol
            // The balances of all invoices are summed, so an empty list yields 0 and the label
            // shows the symbol followed by "0.00".
            val totalOutstanding = (state.value as CreditUiState).invoices.sumOf { receipt -> receipt.balance }
            // The total is rounded to two places with HALF_UP, then grouped by the Locale.US
            // pattern. Balances of 1200.25 and 34.125 sum to 1234.375, round to 1234.38, and
            // format as "1,234.38". The currency symbol is prepended with no space.
            val amount = String.format(Locale.US, "%,.2f", totalOutstanding.toBigDecimal().setScale(2, RoundingMode.HALF_UP))
            LabeledValue("Total outstanding", currencySymbol + amount, true, composer, 390, 0)
            val message = (state.value as CreditUiState).message
            // The message line appears only when a message exists, in the labelSmall text style; a
            // null message adds nothing below the total.
            if (message != null) {
                val messageStyle = (composer.k(t1.e8_2.a) as Typography).labelSmall
                t1.w7.b(message, null, (composer.k(t1.c1_2.a) as ColorScheme).a, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, messageStyle, composer, 0, 0, 65530)
            }
        }
         }
            // Device diagnostics column; same skip guard as the first case.
            1 -> { val scope = first as LazyItemScope; val composer = second as Composer; val changed = (third as Number).toInt()
        if (((changed and 0x11) == 16) && composer.B()) {
            composer.R()
        } else {
            val contentModifier = androidx.compose.foundation.layout.a_2.n(androidx.compose.foundation.layout.c_2.a, 0f, 12f, 0f, 0f, 13)
            val measurePolicy = b1.u_2.a(b1.j_2.g(4f), i2.c_2.m, composer, 6)
            // The composite key hash is captured before the node is opened, so that after setup it
            // can be compared with composer.L().
            val currentCompositeKeyHash = composer.P
            val compositionLocalMap = composer.m()
            val modifier = i2.a_2.c(contentModifier, composer)
            val factory = g3.j_2.b
            // A node is opened here, and the measure policy, local map, key hash and modifier are
            // then applied through w1.b_2.r in that order. The matching composer.p(true) at the
            // end of this case closes the node. The same sequence recurs in the later layout
            // cases.
            composer.a0()
            if (composer.O) { composer.l(factory) } else { composer.k0() }
            val setMeasurePolicy = g3.j_2.e
            w1.b_2.r(measurePolicy, setMeasurePolicy, composer)
            val setLocalMap = g3.j_2.d
            w1.b_2.r(compositionLocalMap, setLocalMap, composer)
            val setCompositeKeyHash = g3.j_2.f
            // The hash setter runs only when composer.O is true or composer.L() differs from the
            // captured hash; otherwise the stored value is left alone.
            if (composer.O || (composer.L() != currentCompositeKeyHash)) { ComposeUtils.updateCompositeKeyHash(currentCompositeKeyHash, composer, currentCompositeKeyHash, setCompositeKeyHash) }
            val setModifier = g3.j_2.c
            w1.b_2.r(modifier, setModifier, composer)
            val typographyLocal = t1.e8_2.a
            t1.w7.b("Device", null, 0L, 0L, v3.k_2.N, 0L, null, null, 0L, 0, false, 0, 0, (composer.k(typographyLocal) as Typography).titleMedium, composer, 196614, 0, 65502)
            val appVersion = (state.value as DiagnosticsUiState).appVersion
            val flavor = (state.value as DiagnosticsUiState).flavor
            val databaseVersion = (state.value as DiagnosticsUiState).databaseVersion
            // The version line joins app version, flavor and database version with middle-dot
            // separators, so all three always appear, even when one is empty.
            t1.w7.b("TILLPOINT $appVersion · $flavor · DB $databaseVersion", null, 0L, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070)
            val businessName = (state.value as DiagnosticsUiState).businessName
            // Each W call with a constant here is matched by a p(false) right after its optional
            // line. Removing either half of a pair leaves them unbalanced.
            composer.W(-93557250)
            if (businessName != null) {
                t1.w7.b("Business: $businessName", null, 0L, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070)
            }
            composer.p(false)
            val terminalName = (state.value as DiagnosticsUiState).terminalName
            // A null terminal name prints "Terminal: Not activated" rather than omitting the line,
            // unlike the business, terminal ID and device ID lines, which vanish when null.
            t1.w7.b("Terminal: " + (terminalName ?: "Not activated"), null, 0L, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070)
            val terminalUuid = (state.value as DiagnosticsUiState).terminalUuid
            composer.W(-93552627)
            if (terminalUuid != null) {
                // Terminal and device IDs use bodySmall, while the other lines keep the default
                // style because null is passed.
                t1.w7.b("Terminal ID: $terminalUuid", null, 0L, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, (composer.k(typographyLocal) as Typography).bodySmall, composer, 0, 0, 65534)
            }
            composer.p(false)
            val deviceUuid = (state.value as DiagnosticsUiState).deviceUuid
            composer.W(-93549045)
            if (deviceUuid != null) {
                t1.w7.b("Device ID: $deviceUuid", null, 0L, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, (composer.k(typographyLocal) as Typography).bodySmall, composer, 0, 0, 65534)
            }
            composer.p(false)
            val operatorName = (state.value as DiagnosticsUiState).operatorName
            // A null operator prints "Operator: Locked / no operator".
            t1.w7.b("Operator: " + (operatorName ?: "Locked / no operator"), null, 0L, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070)
            t1.w7.b("Printer: ${(state.value as DiagnosticsUiState).printerSummary}", null, 0L, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070)
            // Closes the column node opened at the start of this case.
            composer.p(true)
        }
         }
            2 -> { val scope = first as RowScope; val composer = second as Composer; val changed = (third as Number).toInt()
        if (((changed and 0x11) == 16) && composer.B()) {
            composer.R()
        } else {
            // Any cart count above zero labels the button "SAVE". A count of zero or less labels
            // it "OPEN ORDERS".
            val label = if ((state.value as PosHomeUiState).cartCount > 0) "SAVE" else "OPEN ORDERS"
            val labelStyle = (composer.k(t1.e8_2.a) as Typography).titleMedium
            t1.w7.b(label, null, 0L, 0L, v3.k_2.M, 0L, null, null, 0L, 0, false, 0, 0, labelStyle, composer, 196608, 0, 65502)
        }
         }
            3 -> { val scope = first as RowScope; val composer = second as Composer; val changed = (third as Number).toInt()
        if (((changed and 0x11) == 16) && composer.B()) {
            composer.R()
        } else {
            val measurePolicy = b1.u_2.a(b1.j_2.c, i2.c_2.n, composer, 48)
            val currentCompositeKeyHash = composer.P
            val compositionLocalMap = composer.m()
            // This row's modifier comes from i2.o_2.a directly, with no extra padding setup as in
            // the diagnostics column.
            val modifier = i2.a_2.c(i2.o_2.a, composer)
            val factory = g3.j_2.b
            composer.a0()
            if (composer.O) { composer.l(factory) } else { composer.k0() }
            val setMeasurePolicy = g3.j_2.e
            w1.b_2.r(measurePolicy, setMeasurePolicy, composer)
            val setLocalMap = g3.j_2.d
            w1.b_2.r(compositionLocalMap, setLocalMap, composer)
            val setCompositeKeyHash = g3.j_2.f
            if (composer.O || (composer.L() != currentCompositeKeyHash)) { ComposeUtils.updateCompositeKeyHash(currentCompositeKeyHash, composer, currentCompositeKeyHash, setCompositeKeyHash) }
            val setModifier = g3.j_2.c
            w1.b_2.r(modifier, setModifier, composer)
            val typographyLocal = t1.e8_2.a
            t1.w7.b("CHARGE", null, 0L, 0L, v3.k_2.M, 0L, null, null, 0L, 0, false, 0, 0, (composer.k(typographyLocal) as Typography).titleMedium, composer, 196614, 0, 65502)
            // The cart total is shown exactly as the state holds it; no formatting or currency
            // handling happens here.
            t1.w7.b((state.value as PosHomeUiState).cartTotal, null, 0L, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, (composer.k(typographyLocal) as Typography).titleMedium, composer, 0, 0, 65534)
            composer.p(true)
        }
         }
            4 -> { val scope = first as RowScope; val composer = second as Composer; val changed = (third as Number).toInt()
        if (((changed and 0x11) == 16) && composer.B()) {
            composer.R()
        } else {
            // While the catalog is not ready the label reads "Updating products...", otherwise
            // "Refresh products".
            t1.w7.b(if (!(state.value as PosHomeUiState).catalogReady) "Updating products..." else "Refresh products", null, 0L, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070)
        }
         }
            5 -> { val scope = first as RowScope; val composer = second as Composer; val changed = (third as Number).toInt()
        if (((changed and 0x11) == 16) && composer.B()) {
            composer.R()
        } else {
            // The saving flag swaps the label to "SAVING…" for as long as it stays true.
            t1.w7.b(if ((state.value as ComboEditorUiState).saving) "SAVING…" else "SAVE COMBO", null, 0L, 0L, v3.k_2.N, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 196608, 0, 131038)
        }
         }
            6 -> { val scope = first as RowScope; val composer = second as Composer; val changed = (third as Number).toInt()
        if (((changed and 0x11) == 16) && composer.B()) {
            composer.R()
        } else {
            // Same pattern as the combo save label, driven by the variation editor's saving flag.
            t1.w7.b(if ((state.value as VariationEditorUiState).saving) "SAVING…" else "SAVE VARIATIONS", null, 0L, 0L, v3.k_2.N, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 196608, 0, 131038)
        }
         }
            7 -> { val scope = first as RowScope; val composer = second as Composer; val changed = (third as Number).toInt()
        if (((changed and 0x11) == 16) && composer.B()) {
            composer.R()
        } else if ((state.value as WaiterUiState).pending > 0) {
            t1.w7.b("${(state.value as WaiterUiState).pending} queued", androidx.compose.foundation.layout.a_2.n(i2.o_2.a, 0f, 0f, 12f, 0f, 11), p2.e0_2.d(4290007817L), 0L, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 432, 0, 131064)
        }
         }
            8 -> { val scope = first as ColumnScope; val composer = second as Composer; val changed = (third as Number).toInt()
        if (((changed and 0x11) == 16) && composer.B()) {
            composer.R()
        } else {
            val contentModifier = androidx.compose.foundation.layout.a_2.k(androidx.compose.foundation.layout.c_2.a, 18f)
            // The value 12f is reused below for both the column's measure policy and the icon
            // box's corner shape argument, so changing it changes both.
            val spacing = 12f
            val measurePolicy = b1.u_2.a(b1.j_2.g(spacing), i2.c_2.m, composer, 6)
            val currentCompositeKeyHash = composer.P
            val compositionLocalMap = composer.m()
            val modifier = i2.a_2.c(contentModifier, composer)
            val factory = g3.j_2.b
            composer.a0()
            if (composer.O) { composer.l(factory) } else { composer.k0() }
            val setMeasurePolicy = g3.j_2.e
            w1.b_2.r(measurePolicy, setMeasurePolicy, composer)
            val setLocalMap = g3.j_2.d
            w1.b_2.r(compositionLocalMap, setLocalMap, composer)
            val setCompositeKeyHash = g3.j_2.f
            if (composer.O || (composer.L() != currentCompositeKeyHash)) { ComposeUtils.updateCompositeKeyHash(currentCompositeKeyHash, composer, currentCompositeKeyHash, setCompositeKeyHash) }
            val setModifier = g3.j_2.c
            w1.b_2.r(modifier, setModifier, composer)
            // Header row: icon box, name column and status dot
            val rowMeasurePolicy = b1.b1_2.a(b1.j_2.g(14f), i2.c_2.k, composer, 54)
            // The row node follows the same open sequence, reusing the factory and setters read
            // for the outer column.
            val rowCompositeKeyHash = composer.P
            val rowLocalMap = composer.m()
            val rowModifier = i2.a_2.c(i2.o_2.a, composer)
            composer.a0()
            if (composer.O) { composer.l(factory) } else { composer.k0() }
            w1.b_2.r(rowMeasurePolicy, setMeasurePolicy, composer)
            w1.b_2.r(rowLocalMap, setLocalMap, composer)
            if (composer.O || (composer.L() != rowCompositeKeyHash)) { ComposeUtils.updateCompositeKeyHash(rowCompositeKeyHash, composer, rowCompositeKeyHash, setCompositeKeyHash) }
            w1.b_2.r(rowModifier, setModifier, composer)
            // A 48f square with the accent container colour holds the printer icon, tinted with
            // the accent colour.
            val iconBoxModifier = androidx.compose.foundation.a_2.a(androidx.compose.foundation.layout.c_2.m(i2.o_2.a, 48f), AppColors.accentContainer, i1.f_2.a(spacing))
            val boxMeasurePolicy = b1.q_2.d(i2.c_2.e, false)
            val boxCompositeKeyHash = composer.P
            val boxLocalMap = composer.m()
            val boxModifier = i2.a_2.c(iconBoxModifier, composer)
            composer.a0()
            if (composer.O) { composer.l(factory) } else { composer.k0() }
            w1.b_2.r(boxMeasurePolicy, setMeasurePolicy, composer)
            w1.b_2.r(boxLocalMap, setLocalMap, composer)
            if (composer.O || (composer.L() != boxCompositeKeyHash)) { ComposeUtils.updateCompositeKeyHash(boxCompositeKeyHash, composer, boxCompositeKeyHash, setCompositeKeyHash) }
            w1.b_2.r(boxModifier, setModifier, composer)
            t1.p4.b(printerIcon(), null, null, AppColors.accent, composer, 3120, 4)
            // Closes the icon box node; the row stays open for the name column and the dot.
            composer.p(true)
            if (!(1.0f > 0.0)) {
                c1.a_2.a("invalid weight; must be greater than zero")
            }
            // Weight 1 with fill set lets the name column take the row width that is left after
            // the icon box and the status dot.
            val weightElement = LayoutWeightElement(1.0f, true)
            val nameMeasurePolicy = b1.u_2.a(b1.j_2.c, i2.c_2.m, composer, 0)
            val nameCompositeKeyHash = composer.P
            val nameLocalMap = composer.m()
            val nameModifier = i2.a_2.c(weightElement, composer)
            composer.a0()
            if (composer.O) { composer.l(factory) } else { composer.k0() }
            w1.b_2.r(nameMeasurePolicy, setMeasurePolicy, composer)
            w1.b_2.r(nameLocalMap, setLocalMap, composer)
            if (composer.O || (composer.L() != nameCompositeKeyHash)) { ComposeUtils.updateCompositeKeyHash(nameCompositeKeyHash, composer, nameCompositeKeyHash, setCompositeKeyHash) }
            w1.b_2.r(nameModifier, setModifier, composer)
            // The state must hold a non-null PrinterConfig. Every read in this case uses !!, so a
            // null value throws NullPointerException as soon as the name is read.
            val printerName = (state.value as PrinterConfig?)!!.nameText
            val typographyLocal = t1.e8_2.a
            val nameStyle = (composer.k(typographyLocal) as Typography).titleMedium
            t1.w7.b(printerName, null, 0L, 0L, v3.k_2.N, 0L, null, null, 0L, 0, false, 0, 0, nameStyle, composer, 196608, 0, 65502)
            val captionStyle = (composer.k(typographyLocal) as Typography).bodySmall
            // A fixed "Receipt printer" caption sits under the name in the secondary text colour.
            t1.w7.b("Receipt printer", null, AppColors.textSecondary, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, captionStyle, composer, 390, 0, 65530)
            composer.p(true)
            b1.q_2.a(androidx.compose.foundation.a_2.a(androidx.compose.foundation.layout.c_2.m(i2.o_2.a, 10f), AppColors.statusDot, i1.f_2.a), composer, 0)
            // The first p(true) closes the name column and this one closes the header row, leaving
            // only the outer column open.
            composer.p(true)
            t1.a6_2.g(null, 0f, AppColors.divider, composer, 384, 3)
            // The transport enum name is turned into a label: a name such as ABC_DEF becomes
            // "abc_def", then "abc def", then "Abc def". Locale.ROOT keeps both case changes the
            // same on every device locale.
            val connection = (state.value as PrinterConfig?)!!.transportType.name.lowercase(Locale.ROOT).replace('_', ' ').replaceFirstChar { it.uppercase(Locale.ROOT) }
            TitleSubtitle("Connection", connection, composer, 6)
            // An empty or whitespace-only address shows "Not specified".
            TitleSubtitle("Address", (state.value as PrinterConfig?)!!.addressText.ifBlank { "Not specified" }, composer, 6)
            TitleSubtitle("Paper", (state.value as PrinterConfig?)!!.paperWidthText, composer, 6)
            TitleSubtitle("Auto print", if ((state.value as PrinterConfig?)!!.isAutoPrint) "Enabled" else "Disabled", composer, 6)
            // Closes the outer column, the last of the four nodes opened in this case.
            composer.p(true)
        }
         }
            9 -> { val scope = first as RowScope; val composer = second as Composer; val changed = (third as Number).toInt()
        if (((changed and 0x11) == 16) && composer.B()) {
            composer.R()
        } else {
            // A saved printer switches the label from "Set up printer" to "Change / test printer".
            t1.w7.b(if ((state.value as PrinterSetupUiState).savedPrinter != null) "Change / test printer" else "Set up printer", null, 0L, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070)
        }
         }
            10 -> { val scope = first as RowScope; val composer = second as Composer; val changed = (third as Number).toInt()
        if (((changed and 0x11) == 16) && composer.B()) {
            composer.R()
        } else {
            // Only BLUETOOTH gives the Bluetooth label; every other connection type shows "Reload
            // USB devices".
            t1.w7.b(if ((state.value as PrinterConnectUiState).connectionType == ConnectionType.BLUETOOTH) "Grant Bluetooth & reload" else "Reload USB devices", null, 0L, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070)
        }
         }
            11 -> { val scope = first as RowScope; val composer = second as Composer; val changed = (third as Number).toInt()
        if (((changed and 0x11) == 16) && composer.B()) {
            composer.R()
        } else {
            composer.W(179789014)
            // While connecting is true, an extra t1.w5_2 element is placed ahead of the "Connect"
            // label inside the W/p(false) pair. Otherwise only the label is drawn.
            if ((state.value as PrinterConnectUiState).connecting) {
                t1.w5_2.a(androidx.compose.foundation.layout.a_2.n(i2.o_2.a, 0f, 0f, 8f, 0f, 11), 0L, 2f, 0L, 0, composer, 390, 26)
            }
            composer.p(false)
            t1.w7.b("Connect", null, 0L, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 131070)
        }
         }
            12 -> { val scope = first as RowScope; val composer = second as Composer; val changed = (third as Number).toInt()
        if (((changed and 0x11) == 16) && composer.B()) {
            composer.R()
        } else {
            composer.W(-1125171689)
            // Same layout as the connect label, shown while testing is true and placed before
            // "Test print".
            if ((state.value as PrinterConnectUiState).testing) {
                t1.w5_2.a(androidx.compose.foundation.layout.a_2.n(i2.o_2.a, 0f, 0f, 8f, 0f, 11), 0L, 2f, 0L, 0, composer, 390, 26)
            }
            composer.p(false)
            t1.w7.b("Test print", null, 0L, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 131070)
        }
         }
            else -> { val scope = first as RowScope; val composer = second as Composer; val changed = (third as Number).toInt()
        if (((changed and 0x11) == 16) && composer.B()) {
            composer.R()
        } else {
            // Every caseIndex not matched above, including negative values, lands here and casts
            // the state to String?. A non-null value shows "CLOCK OUT" and null shows "CLOCK IN".
            // A value of any other type throws ClassCastException.
            t1.w7.b(if ((state.value as String?) != null) "CLOCK OUT" else "CLOCK IN", null, 0L, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070)
        }
         }
        }
        // Every branch ends in Unit, which is returned whether or not the body was drawn.
        return Unit
    }
}
