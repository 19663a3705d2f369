/*
 * A modifier node that joins its registry's requester stack on attach and leaves it on detach.
 * Attach removes the node before adding it, and with no registry set both steps do nothing.
 */
package app.relocation

import androidx.compose.ui.Modifier

class RequesterNode : Modifier.Node() {
    var registry: BringIntoViewRegistry? = null

    override val isBringIntoViewEnabled: Boolean
        get() = false

    override fun onAttach() {
        val current = registry
        if (current != null) {
            current.requesters.remove(this)
        }
        if (current != null) {
            current.requesters.add(this)
        }
        registry = current
    }

    override fun onDetach() {
        val current = registry
        if (current != null) {
            current.requesters.remove(this)
        }
    }
}
