package app.ui.editor

/**
 * A null error means no error is shown.
 */
data class NewCategoryState(
    val name: String,
    val saving: Boolean,
    @JvmField
    val error: String?,
) {
    /** The fields under the names the category form reads them by. */
    val categoryName: String get() = name
    val isSaving: Boolean get() = saving
}
