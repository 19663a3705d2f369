/*
 * Holds the requester nodes registered for bring-into-view and passes each request, with the same
 * optional rectangle, to every listed node in index order from zero.
 */
package app.relocation

import b4.BoundsSupplier
import o2.Bounds
import app.ui2.scrollIntoView
import y1.NodeStack

class BringIntoViewRegistry {
    val requesters = NodeStack(arrayOfNulls<RequesterNode>(16))

    suspend fun bringIntoView(rect: Bounds?) {
        val content = requesters.content
        val size = requesters.size
        for (index in 0 until size) {
            val node = content[index] as RequesterNode
            scrollIntoView(node, BoundsSupplier(4, rect))
        }
    }
}
