/*
 * Draws the split sheet: a top bar whose Done waits for the balance to reach zero, and a body
 * where the cashier picks a payment count and fills one row per payment. The caller owns the row
 * list and the count as MutableState. Each edit goes through a small function object built with
 * the row's index, so it can replace that row inside splitRows. onPay receives a method, an amount
 * and an optional reference. The caller's remaining amount then drives the heading, Done and the
 * balance note.
 */
@file:OptIn(ExperimentalMaterial3Api::class)

package app.checkout2

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import app.db.PaymentMethodCacheEntity
import app.ui.theme.AppColors
import java.math.BigDecimal
import java.math.RoundingMode
import java.util.Locale

// The parts of the split sheet (app.ui2.showPaymentSheet): its background, its top bar and its
// rows, which are stepped, edited and paid through StepLambda, ResetLambda, ProductCacheLoader and
// SaveLambda.

/** The sheet's background: the app's screen background. */
val bg4: Color get() = AppColors.background

/** The sheet's top bar: Back leaves it; Done closes it once nothing is left to pay. */
@Composable
fun ScreenContent(onBack: () -> Unit, onDone: () -> Unit, remaining: BigDecimal) {
    // Done is enabled at zero or below, so an overpaid balance, say remaining -5, still lets the
    // sheet close.
    TopAppBar(
        title = { Text("Split payment") },
        navigationIcon = { IconButton(onClick = onBack) { PaymentScreenContent.defaultBackButton() } },
        actions = { TextButton(onClick = onDone, enabled = remaining.signum() <= 0) { Text("Done") } },
    )
}

/**
 * What is left to pay, the number of payments (one to ten) and one row per payment: its method,
 * its amount, a card's reference, and Pay, which hands the row to [onPay] and marks it paid.
 */
@Composable
fun OrderScreen(
    padding: PaddingValues,
    currency: String,
    remaining: BigDecimal,
    activeMethods: List<PaymentMethodCacheEntity>,
    splitCount: MutableState<Int>,
    splitRows: MutableState<List<SplitRow>>,
    onPay: (PaymentMethodCacheEntity, BigDecimal, String?) -> Unit,
) {
    Column(
        Modifier.fillMaxSize().padding(padding).verticalScroll(rememberScrollState()).padding(16.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // A negative remaining shows as 0.00. Other amounts show with two decimals, rounded half
        // up, with US grouping: 1234.565 shows as 1,234.57.
        Text(
            currency + " " + String.format(Locale.US, "%,.2f", remaining.max(BigDecimal.ZERO).setScale(2, RoundingMode.HALF_UP)),
            style = MaterialTheme.typography.displaySmall,
        )
        Text("Remaining", style = MaterialTheme.typography.bodyMedium)
        Row(
            Modifier.padding(vertical = 24.dp),
            horizontalArrangement = Arrangement.spacedBy(24.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Both steppers are rebuilt on each recomposition with the current remaining and
            // methods. 0 goes to the one behind the fewer button and 1 to the one behind the more
            // button.
            val fewer = StepLambda(0, remaining, activeMethods, splitCount, splitRows)
            val more = StepLambda(1, remaining, activeMethods, splitCount, splitRows)
            // The buttons keep the count between one and ten: fewer is off at 1 and more is off at
            // 10.
            IconButton(onClick = { fewer.invoke() }, enabled = splitCount.value > 1) { PaymentScreenContent.fewerPaymentsIcon() }
            Column(horizontalAlignment = Alignment.CenterHorizontally) {
                Text(splitCount.value.toString(), style = MaterialTheme.typography.headlineLarge)
                Text("Payments", style = MaterialTheme.typography.bodyMedium)
            }
            IconButton(onClick = { more.invoke() }, enabled = splitCount.value < 10) { PaymentScreenContent.morePaymentsIcon() }
        }
        // Each row's index is passed to its lambdas so they can write the edited row back into
        // that position of splitRows.
        splitRows.value.forEachIndexed { index, row ->
            Row(Modifier.fillMaxWidth().padding(vertical = 8.dp), verticalAlignment = Alignment.CenterVertically) {
                Column(Modifier.weight(1f)) {
                    // The open flag is remembered per row index.
                    val menuOpen = remember(index) { mutableStateOf(false) }
                    Box {
                        // A paid row's method can no longer be changed. Select shows until a
                        // method is picked.
                        TextButton(onClick = { menuOpen.value = true }, enabled = !row.paid) { Text(row.method?.label ?: "Select") }
                        DropdownMenu(expanded = menuOpen.value, onDismissRequest = { menuOpen.value = false }) {
                            for (method in activeMethods) {
                                val choose = ResetLambda(menuOpen, splitRows, index, row, method)
                                DropdownMenuItem(text = { Text(method.label) }, onClick = { choose.invoke() })
                            }
                        }
                    }
                    // ProductCacheLoader built with 0 writes the amount text into this row. The
                    // reference field below builds one with 1.
                    val onAmount = ProductCacheLoader(splitRows, index, row, 0)
                    OutlinedTextField(
                        value = row.amount,
                        onValueChange = { onAmount(it) },
                        modifier = Modifier.fillMaxWidth(),
                        enabled = !row.paid,
                        singleLine = true,
                    )
                    // The nullable equals treats a missing method as not matching, so a row with
                    // no method shows no reference field.
                    if (row.method?.key.equals("card", ignoreCase = true)) {
                        val onReference = ProductCacheLoader(splitRows, index, row, 1)
                        OutlinedTextField(
                            value = row.reference,
                            onValueChange = { onReference(it) },
                            modifier = Modifier.fillMaxWidth(),
                            enabled = !row.paid,
                            label = PaymentScreenContent.referenceCodeWithValue,
                            singleLine = true,
                        )
                    }
                }
                // Paid rows show a check mark in place of Pay, and their fields stay locked.
                if (row.paid) {
                    Text("\u2713 Paid", Modifier.padding(start = 16.dp))
                } else {
                    val pay = SaveLambda(row, onPay, splitRows, index)
                    Button(onClick = { pay.invoke() }, modifier = Modifier.padding(start = 16.dp)) { Text("Pay") }
                }
            }
        }
        // The same balance note as the payment body shows while remaining is above zero.
        if (remaining.signum() > 0) {
            Text(
                "The sale cannot be completed until the remaining balance is settled.",
                Modifier.padding(top = 24.dp),
                style = MaterialTheme.typography.bodySmall,
            )
        }
    }
}
