/*
 * Compose screens for browsing, editing and filing product categories, all driven by one
 * CategoriesViewModel. The top-level screen collects three state flows and shows an open editor
 * first, then an open product assignment, and otherwise the category list with its sync banner.
 * Every button, field and row forwards the user's action to a view model method, and each view
 * redraws from whatever state those flows next emit. The only state kept inside the composables is
 * UI-local: a card's pending removal confirmation, the editor's parent-picker visibility and the
 * dropdown's expanded flag.
 */
package app.ui2

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material3.Button
import androidx.compose.material3.Checkbox
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TextFieldColors
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import app.db.CategoryCacheEntity
import app.db.ProductCacheEntity
import app.ui.theme.AppColors
import app.icons.AppIcons
import app.icons.SyncIcons
import app.ui.editor.AssignState
import app.ui.editor.CategoriesViewModel
import app.ui.editor.CategoryEditorState

/**
 * Falls back to the list only when both the editor and assign states are null; onMenu lets a
 * caller take over what a row tap does.
 */
@Composable
fun productCategoriesScreen(
    onBack: () -> Unit,
    onMenu: ((CategoryCacheEntity) -> Unit)? = null,
    viewModel: CategoriesViewModel = hiltViewModel(),
) {
    // collectAsState without an initial value reads each StateFlow's current value and recomposes
    // this screen whenever any of the three changes.
    val categories by viewModel.categoriesFlow.collectAsState()
    val editorState by viewModel.editorStateFlow.collectAsState()
    val assignState by viewModel.assignStateFlow.collectAsState()

    // An open editor takes precedence over the assign flow; the list shows only when neither is open.
    when (val currentState = editorState ?: assignState) {
        is CategoryEditorState -> categoryEditor(currentState, viewModel)
        is AssignState -> assignProducts(currentState, viewModel)
        else -> ContentContainer(
            title = "Product categories",
            onBack = onBack,
            content = {
                LazyColumn {
                    // Keying rows by category id keeps each card's remembered confirmation state
                    // attached to the same category when the list reorders or changes. The
                    // subtitle is the parent's name only when the parent is in this same list; a
                    // row whose parentId is null or matches no loaded id gets no "under" text.
                    items(categories, key = { it.id }) { category ->
                        categoryCard(
                            category = category,
                            subtitle = categories.firstOrNull { it.id == category.parentId }?.name,
                            // Without a caller's own handler a tap opens the category's editor.
                            onClick = { onMenu?.invoke(category) ?: viewModel.openEditor(category) },
                            selected = category.id in viewModel.selection,
                            removable = !category.pendingSync,
                            onEdit = { viewModel.openEditor(category) },
                            onDelete = { viewModel.deleteCategory(category) },
                            onRemove = { viewModel.removeFromParent(category.id) },
                        )
                    }
                }
            },
            bottomBar = {
                Column {
                    // Counted over the whole loaded list on each recomposition; with no pending
                    // rows the banner is left out entirely rather than shown with zero.
                    val pendingCount = categories.count { it.pendingSync }
                    if (pendingCount > 0) {
                        pendingSyncBanner(pendingCount)
                    }
                    // Passing null asks the view model to open the editor with no existing
                    // category, which the editor titles "New category".
                    Button(
                        onClick = { viewModel.openEditor(null) },
                        modifier = Modifier.fillMaxWidth(),
                    ) { Text("New category") }
                }
            },
        )

    }
}

/**
 * Removal is two-step: the close icon only opens an inline confirmation row, and onRemove runs
 * from that row's Remove button.
 */
