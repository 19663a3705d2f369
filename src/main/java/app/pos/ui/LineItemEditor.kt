/*
 * Renders an editor for one product line, with a header holding remove and save actions, then
 * quantity, unit price, discount, remark, a computed line total and a numeric keypad. Every
 * editable value is a MutableState owned by the caller. This composable reads those states to draw
 * and writes them through QuantityStepper, DiscountUpdater and KeypadInput. activeField records
 * which input the keypad edits, and the quantity and discount chips set it. The total is
 * recomputed from current state on every recomposition.
 */
package app.pos.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.checkout.DiscountUpdater
import app.checkout.KeypadInput
import app.checkout.QuantityStepper
import app.ui.theme.AppColors
import app.forms.InputState
import app.db.ProductCacheEntity
import java.math.BigDecimal
import java.math.RoundingMode
import java.util.Locale

/**
 * quantityValue is a separate parsed number alongside the quantity text state, and the minus rule,
 * both stepper calls, the total and the save callback all use quantityValue rather than
 * quantity.value.text; enabled gates only the plus button.
 */
@Composable
fun LineItemEditor(
    item: ProductCacheEntity,
    quantity: MutableState<InputState>,
    discount: MutableState<InputState>,
    unitPrice: MutableState<InputState>,
    isPercentDiscount: MutableState<Boolean>,
    activeField: MutableState<SettingsStore>,
    remark: MutableState<String>,
    currencySymbol: String,
    quantityValue: BigDecimal,
    onRemove: () -> Unit,
    onSave: (BigDecimal, String, String, Boolean, String) -> Unit,
    enabled: Boolean
) {

    Surface(
        modifier = Modifier.fillMaxSize(),
        color = Color.White
    ) {

        Column(
            modifier = Modifier.fillMaxWidth()
        ) {

            Row(
                modifier = Modifier.fillMaxWidth().padding(8.dp, 8.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {

                IconButton(onClick = onRemove) {
                    Icon(Icons.Filled.Close, contentDescription = null)
                }

                Text(
                    text = item.name,
                    modifier = Modifier.weight(1f).padding(horizontal = 4.dp),
                    color = AppColors.TextPrimary,
                    fontWeight = FontWeight.Bold,
                    textAlign = TextAlign.Center,
                    maxLines = 2,
                    style = MaterialTheme.typography.titleMedium
                )

                // Save forwards the unit price and discount as raw text, unparsed, together with
                // quantityValue, the percent flag and the remark, leaving validation to the onSave
                // receiver.
                TextButton(
                    onClick = {
                        onSave(
                            quantityValue,
                            unitPrice.value.text,
                            discount.value.text,
                            isPercentDiscount.value,
                            remark.value
                        )
                    }
                ) {
                    Text("Save")
                }
            }

            HorizontalDivider(color = AppColors.Divider)

            Column(
                modifier = Modifier.padding(horizontal = 20.dp, vertical = 12.dp)
            ) {

                PaddedText("Quantity")

                // Minus is enabled only while quantityValue is above one, so with quantityValue at
                // 1 it is disabled and this screen cannot step below one.
                Row(
                    modifier = Modifier.fillMaxWidth().padding(top = 4.dp),
                    horizontalArrangement = Arrangement.spacedBy(12.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {

                    // -
                    ActionButton(
                        "-",
                        onClick = { QuantityStepper.decrement(quantityValue, quantity) },
                        enabled = quantityValue > BigDecimal.ONE
                    )

                    // The chip is highlighted when activeField equals QUANTITY; tapping it calls
                    // setMode with all three input states so later keypad presses go to quantity.
                    addValueChip(
                        quantity.value.text,
                        activeField.value == SettingsStore.QUANTITY,
                        { DiscountUpdater.setMode(activeField, SettingsStore.QUANTITY, quantity, unitPrice, discount) },
                        Modifier.weight(1f)
                    )

                    // +
                    ActionButton(
                        "+",
                        onClick = { QuantityStepper.increment(quantityValue, quantity) },
                        enabled = enabled
                    )
                }

                Text(
                    text = "If you want to add decimal QTY. Please select another measurement type",
                    modifier = Modifier.fillMaxWidth().padding(vertical = 8.dp),
                    color = AppColors.TextSecondary,
                    textAlign = TextAlign.Center,
                    style = MaterialTheme.typography.bodySmall
                )

                PaddedText("Unit Price")

                // Unit price is shown as plain text with no chip, and the only setMode calls in
                // this screen pass QUANTITY or DISCOUNT.
                Text(
                    text = unitPrice.value.text,
                    modifier = Modifier.fillMaxWidth().padding(vertical = 12.dp),
                    color = AppColors.TextPrimary,
                    textAlign = TextAlign.Center
                )

                PaddedText("Discount", 16.dp)

                Row(
                    modifier = Modifier.fillMaxWidth().padding(top = 4.dp),
                    horizontalArrangement = Arrangement.spacedBy(12.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {

                    // Choosing the flat-amount mode only clears the percent flag; the discount
                    // text stays as typed, so 10 means 10 currency units instead of 10 percent and
                    // the total changes at once.
                    ActionButton(
                        "$",
                        onClick = { isPercentDiscount.value = false },
                        enabled = true,
                        isSelected = !isPercentDiscount.value
                    )

                    // Same pattern as the quantity chip, routing keypad input to the discount
                    // field when tapped.
                    addValueChip(
                        discount.value.text,
                        activeField.value == SettingsStore.DISCOUNT,
                        { DiscountUpdater.setMode(activeField, SettingsStore.DISCOUNT, quantity, unitPrice, discount) },
                        Modifier.weight(1f)
                    )

                    ActionButton(
                        "%",
                        onClick = { isPercentDiscount.value = true },
                        enabled = true,
                        isSelected = isPercentDiscount.value
                    )
                }

                PaddedText("Remark", 16.dp)

                // The remark state is replaced on every keystroke, so the value passed to onSave
                // is whatever is in the field at the moment Save is tapped.
                OutlinedTextField(
                    value = remark.value,
                    onValueChange = { remark.value = it },
                    modifier = Modifier.fillMaxWidth(),
                    placeholder = { Text("Add a remark") },
                    singleLine = true,
                    colors = appTextFieldColors()
                )

                // Line total after discount, never below zero
                val unitPriceDecimal = unitPrice.value.text.toBigDecimalOrNull()
                // Unparsable or empty unit price text counts as zero, so the subtotal is zero
                // rather than the parse failing; for example quantity 3 times 4.50 gives 13.50.
                val subtotal = quantityValue.multiply(unitPriceDecimal ?: BigDecimal.ZERO)
                // Empty or partial discount text such as a lone minus sign also falls back to
                // zero, so no discount applies.
                val discountValue = discount.value.text.toBigDecimalOrNull() ?: BigDecimal.ZERO
                val discounted = if (isPercentDiscount.value) {
                    // Percent case, for example 13.50 with discount 10 gives 13.50 minus 1.3500,
                    // which is 12.1500; dividing by 100 always has an exact decimal result, so
                    // divide needs no rounding mode here.
                    subtotal.subtract(subtotal.multiply(discountValue).divide(BigDecimal(100)))
                } else {
                    // Flat case subtracts the amount directly, so 13.50 with discount 20 gives
                    // negative 6.50.
                    subtotal.subtract(discountValue)
                }
                // Clamps at zero, so the negative 6.50 above, or any percent over 100, shows as
                // 0.00.
                val total = discounted.max(BigDecimal.ZERO)

                // Rounds half up to two places and formats with US grouping, so 12.1500 shows as
                // 12.15 and 1234.565 as 1,234.57, with the currency symbol prepended and no space.
                Text(
                    text = currencySymbol + String.format(
                        Locale.US,
                        "%,.2f",
                        total.setScale(2, RoundingMode.HALF_UP)
                    ),
                    modifier = Modifier.fillMaxWidth().padding(top = 16.dp, bottom = 8.dp),
                    color = AppColors.TextPrimary,
                    fontWeight = FontWeight.Bold,
                    textAlign = TextAlign.End,
                    style = MaterialTheme.typography.titleLarge
                )
            }

            // The four callbacks are key press, clear, backspace and done in that order, and each
            // passes activeField with all three input states so KeypadInput can pick the field to
            // change.
            NumericKeypad(
                { key -> KeypadInput.append(key, activeField, quantity, unitPrice, discount) },
                { KeypadInput.clear(activeField, quantity, unitPrice, discount) },
                { KeypadInput.backspace(activeField, quantity, unitPrice, discount) },
                { KeypadInput.done(activeField, quantity, unitPrice, discount) }
            )
        }
    }
}
