/*
 * Turns a DocumentType and an id into an invdoc route and hands it with navController to k_2.b;
 * both variant branches build the same route.
 */
package app.pos.ui

import app.model.DocumentType
import p5.k_2
import androidx.navigation.NavHostController

/**
 * Navigates to the invoice document route for the given kind and id.
 */
class InvoiceDocumentWriter(val navController: NavHostController, val variant: Int) : Function2<DocumentType, Long, Unit> {
    override fun invoke(kind: DocumentType, id: Long) {
        when (variant) {
            0 -> {
                // For an id of 42 the route is invdoc/, then kind.name, a slash and 42.
                val route = "invdoc/${kind.name}/$id"
                k_2.b(navController, route)
            }
            else -> {
                val route = "invdoc/${kind.name}/$id"
                k_2.b(navController, route)
            }
        }
    }
}
