package app.coroutine

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.model.SaleHistoryDetail
import app.model.lines
import app.model.quantity
import app.model.unitPrice
import app.ui.theme.AppColors
import app.ui2.MoneyFormat
import app.ui2.PhaseContent
import app.ui3.EmailIcon
import app.ui3.ShareIcon

/**
 * The sale detail screen's bar actions ([ReceiptContent]): Return while some line of [receipt] can
 * still be returned (not on a return itself), and a menu ([menuState] its expanded flag) to
 * reprint, email or share the receipt.
 */
@Composable
fun ReceiptActions(
    receipt: SaleHistoryDetail?,
    onRefund: (String) -> Unit,
    receiptId: Long,
    menuState: MutableState<Any?>,
    viewModel: ReceiptViewModel,
) {
    val onReturn: (Any?) -> Any? = { id -> onRefund(id as String) }
    // Return hands on the shown sale's own id.
    ReceiptContent(receipt, onReturn, receipt?.id ?: receiptId, menuState, viewModel)(currentComposer, 0)
}

/** The receipt menu's items: reprint, email and share ([ReceiptShareAction]). */
@Composable
fun ReceiptMenuItems(viewModel: ReceiptViewModel, menuState: MutableState<Any?>) {
    DropdownMenuItem(text = { Text("Reprint receipt") }, onClick = { ReceiptShareAction(viewModel, menuState, 0)() })
    DropdownMenuItem(
        text = { Text("Email receipt") },
        onClick = { ReceiptShareAction(viewModel, menuState, 1)() },
        leadingIcon = { Icon(EmailIcon, null) },
    )
    DropdownMenuItem(
        text = { Text("Share receipt") },
        onClick = { ReceiptShareAction(viewModel, menuState, 2)() },
        leadingIcon = { Icon(ShareIcon, null) },
    )
}

/**
 * The sale detail screen's body: the last action's answer, then the loading, offline or error
 * state until [sale] is there, then its summary ([ReceiptScreenContent]) and its lines.
 */
@Composable
fun ReceiptScreenContent(sale: SaleHistoryDetail?, viewModel: ReceiptViewModel, state: SaleDetailUiState, currencySymbol: String) {
    val uiState = rememberUpdatedState(state)
    Column(modifier = Modifier.fillMaxSize()) {
        state.actionMessage?.let { message ->
            Text(
                message,
                modifier = Modifier.fillMaxWidth().padding(16.dp),
                color = if (state.actionIsError) MaterialTheme.colorScheme.error else AppColors.TextPrimary,
                style = MaterialTheme.typography.bodyMedium,
            )
        }
        if (sale == null) {
            PhaseContent(state.phase, sale, viewModel::retry) {}
        } else {
            ReceiptScreenContent(sale, viewModel, uiState, currencySymbol)(Modifier)
            for (line in sale.lines) {
                Row(modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 6.dp)) {
                    Text(
                        line.name + "\n" + MoneyFormat.formatAmount(currencySymbol, line.unitPrice),
                        modifier = Modifier.weight(1f),
                        style = MaterialTheme.typography.bodyMedium,
                    )
                    Text(
                        MoneyFormat.formatQuantity(line.quantity),
                        modifier = Modifier.weight(0.3f),
                        textAlign = TextAlign.Center,
                        style = MaterialTheme.typography.bodyMedium,
                    )
                    Text(
                        MoneyFormat.formatAmount("", line.lineTotal),
                        modifier = Modifier.weight(0.5f),
                        textAlign = TextAlign.End,
                        style = MaterialTheme.typography.bodyMedium,
                    )
                }
            }
        }
    }
}
