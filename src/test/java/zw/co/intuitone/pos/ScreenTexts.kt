/*
 * Collects a screen's strings by first finding every Compose root in the view tree depth-first,
 * then walking each root's unmerged semantics tree in order.
 */
package zw.co.intuitone.pos

import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull

/** The texts and content descriptions of every Compose root under [root], in tree order. */
fun screenTexts(root: View): List<String> {
    val out = mutableListOf<String>()
    fun walk(n: SemanticsNode) {
        n.config.getOrNull(SemanticsProperties.Text)?.forEach { out += it.text }
        n.config.getOrNull(SemanticsProperties.EditableText)?.let { out += it.text }
        // Content descriptions are bracketed, so a test can match an icon as "[Menu]" apart from
        // plain text.
        n.config.getOrNull(SemanticsProperties.ContentDescription)?.forEach { out += "[$it]" }
        n.children.forEach(::walk)
    }
    // Descent stops at a Compose root and does not search views nested inside it.
    fun roots(v: View): List<ViewRootForTest> = when (v) {
        is ViewRootForTest -> listOf(v)
        is ViewGroup -> (0 until v.childCount).flatMap { roots(v.getChildAt(it)) }
        else -> emptyList()
    }
    // Unmerged nodes list each text separately, even inside merged buttons.
    roots(root).forEach { walk(it.semanticsOwner.unmergedRootSemanticsNode) }
    return out
}
