/*
 * Supplies small pieces of Compose UI for several screens through one function object: each
 * instance pairs a case number with a captured value, and invoking it renders that case's content
 * on the given Composer. The host builds an instance with a caseId and the matching captured
 * object, then calls it with a Composer and a changed mask. invoke either skips the group or runs
 * Content, which casts captured to the type its branch expects and draws the result. The cases
 * cover dialog buttons, a snackbar host, text labels, validation text, toolbar icons, a layout
 * preview and a shift report summary.
 */
package app.checkout

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.unit.dp
import app.catalog.CatalogItem
import app.catalog.CatalogOption
import app.components.ErrorText
import app.components.ReportRow
import app.currency.Currency
import app.dialog.DialogViewModel
import app.form.FieldKind
import app.form.FormField
import app.preferences.DisplayOption
import app.preferences.LayoutStyle
import app.products.ProductEditorComposables
import app.products.ProductEditorViewModel
import app.reports.ReportPeriod
import app.reports.ReportsComposables
import app.ui.reports.ReportsViewModel
import app.sale.PaymentMethod
import app.sale.SplitPart
import app.sync.SyncComposables
import app.sync.SyncViewModel
import app.orders.queue.ModifierOption
import app.tables.Seat
import app.tables.TableTicket
import app.tables.TablesActionLambda
import app.tables.TablesComposables
import app.tables.TablesViewModel
import app.tables.VoidEntry
import app.theme.AccentColor
import app.theme.BlockColor
import app.theme.ErrorState
import app.theme.HeaderColor
import java.util.Locale
import zw.co.intuitone.pos.data.remote.dto.ShiftReportBody

/**
 * caseId selects the branch in Content, and captured must have the type that branch casts to; a
 * mismatch throws ClassCastException during composition. Any caseId without its own branch is read
 * as a shift report.
 */
