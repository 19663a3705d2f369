/*
 * Navigates to a route chosen by arity, building the path from the argument it receives. Most
 * arities take a Long id; for example, arity 3 with 42L navigates to "sale/42".
 */
package app.pos.ui

import app.model.DocumentType
import p5.k_2
import androidx.navigation.NavHostController

class RouteNavigation(
    private val navController: NavHostController,
    private val arity: Int
) : (Any?) -> Unit {
    override fun invoke(routeName: Any?) {
        when (arity) {
            0 -> k_2.b(navController, "product_edit/${routeName as Long}")
            1 -> k_2.b(navController, "product_variations/${routeName as Long}")
            2 -> k_2.b(navController, "product_combo/${routeName as Long}")
            3 -> k_2.b(navController, "sale/${routeName as Long}")
            4 -> k_2.b(navController, "refund/${routeName as Long}")
            // Arities 5 and 6 both expect a DocumentType and build the same "invcreate/" path from
            // its name. Every other arity casts to Long and throws on any other type.
            5 -> k_2.b(navController, "invcreate/${(routeName as DocumentType).name}")
            6 -> k_2.b(navController, "invcreate/${(routeName as DocumentType).name}")
            7 -> k_2.b(navController, "shift_report/${routeName as Long}")
            else -> k_2.b(navController, "credit_detail/${routeName as Long}")
        }
    }
}
