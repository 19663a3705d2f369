/*
 * ComboEditorUiState is an immutable snapshot of the combo editor screen, which the view model
 * replaces as a whole by copying it.
 */
package app.ui.editor

import app.model.ComboProduct

/** Combo editor state. */
data class ComboEditorUiState(
    val productId: Long,
    val online: Boolean,
    val product: ComboProduct?,
    val components: List<ComboComponentDraft>,
    val searchQuery: String,
    val searchResults: List<CatalogSearchResult>,
    val saving: Boolean,
    val loaded: Boolean,
    val message: String?,
) {
    /**
     * Saving needs a network connection, a loaded product whose type is "combo" and at least one
     * component. It is also blocked while a save runs or when the product is null.
     */
    val canSave: Boolean get() = !saving && online && loaded && product?.type == "combo" && components.isNotEmpty()
}
