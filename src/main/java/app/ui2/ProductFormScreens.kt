/*
 * Compose pieces of the product editors: the add form driven by AssignViewModel, the edit form
 * driven by EditProductViewModel, their SAVE buttons and shared dialog helpers. Both forms draw
 * text fields that show the UI state's text and send every edit to a view-model setter, so the
 * view model owns the values and their validity. The buttons read canSave or isValid from that
 * state and call save. A shared category picker maps between category names and ids, and its
 * new-category entry sets state that EditProductContent answers by drawing ProductForm.
 */
package app.ui2

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowDropDown
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import app.db.CategoryCacheEntity
import app.ui.editor.AddProductUiState
import app.ui.editor.AssignViewModel
import app.ui.editor.EditProductUiState
import app.ui.editor.EditProductViewModel
import app.ui.editor.NewCategoryState

/** The arrow a dropdown field shows. */
val DropdownArrowIcon: ImageVector get() = Icons.Filled.ArrowDropDown

/** The new-category dialog's labels, as the product form draws them. */
object ProductFormLabels {
    /**
     * Cancel and Create are RowScope lambdas because they go inside buttons, while the name label
     * is a plain lambda for a text field.
     */
    val nameLabel: @Composable () -> Unit = { Text("Category name") }
    val cancelLabel: @Composable RowScope.() -> Unit = { Text("Cancel") }
    val saveLabel: @Composable RowScope.() -> Unit = { Text("Create") }
}

/** A dialog with [title], [content] and a confirm button; dismissing it calls [onDismissRequest]. */
@Composable
fun AppDialog(
    title: String,
    onDismissRequest: () -> Unit,
    confirmButton: @Composable () -> Unit,
    content: @Composable () -> Unit,
) {
    // The Cancel button calls the same onDismissRequest as tapping outside the dialog, so both
    // lead to one handler.
    AlertDialog(
        onDismissRequest = onDismissRequest,
        confirmButton = confirmButton,
        dismissButton = { TextButton(onClick = onDismissRequest) { Text("Cancel") } },
        title = { Text(title) },
        text = content,
    )
}

/** SAVE, enabled while the form can be saved. */
@Composable
fun DialogButton(form: AddProductUiState, viewModel: AssignViewModel) {
    // The label turns to Saving… while a save runs, but whether the button can be tapped depends
    // only on canSave.
    TextButton(onClick = viewModel::save, enabled = form.canSave) { Text(if (form.saving) "Saving\u2026" else "SAVE") }
}

@Composable
private fun FormField(label: String, value: String, onChange: (String) -> Unit, keyboardType: KeyboardType = KeyboardType.Text) {
    // Every field spans the width, stays on one line and uses the app's text field colours;
    // keyboardType picks the soft keyboard, for example Decimal for prices.
    OutlinedTextField(
        value = value,
        onValueChange = onChange,
        modifier = Modifier.fillMaxWidth(),
        label = { Text(label) },
        singleLine = true,
        keyboardOptions = KeyboardOptions(keyboardType = keyboardType),
        colors = appTextFieldColors(),
    )
}

/** The category picker over [categories], with an entry that opens the new-category form. */
@Composable
private fun CategoryField(categories: List<CategoryCacheEntity>, categoryId: Long?, onSelect: (Long?) -> Unit, onNew: () -> Unit) {
    // The shown value is the name of the category whose id matches, or None when the id is null or
    // unknown. Picking a name maps back to the first category with that name, so duplicate names
    // resolve to the earliest one.
    SelectableField(
        label = "Category",
        value = categories.firstOrNull { it.id == categoryId }?.name ?: "None",
        items = categories.map { it.name },
        onSelect = { name -> onSelect(categories.firstOrNull { it.name == name }?.id) },
        placeholder = "+ New category",
        onAddNew = onNew,
    )
}