@Composable
internal fun categoryCard(
    category: CategoryCacheEntity,
    subtitle: String?,
    onClick: () -> Unit,
    selected: Boolean,
    removable: Boolean,
    onEdit: () -> Unit,
    onDelete: () -> Unit,
    onRemove: () -> Unit,
) {
    // Held by remember inside the card, so it is lost when the row leaves composition, for example
    // when it scrolls out of the lazy list.
    var confirmRemove by remember { mutableStateOf(false) }
    Column {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .clickable { onClick() }
                .padding(horizontal = 16.dp, vertical = 12.dp),
            horizontalArrangement = Arrangement.spacedBy(12.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // A 40dp square filled with the avatar colour; no image or initials are drawn in it.
            Box(modifier = Modifier.size(40.dp).background(AppColors.avatarBackground))
            Column(modifier = Modifier.weight(1f)) {
                Row(
                    horizontalArrangement = Arrangement.spacedBy(8.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Text(category.name, style = MaterialTheme.typography.titleMedium)
                    // A null, empty or whitespace-only code such as "  " yields no badge at all.
                    val code = category.code?.takeIf { it.isNotBlank() }
                    if (code != null) {
                        Text(
                            text = code,
                            modifier = Modifier
                                .background(AppColors.badgeBackground, RoundedCornerShape(4.dp))
                                .padding(horizontal = 6.dp, vertical = 2.dp),
                            color = AppColors.badgeText,
                            style = MaterialTheme.typography.labelSmall,
                        )
                    }
                }
                // For example productCount 12, parent "Drinks" and pendingSync true give "12
                // Products · under Drinks · waiting to sync"; with no parent and nothing pending
                // it is just "12 Products".
                val countLabel = buildString {
                    append("${category.productCount} Products")
                    if (subtitle != null) append(" · under $subtitle")
                    if (category.pendingSync) append(" · waiting to sync")
                }
                // Pending rows switch the whole line to the warning colour, matching the banner.
                Text(
                    text = countLabel,
                    style = MaterialTheme.typography.bodySmall,
                    color = if (category.pendingSync) AppColors.warning else AppColors.mutedText,
                )
            }
            // Shown only for categories the view model reports as selected. Delete calls onDelete
            // at once, with no confirmation row, unlike removal.
            if (selected) {
                IconButton(onClick = onDelete) {
                    Icon(Icons.Filled.Delete, contentDescription = "Delete ${category.name}")
                }
                TextButton(onClick = onEdit) {
                    Text("Move selected here")
                }
            }
            // The caller passes false for pending rows, so a category still waiting to sync offers
            // no remove action.
            if (removable) {
                IconButton(onClick = { confirmRemove = true }) {
                    Icon(Icons.Filled.Close, contentDescription = "Remove ${category.name}")
                }
            }
        }
        // Drawn as a separate strip below the card row, so the card's own click handler does not
        // cover its buttons.
        if (confirmRemove) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(AppColors.confirmBackground)
                    .padding(horizontal = 16.dp, vertical = 10.dp),
                horizontalArrangement = Arrangement.spacedBy(12.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Text(
                    text = "Remove \"${category.name}\"? The products in it are kept.",
                    modifier = Modifier.weight(1f),
                    style = MaterialTheme.typography.bodySmall,
                )
                TextButton(onClick = { confirmRemove = false }) {
                    Text("Cancel")
                }
                // The flag is cleared before onRemove runs, so the strip closes in the same tap
                // that triggers the removal.
                TextButton(
                    onClick = {
                        confirmRemove = false
                        onRemove()
                    },
                ) {
                    Text("Remove")
                }
            }
        }
    }
}

/**
 * A controlled form: each field shows the value held in stateInProgress and sends every edit to
 * the view model, so typing only appears once the view model writes it back into the editor state.
 */
