/*
 * A data class pairing a label with a nullable click callback.
 */
package app.forms

data class SubmenuEntry(
    val label: String,
    val onClick: (() -> Unit)?,
)