/** Name, SKU, barcode, prices, category, stock tracking, opening stock and low-stock alert. */
@Composable
fun AddProductForm(form: AddProductUiState, viewModel: AssignViewModel, onAddCategory: (() -> Unit)?) {
    // The column scrolls because the form can grow taller than the screen once stock tracking adds
    // its fields.
    Column(Modifier.verticalScroll(rememberScrollState())) {
        SectionHeader("Product")
        FormField("Name", form.name, viewModel::setName)
        FormField("SKU", form.sku, viewModel::setSku)
        FormField("Barcode", form.barcode, viewModel::setQuery)
        FormField("Selling price (${form.currencySymbol})", form.sellPrice, viewModel::setSellPrice, KeyboardType.Decimal)
        FormField("Cost price (${form.currencySymbol})", form.purchasePrice, viewModel::setPurchasePrice, KeyboardType.Decimal)
        CategoryField(form.categories, form.categoryId, viewModel::selectCategory, viewModel::startNewCategory)
        // Manage categories appears only when the caller passes onAddCategory.
        if (onAddCategory != null) TextButton(onClick = onAddCategory) { Text("Manage categories") }
        SectionHeader("Stock")
        Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
            Text("Track stock", Modifier.weight(1f))
            Switch(checked = form.trackStock, onCheckedChange = viewModel::setTrackStock)
        }
        // Opening stock and the low-stock alert are asked for only while Track stock is on.
        if (form.trackStock) {
            FormField("Opening stock", form.openingStock, viewModel::setOpeningStock, KeyboardType.Decimal)
            FormField("Low-stock alert", form.alertQuantity, viewModel::setAlertQuantity, KeyboardType.Decimal)
        }
        FormField("Description", form.description, viewModel::setDescription)
        form.message?.let { Text(it, Modifier.padding(top = 8.dp), style = MaterialTheme.typography.bodySmall) }
    }
}

/** The product's fields, its stock and sync state, and the new-category form when open. */
@Composable
fun EditProductContent(state: EditProductUiState, viewModel: EditProductViewModel) {
    // While state.loading is true RenderPhase gets EmptyTransferKind, otherwise EmptyValue,
    // together with a lambda that reloads the product by productId; the form below is its content.
    RenderPhase(if (state.loading) app.forms.EmptyTransferKind else app.forms.EmptyValue, { viewModel.loadState(state.productId) }) {
        // filterIsInstance keeps only the CategoryCacheEntity elements of the state's list, so
        // anything else in it is left out of the picker.
        val categories = state.categories.filterIsInstance<CategoryCacheEntity>()
        Column(Modifier.verticalScroll(rememberScrollState()).padding(16.dp)) {
            FormField("Name", state.name, viewModel::onName)
            FormField("SKU", state.sku, viewModel::onSku)
            FormField("Barcode", state.barcode, viewModel::onBarcode)
            FormField("Selling price (${state.currencySymbol})", state.sellPrice, viewModel::onSell, KeyboardType.Decimal)
            CategoryField(categories, state.categoryId, viewModel::onCategory, viewModel::startNewCategory)
            LabeledValue("In stock", state.qtyAvailable)
            if (state.pendingSync) HintText("Changes wait to sync.")
            state.message?.let { Text(it, Modifier.padding(top = 8.dp), style = MaterialTheme.typography.bodySmall) }
        }
    }
    // The new-category dialog is drawn outside RenderPhase, so it opens over the form whenever
    // newCategoryOpen is set, built from the name, saving flag and error kept in the edit state.
    if (state.newCategoryOpen) {
        ProductForm(
            NewCategoryState(state.newCategoryName, state.newCategorySaving, state.newCategoryError),
            viewModel::onNewCategoryName, viewModel::cancelNewCategory, viewModel::saveNewCategory,
        )
    }
}

/** SAVE under the edit form, enabled while the form is valid. */
@Composable
fun EditProductActions(viewModel: EditProductViewModel, state: EditProductUiState) {
    Row(Modifier.fillMaxWidth().padding(16.dp), horizontalArrangement = Arrangement.End) {
        // SAVE is enabled by isValid alone, and its text turns to Saving… while a save runs.
        TextButton(onClick = viewModel::save, enabled = state.isValid) { Text(if (state.saving) "Saving\u2026" else "SAVE") }
    }
}
