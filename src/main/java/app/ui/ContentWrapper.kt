/*
 * Calls the default handle again with the stored modifier and mask, forcing the lowest changed bit
 * on and ignoring the incoming flags.
 */
package app.ui

import androidx.compose.ui.Modifier
import androidx.compose.runtime.Composer
import app.runtime.ComposerSupport

class ContentWrapper(
    private val modifier: Modifier,
    private val changed: Int,
    private val mask: Int,
) : (Composer, Int) -> Unit {
    override fun invoke(p1: Composer, p2: Int) {
        CategoryCache.defaultHandle(ComposerSupport.updateChangedFlags(changed or 1), mask, modifier, p1)
    }
}
