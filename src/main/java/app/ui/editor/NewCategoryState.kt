package app.ui.editor

/**
 * A null error means no error is shown.
 */
data class NewCategoryState(
    val name: String,
    val saving: Boolean,
    val error: String?,
)