@Composable
private fun categoryEditor(
    stateInProgress: CategoryEditorState,
    viewModel: CategoriesViewModel,
) {
    // Only ever set to true in this composable, so after the first tap on the parent label the
    // picker stays shown for as long as the editor stays composed.
    var showParentPicker by remember { mutableStateOf(false) }
    ContentContainer(
        title = if (stateInProgress.existing == null) "New category" else "Edit category",
        onBack = viewModel::cancelEditor,
        bottomBar = {
            Button(
                onClick = { viewModel.saveEditor() },
                enabled = stateInProgress.name.isNotBlank(),
                modifier = Modifier.fillMaxWidth(),
            ) { Text("Save") }
        },
        content = {
            Column(verticalArrangement = Arrangement.spacedBy(10.dp)) {
                OutlinedTextField(
                    value = stateInProgress.name,
                    onValueChange = viewModel::onNameChange,
                    label = { Text("Category name") },
                    singleLine = true,
                    colors = defaultTextFieldColors(),
                    modifier = Modifier.fillMaxWidth(),
                )
                OutlinedTextField(
                    value = stateInProgress.shortCode,
                    onValueChange = viewModel::onShortCodeChange,
                    label = { Text("Short code") },
                    singleLine = true,
                    colors = defaultTextFieldColors(),
                    modifier = Modifier.fillMaxWidth(),
                )
                Text(
                    "Put it inside parent",
                    modifier = Modifier.clickable { showParentPicker = true },
                    style = MaterialTheme.typography.labelSmall,
                )
                // The remember keys are the two lists, so the merged list is rebuilt only when
                // either changes. Ids already in pending are dropped from lastKnown, so a category
                // in both lists appears once, in its pending form.
                if (showParentPicker) {
                    // Pending rows first, then the last-known ones that are not pending.
                    val pickable = remember(stateInProgress.pendingCategories, stateInProgress.availableCategories) {
                        val pending = stateInProgress.pendingCategories
                        val lastKnown = stateInProgress.availableCategories
                            .filterNot { known -> known.id in pending.map { it.id } }
                        pending + lastKnown
                    }
                    // With parentId pointing to a pending "Snacks" the field reads "Snacks ·
                    // waiting to sync"; a null parentId, or one matching no pickable row, reads
                    // "None".
                    categoryPicker(
                        value = pickable.firstOrNull { it.id == stateInProgress.parentId }?.run {
                            if (pendingSync) "$name · waiting to sync" else name
                        } ?: "None",
                        categories = pickable,
                        onPick = viewModel::onParentChange,
                        onCreateNew = viewModel::openEditorWithParent,
                    )
                }
                // The products filed under a saved category are ticked and unticked in its assignment.
                stateInProgress.existing?.let { category ->
                    TextButton(onClick = { viewModel.cancelEditor(); viewModel.openAssign(category) }) { Text("Assign products") }
                }
            }
        },
    )
}

/**
 * Read-only field plus dropdown: tapping anywhere on the field opens the menu, and each menu
 * choice closes it before calling back.
 */
@Composable
fun categoryPicker(
    value: String,
    categories: List<CategoryCacheEntity>,
    onPick: (CategoryCacheEntity) -> Unit,
    onCreateNew: () -> Unit,
) {
    var expanded by remember { mutableStateOf(false) }
    Box(modifier = Modifier.fillMaxWidth()) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .clickable { expanded = true }
                .padding(vertical = 8.dp),
        ) {
            Text("Category", style = MaterialTheme.typography.labelMedium, color = AppColors.mutedText)
            Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Text(
                    value,
                    modifier = Modifier.weight(1f),
                    style = MaterialTheme.typography.bodyLarge,
                    color = AppColors.primaryText,
                )
                // Decorative only, with no content description, since the tap target is the whole
                // column.
                Icon(
                    imageVector = AppIcons.addr(),
                    contentDescription = null,
                    tint = AppColors.mutedText,
                )
            }
            HorizontalDivider(color = AppColors.divider)
        }
        // Anchored to the enclosing Box, so the menu opens over the field.
        DropdownMenu(
            expanded = expanded,
            onDismissRequest = { expanded = false },
        ) {
            // Items follow the given list order, which in the editor puts pending categories
            // first; menu items show plain names, without the pending suffix the field label adds.
            categories.forEach { category ->
                DropdownMenuItem(
                    text = { Text(category.name) },
                    onClick = {
                        expanded = false
                        onPick(category)
                    },
                )
            }
            // Always offered last, so the menu still has an entry when the category list is empty.
            DropdownMenuItem(
                text = { Text("New category") },
                onClick = {
                    expanded = false
                    onCreateNew()
                },
            )
        }
    }
}

