package app.orders.queue

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer

/**
 * The add-item form's field labels as the text fields take them (composable lambdas), drawn by
 * LabelComposable: quantity (a decimal), seat (a number) and kitchen note (text).
 */
@Suppress("UNCHECKED_CAST")
object FieldLabels {
    val decimalLabel: @Composable () -> Unit = { (LabelComposable.quantityLabel as (Composer, Int) -> Unit)(currentComposer, 0) }
    val numberLabel: @Composable () -> Unit = { (LabelComposable.seatOptionalLabel as (Composer, Int) -> Unit)(currentComposer, 0) }
    val textLabel: @Composable () -> Unit = { (LabelComposable.kitchenNoteLabel as (Composer, Int) -> Unit)(currentComposer, 0) }

    // The open-table dialog's guest count, and the table board's chips.
    val guestsLabel: @Composable () -> Unit = { (LabelComposable.guestsLabel as (Composer, Int) -> Unit)(currentComposer, 0) }
    val allTablesLabel: @Composable () -> Unit = { (LabelComposable.allTablesLabel as (Composer, Int) -> Unit)(currentComposer, 0) }
    val myTablesLabel: @Composable () -> Unit = { (LabelComposable.myTablesLabel as (Composer, Int) -> Unit)(currentComposer, 0) }
}
