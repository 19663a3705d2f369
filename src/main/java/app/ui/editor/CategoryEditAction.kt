/*
 * Acts as a one-argument callback whose effect depends on kind. Kind 0 renames the attribute at
 * index in a CategoryListViewModel, and kind 1 removes one value from that attribute. Any other
 * kind trims the inventory_doc_cache table, with index as the number of rows to keep.
 */
package app.ui.editor

import androidx.sqlite.SQLiteConnection

internal class CategoryEditAction(
    private val index: Int,
    private val kind: Int,
    private val item: Any,
) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        when (kind) {
            0 -> {
                val name = p1 as String
                val viewModel = item as CategoryListViewModel
                val state = viewModel.state.value
                // Edits a copy of the list, so the old state stays unchanged and the new state is
                // a distinct value; an index outside the list throws.
                val attributes = viewModel.state.value.attributes.toMutableList()
                attributes[index] = attributes[index].copy(name = name)
                viewModel.state.value = state.copy(attributes = attributes)
            }
            1 -> {
                val valueIndex = p1 as Int
                val viewModel = item as CategoryListViewModel
                val state = viewModel.state.value
                val attributes = viewModel.state.value.attributes.toMutableList()
                val attribute = attributes[index]
                val values = attributes[index].values.toMutableList()
                values.removeAt(valueIndex)
                attributes[index] = attribute.copy(values = values)
                viewModel.state.value = state.copy(attributes = attributes)
            }
            else -> {
                val kind = item as String
                val connection = p1 as SQLiteConnection
                // Deletes rows of the given kind except the newest index rows by date, with docId
                // breaking ties: with index 3 and five rows, the two oldest go.
                val statement = connection.prepare(
                    "DELETE FROM inventory_doc_cache WHERE kind = ? AND docId NOT IN (SELECT docId FROM inventory_doc_cache WHERE kind = ? ORDER BY date DESC, docId DESC LIMIT ?)",
                )
                try {
                    statement.bindText(1, kind)
                    statement.bindText(2, kind)
                    statement.bindLong(3, index.toLong())
                    statement.step()
                } finally {
                    statement.close()
                }
            }
        }
    }
}
