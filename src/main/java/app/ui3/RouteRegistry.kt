package app.ui3

import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable

/** Registration of the POS routes that need no permission. */
object RouteRegistry {
    /** Registers [route] on [graph]; [content] draws it, given the route's back-stack entry. */
    @JvmStatic
    fun route(graph: NavGraphBuilder, route: String, content: ComposableLambda) {
        graph.composable(route) { entry -> content.invoke(this, entry, currentComposer, 0) }
    }
}
