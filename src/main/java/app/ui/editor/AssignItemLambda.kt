/*
 * Renders one row of a category list for a lazy list: it takes the row index, looks the category
 * up in items, reads the current CategoriesUiState from selectionState, and passes the category
 * card its parent's name, the edit and delete flags and four callbacks. The callbacks are built
 * once and kept by the composer. Each is rebuilt only when its inputs change: onItemClick or the
 * item for the click callback, and the actions instance or the item for the three
 * CategoryActionLambda variants. A horizontal divider is drawn under each card.
 */
package app.ui.editor

import androidx.compose.foundation.lazy.LazyItemScope
import app.db.CategoryCacheEntity
import bindings.BoundCallback
import cards.CategoryCards
import material.Dividers
import androidx.compose.runtime.Composer
import runtime.ComposerDefaults
import runtime.State
import app.forms.AppColors
import w1.shouldExecute
import w1.end

class AssignItemLambda(
    val items: List<CategoryCacheEntity>,
    val onItemClick: (CategoryCacheEntity) -> Unit,
    val actions: CategoriesViewModel,
    val selectionState: State<*>
) : Function4<LazyItemScope, Int, Composer, Int, Unit> {

    override fun invoke(rowState: LazyItemScope, idx: Int, composer: Composer, dirty: Int) {
        var bits = dirty
        // When the caller's dirty value has no verdict for rowState in the bits under mask 6, the
        // composer is asked, and 4 (changed) or 2 (unchanged) is recorded. The index check at 28
        // does the same with mask 48, recording 32 or 16.
        if ((dirty and 6) == 0) {
            bits = dirty or (if (composer.changed(rowState)) 4 else 2)
        }
        if ((dirty and 48) == 0) {
            bits = bits or (if (composer.changed(idx)) 32 else 16)
        }
        val logicBits = bits and 1
        // The second argument is false only when the masked bits equal exactly 146. The else
        // branch skips the row's whole group and reuses what was composed before.
        if (composer.shouldExecute(logicBits, (bits and 147) != 146)) {
            // idx must lie within items, otherwise this throws.
            val item = items[idx]
            composer.startReplaceGroup(261843924)
            val currentUi = selectionState.value as CategoriesUiState
            // Null when no listed category has an id equal to the item's parentId.
            val parentName = currentUi.categories.firstOrNull { it.id == item.parentId }?.name
            // The four remember groups below share one key and each is closed by end(false) before
            // the next one opens. Keeping this start/end order matches each remembered value to
            // the same slot on every pass.
            composer.startReplaceGroup(-1633490746)
            val onClick = onItemClick
            val clickChanged = composer.changed(onClick) or composer.changed(item)
            var clickCallback = composer.rememberedValue()
            val empty = ComposerDefaults.Empty
            // The empty marker means nothing has been stored yet, so the callback is built on the
            // first pass even if no input changed.
            if (clickChanged || clickCallback === empty) {
                clickCallback = BoundCallback(4, onClick, item)
                composer.updateRememberedValue(clickCallback)
            }
            val onSelect = clickCallback as Function0<Unit>
            composer.end(false)
            // The UI state is read again for each flag, so each value reflects selectionState at
            // the time it is read.
            val canEdit = (selectionState.value as CategoriesUiState).canEdit
            val canDelete = (selectionState.value as CategoriesUiState).canDelete
            composer.startReplaceGroup(-1633490746)
            val renameChanged = composer.changedInstance(actions) or composer.changed(item)
            var renameCallback = composer.rememberedValue()
            if (renameChanged || renameCallback === empty) {
                // Variants 0, 1 and 2 differ only in the integer passed. Each one is remembered in
                // its own group and keyed on the identity of actions and on the item.
                renameCallback = CategoryActionLambda(actions, item, 0)
                composer.updateRememberedValue(renameCallback)
            }
            val renameAction = renameCallback as Function0<Unit>
            composer.end(false)
            composer.startReplaceGroup(-1633490746)
            val toggleChanged = composer.changedInstance(actions) or composer.changed(item)
            var toggleCallback = composer.rememberedValue()
            if (toggleChanged || toggleCallback === empty) {
                toggleCallback = CategoryActionLambda(actions, item, 1)
                composer.updateRememberedValue(toggleCallback)
            }
            val toggleAction = toggleCallback as Function0<Unit>
            composer.end(false)
            composer.startReplaceGroup(-1633490746)
            val assignChanged = composer.changedInstance(actions) or composer.changed(item)
            var assignCallback = composer.rememberedValue()
            if (assignChanged || assignCallback === empty) {
                assignCallback = CategoryActionLambda(actions, item, 2)
                composer.updateRememberedValue(assignCallback)
            }
            val assignAction = assignCallback as Function0<Unit>
            composer.end(false)
            CategoryCards.categoryCard(item, parentName, onSelect, canEdit, canDelete, renameAction, toggleAction, assignAction, composer, 0)
            Dividers.horizontalDivider(null, 0f, AppColors.divider, composer, 384, 3)
            // Closes the outer replace group opened before the UI state was read.
            composer.end(false)
        } else {
            composer.skipToGroupEnd()
        }
    }
}
