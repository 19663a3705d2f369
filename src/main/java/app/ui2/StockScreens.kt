/*
 * Compose screens for stock documents: a list screen per document type, a single-document view,
 * and the form fields that change with the type. Each screen collects a view model flow for its
 * state and sends user choices back through view model calls, so the view model keeps selection
 * and loaded data. Each screen first starts loading or tab selection in a LaunchedEffect and then
 * renders whatever state the flow holds. The first frames can therefore show state from before
 * that call.
 */
package app.ui2

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material3.FloatingActionButton
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import app.forms.AppColors
import app.forms.FormComponents
import app.inventory.InventoryUiState
import app.inventory.PaymentViewModel
import app.inventory.StockMovementViewModel
import app.inventory.TransferDirection
import app.model.DocumentType

object StockScreens {

    @JvmStatic
    @Composable
    fun SelectableRow(label: String, selected: Boolean, onClick: () -> Unit) {
        // Selected rows use the primary colour with no tonal elevation, while unselected ones use
        // p2.q_2.c with 1.dp of elevation. Either value goes through toULong into the packed Color
        // constructor.
        Surface(
            modifier = Modifier.clickable(onClick = onClick),
            shape = MaterialTheme.shapes.small,
            color = Color((if (selected) AppColors.primary else p2.q_2.c).toULong()),
            tonalElevation = if (selected) 0.dp else 1.dp,
        ) {
            Box(Modifier.padding(16.dp), contentAlignment = Alignment.CenterStart) {
                Text(
                    label,
                    fontSize = 14.sp,
                    fontWeight = if (selected) FontWeight.SemiBold else FontWeight.Normal,
                )
            }
        }
    }

    // The compiled-form call (kind, id, onBack, view model, composer, changed) that
    // app.inventory.SwitchableContentLambda makes.
    @JvmStatic
    fun TransactionScreen(
        kind: DocumentType, id: Long, onBack: () -> Unit, viewModel: PaymentViewModel,
        composer: androidx.compose.runtime.Composer, changed: Int,
    ) = app.runtime.composeIn(composer, changed) { TransactionScreen(kind, id, onBack, viewModel) }

    /**
     * Loads the document once for each distinct kind and id pair, since LaunchedEffect restarts
     * only when a key changes. It then renders whatever detail the view model currently exposes.
     */
    @Composable
    fun TransactionScreen(
        kind: DocumentType, id: Long, onBack: () -> Unit,
        viewModel: PaymentViewModel = hiltViewModel(),
    ) {
        LaunchedEffect(kind, id) { viewModel.load(kind, id) }
        val ui by viewModel.stateFlow.collectAsState()
        val detail = ui.detail
        // Once detail has loaded, the title gains the document number in parentheses, so a number
        // 42 yields the suffix " (42)". Before that the suffix is empty.
        val title = detail?.document?.number?.let { " ($it)" } ?: ""
        // DocActions is given detail as it stands, which is null until loading has filled it in.
        ScreenScaffold("${kind.displayName()} View$title", onBack, floatingActionButton = {
            DocActions(detail, viewModel)
        }) {
            MovementDocPane(ui, viewModel, kind)
        }
    }

    /**
     * Lists documents of the view model's current type. The kind parameter only moves the view
     * model to that tab, and the shown type is always read back from ui.kind.
     */
    @JvmStatic
    @Composable
    fun DocumentListScreen(
        onBack: () -> Unit,
        onOpenDoc: (DocumentType, Long) -> Unit,
        onCreate: (DocumentType) -> Unit,
        onSecondaryAction: (() -> Unit)?,
        kind: DocumentType? = null,
        viewModel: StockMovementViewModel = hiltViewModel(),
    ) {
        val ui by viewModel.uiState.collectAsState()

        // Switch the list to the requested document type when one is passed in
        LaunchedEffect(kind) {
            // A null kind leaves the view model on whichever tab it already holds.
            if (kind != null) {
                viewModel.onTabSelected(kind)
            }
        }

        // This when has no else branch, so it must cover every DocumentType. A new constant will
        // not compile until it gets a title here.
        val title = when (ui.kind) {
            DocumentType.GRN -> "Goods received note"
            DocumentType.STOCK_ADJUSTMENT -> "Stock adjustments"
            DocumentType.TRANSFER -> "Transfer of goods"
            DocumentType.PURCHASE_ORDER -> "Purchase orders"
        }

        // The add button reads ui.kind at click time, so it creates a document of the tab shown
        // then, not of the kind parameter.
        ScreenScaffold(title, onBack, floatingActionButton = {
            FloatingActionButton(onClick = { onCreate(ui.kind) }) {
                Icon(Icons.Default.Add, "Add")
            }
        }) {
            DocumentList(ui, viewModel, onOpenDoc)
        }
    }

    /**
     * Picks the extra input for the current type. GRN and purchase orders choose a supplier,
     * adjustments choose one of three fixed types, and transfers choose a location and a
     * direction.
     */
    @Composable
    fun TypeSpecificFields(state: InventoryUiState, viewModel: StockMovementViewModel) {
        when (state.kind) {
            DocumentType.GRN, DocumentType.PURCHASE_ORDER -> FormComponents.Dropdown(
                "Select supplier", state.selectedSupplier, state.suppliers,
                { id, name -> viewModel.selectSupplier(id, name) },
            )
            // The ids 1, 2 and 3 are fixed here and are what selectAdjustmentType receives, so
            // choosing "Add" passes 2.
            DocumentType.STOCK_ADJUSTMENT -> FormComponents.Dropdown(
                "Select type", state.selectedAdjustmentType,
                listOf(1L to "Reduce", 2L to "Add", 3L to "Override"),
                { id, name -> viewModel.selectAdjustmentType(id, name) },
            )
            DocumentType.TRANSFER -> {
                Column(Modifier.fillMaxWidth().padding(bottom = 4.dp)) {
                    FormComponents.Dropdown(
                        "Select location", state.selectedLocation, state.locations,
                        { id, name -> viewModel.selectLocation(id, name) },
                    )
                    Row(Modifier.fillMaxWidth().padding(top = 8.dp), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                        // Each row is highlighted only when state.direction equals its own value.
                        // Clicking calls updateDirection, and the highlight moves once the new
                        // state is collected.
                        SelectableRow("Incoming", state.direction == TransferDirection.IN, { viewModel.updateDirection(TransferDirection.IN) })
                        SelectableRow("Outgoing", state.direction == TransferDirection.OUT, { viewModel.updateDirection(TransferDirection.OUT) })
                    }
                }
            }
        }
    }
}