class ScreenContentLambda(
    val caseId: Int,
    val captured: Any,
) : (Composer, Int) -> Unit {

    /**
     * Built once per instance, so every invoke call reuses the same lambda, which reads caseId and
     * captured from this instance.
     */
    private val content: @Composable () -> Unit = { Content() }

    /**
     * Only the two low bits of changed are tested. For example, changed = 0b0110 masks to 0b10, so
     * a skipping composer skips the group, while changed = 0 always runs the content. The content
     * itself is always called with changed 0.
     */
    override fun invoke(composer: Composer, changed: Int) {
        // Skip when the caller reports unchanged input and composition is skipping.
        if (changed and 0b0011 == 0b0010 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            // A composable lambda compiles to a (Composer, Int) function; run it on this composer.
            @Suppress("UNCHECKED_CAST")
            (content as (Composer, Int) -> Unit)(composer, 0)
        }
    }

    @Composable
    private fun Content() {
        when (caseId) {
        0 -> {
            val viewModel = captured as DialogViewModel
            // remember keyed on viewModel keeps one CheckoutActionLambda while the same viewModel
            // is captured, so onClick keeps its identity across recompositions.
            TextButton(
                onClick = remember(viewModel) { CheckoutActionLambda(viewModel, 1) },
                content = CheckoutComposables.actionContent,
            )
        }
        1 -> {
            SnackbarHost(captured as SnackbarHostState)
        }
        2 -> {
            val currency = captured as Currency
            val code = currency.code
            // A base currency shows only its code; any other currency shows code, " @ " and the
            // rate via toPlainString. For example, code ABC with rate 13.5 gives "ABC @ 13.5".
            Text(if (!currency.isBase) code + " @ " + currency.rate.toPlainString() else code)
        }
        3 -> {
            val viewModel = captured as ProductEditorViewModel
            TextButton(
                onClick = viewModel::dismissDuplicateConfirmation,
                content = ProductEditorComposables.dismissContent,
            )
        }
        4 -> {
            Text((captured as PaymentMethod).name)
        }
        5 -> {
            // Here captured is the screen body, which runs inside the column's ColumnScope so it
            // can use column-only modifiers.
            val body = captured as @Composable ColumnScope.() -> Unit
            Box(Modifier.fillMaxSize().padding(24.dp), contentAlignment = Alignment.Center) {
                // Width is capped at 480 dp inside 24 dp of padding and centred. The column
                // scrolls vertically when its content is taller than the space, and children are
                // spaced 16 dp apart.
                Column(
                    Modifier.widthIn(max = 480.dp).fillMaxWidth().verticalScroll(rememberScrollState()),
                    verticalArrangement = Arrangement.spacedBy(16.dp),
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    body()
                }
            }
        }
        6 -> {
            ErrorText((captured as ErrorState).message)
        }
        7 -> {
            Text("Split " + (captured as SplitPart).number)
        }
        8 -> {
            val viewModel = captured as SyncViewModel
            TextButton(
                onClick = viewModel::dismissSyncMessage,
                content = SyncComposables.dismissContent,
            )
        }
        9 -> {
            // Only an empty value shows the message; a value of two spaces has length 2 and shows
            // nothing.
            if ((captured as FormField).value.length == 0) {
                Text("This field cannot be blank", color = MaterialTheme.colorScheme.error)
            }
        }
        10 -> {
            Text((captured as CatalogItem).title)
        }
        11 -> {
            // Locale.ROOT keeps the lowercasing independent of the device language, so a name A_B
            // always becomes "a b".
            val text = (captured as FieldKind).name.lowercase(Locale.ROOT)
            Text(text.replace('_', ' '))
        }
        12 -> {
            val option = captured as CatalogOption
            Text(option.name + " (" + option.detail + ")")
        }
        13 -> {
            Text((captured as ReportPeriod).label)
        }
        14 -> {
            val viewModel = captured as ReportsViewModel
            // Both buttons are emitted in order, print first, into whatever row or scope the
            // caller places this lambda in.
            IconButton(onClick = viewModel::print, content = ReportsComposables.printIcon)
            IconButton(onClick = viewModel::openFilter, content = ReportsComposables.filterIcon)
        }
        15 -> {
            // For example, a ticket with 3 items reads "Ticket (3)".
            Text("Ticket (" + (captured as TableTicket).items.size + ")")
        }
        16 -> {
            val viewModel = captured as TablesViewModel
            // Same pattern as case 0: the remembered TablesActionLambda stays the same object
            // while viewModel is unchanged.
            TextButton(
                onClick = remember(viewModel) { TablesActionLambda(viewModel, 1) },
                content = TablesComposables.actionContent,
            )
        }
        17 -> {
            Text("Seat ".plus((captured as Seat).number))
        }
        18 -> {
            val option = captured as ModifierOption
            val price = option.price
            // Only positive prices are appended, formatted to two decimals in the default locale.
            // A price of 2.5 gives "Name +2.50", and 0.0 or below gives just the name.
            Text(option.name.plus(if (price > 0.0) String.format(" +%.2f", price) else ""))
        }
        19 -> {
            Text("Void " + (captured as VoidEntry).label)
        }
        20 -> {
            val style = captured as LayoutStyle
            Column(Modifier.fillMaxSize().padding(6.dp)) {
                // Header bar shared by every style, 16 dp tall with rounded corners.
                Box(Modifier.fillMaxWidth().height(16.dp).background(HeaderColor, RoundedCornerShape(3.dp)))
                Spacer(Modifier.height(4.dp))
                // Placeholder preview drawn for each layout style.
                when (style.ordinal) {
                    // Branches on ordinal, so the preview follows LayoutStyle's declaration order,
                    // and reordering the enum would swap the previews. Ordinal 0 draws 4 rows of 3
                    // cards, each a 6 dp accent strip over an 18 dp block.
                    0 -> repeat(4) {
                        Row(
                            Modifier.fillMaxWidth().padding(vertical = 1.dp),
                            horizontalArrangement = Arrangement.spacedBy(3.dp),
                        ) {
                            repeat(3) {
                                Column(Modifier.weight(1f)) {
                                    Box(Modifier.fillMaxWidth().height(6.dp).background(AccentColor, RectangleShape))
                                    Box(Modifier.fillMaxWidth().height(18.dp).background(BlockColor, RectangleShape))
                                }
                            }
                        }
                    }
                    // Ordinal 1 draws 9 list rows, each an 8 dp accent dot beside a 6 dp bar
                    // filling the remaining width.
                    1 -> repeat(9) {
                        Row(
                            Modifier.fillMaxWidth().padding(vertical = 2.dp),
                            horizontalArrangement = Arrangement.spacedBy(3.dp),
                            verticalAlignment = Alignment.CenterVertically,
                        ) {
                            Box(Modifier.size(8.dp).background(AccentColor, CircleShape))
                            Box(Modifier.weight(1f).height(6.dp).background(BlockColor, RectangleShape))
                        }
                    }
                    // Ordinal 2 draws a grid of 6 rows by 4 columns of 10 dp tiles.
                    2 -> repeat(6) {
                        Row(
                            Modifier.fillMaxWidth().padding(vertical = 1.dp),
                            horizontalArrangement = Arrangement.spacedBy(2.dp),
                        ) {
                            repeat(4) {
                                Box(Modifier.weight(1f).height(10.dp).background(BlockColor, RectangleShape))
                            }
                        }
                    }
                    else -> throw NoWhenBranchMatchedException()
                }
            }
        }
        21 -> {
            Text((captured as DisplayOption).label)
        }
        else -> {
            // Reached for every caseId not matched above, so captured must then be a
            // ShiftReportBody.
            val body = captured as ShiftReportBody
            // Null fields show the same fallback string. shiftNumber is converted with toString
            // after the fallback is applied, so both the number and the fallback work.
            ReportRow("Shift #", (body.shiftNumber ?: "\u2014").toString())
            ReportRow("Terminal", body.terminalName ?: "\u2014")
            ReportRow("Operator", body.operatorName ?: "\u2014")
            ReportRow("Opened", body.openedAt ?: "\u2014")
            // A null closedAt reads "Still open" instead of the fallback, which marks a shift that
            // has not been closed.
            ReportRow("Closed", body.closedAt ?: "Still open")
        }
        }
    }
}