/**
 * Back cancels and Assign confirms; in between each row tap toggles one product id in the state's
 * selected set.
 */
@Composable
private fun assignProducts(
    stateInProgress: AssignState,
    viewModel: CategoriesViewModel,
) {
    ContentContainer(
        title = "Assign products",
        onBack = viewModel::cancelAssign,
        bottomBar = {
            Button(
                onClick = { viewModel.confirmAssign() },
                modifier = Modifier.fillMaxWidth(),
            ) { Text("Assign") }
        },
        content = {
            LazyColumn {
                // Placed as the first lazy item rather than above the list, so the search field
                // scrolls away with the products.
                item {
                    OutlinedTextField(
                        value = stateInProgress.query,
                        onValueChange = viewModel::onAssignQuery,
                        label = { Text("Search products") },
                        singleLine = true,
                        colors = defaultTextFieldColors(),
                        modifier = Modifier.fillMaxWidth(),
                    )
                }
                // Rows appear exactly as stateInProgress.products lists them; this composable does
                // no filtering on the query itself.
                items(stateInProgress.products, key = { it.id }) { product ->
                    productItem(
                        item = product,
                        checked = product.id in stateInProgress.selected,
                        onClick = { viewModel.toggleAssigned(product.id) },
                    )
                }
            }
        },
    )
}

/**
 * Callers show it only for a positive count; a count of 1 gets the singular sentence and, for
 * example, 3 reads "3 categories are saved here and waiting to sync."
 */
@Composable
internal fun pendingSyncBanner(count: Int) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(AppColors.badgeBackground)
            .padding(horizontal = 16.dp, vertical = 10.dp),
        horizontalArrangement = Arrangement.spacedBy(10.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Icon(
            imageVector = SyncIcons.pending(),
            contentDescription = null,
            modifier = Modifier.size(20.dp),
            tint = AppColors.warning,
        )
        Text(
            text = if (count == 1) "1 category is saved here and waiting to sync."
            else "$count categories are saved here and waiting to sync.",
            color = AppColors.warning,
            style = MaterialTheme.typography.bodySmall,
        )
    }
}

/**
 * The row and its checkbox both call onClick and the checkbox ignores the new value it receives,
 * so checked stays whatever the caller passes until its state changes.
 */
@Composable
internal fun productItem(
    item: ProductCacheEntity,
    checked: Boolean,
    onClick: () -> Unit,
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable { onClick() }
            .padding(horizontal = 16.dp, vertical = 10.dp),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Checkbox(checked = checked, onCheckedChange = { onClick() })
        Column(modifier = Modifier.weight(1f)) {
            Text(item.name, style = MaterialTheme.typography.bodyLarge)
            // Blank or null identifiers are skipped: sku "A1" with a blank barcode gives "SKU A1",
            // both present give "SKU A1 · Barcode 123", and neither gives no second line at all.
            listOfNotNull(
                item.sku?.takeIf { it.isNotBlank() } ?. let { "SKU $it" },
                item.barcode?.takeIf { it.isNotBlank() } ?. let { "Barcode $it" },
            ).takeIf { it.isNotEmpty() } ?. let {
                Text(it.joinToString(" · "), color = AppColors.mutedText, style = MaterialTheme.typography.bodySmall)
            }
        }
        // A short warning-coloured tag at the row's end for products flagged as new.
        if (item.isNew) {
            Text("new", style = MaterialTheme.typography.labelSmall, color = AppColors.warning)
        }
    }
}

/**
 * Clears the container fill in the focused, unfocused and disabled states, so only the outline
 * shows; every other colour keeps the Material default.
 */
@Composable
private fun defaultTextFieldColors(): TextFieldColors = TextFieldDefaults.colors(
    focusedContainerColor = Color.Transparent,
    unfocusedContainerColor = Color.Transparent,
    disabledContainerColor = Color.Transparent,
)
