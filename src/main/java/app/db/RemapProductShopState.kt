/*
 * Moves every product_shop_state row from one productId and variationId pair to another, and runs
 * as a function on a SQLiteConnection. With no matching row, nothing changes.
 */
package app.db

import androidx.sqlite.SQLiteConnection

class RemapProductShopState(
    private val newProductId: Long,
    private val newVariationId: Long,
    private val oldProductId: Long,
    private val oldVariationId: Long,
) : (SQLiteConnection) -> Unit {
    override fun invoke(connection: SQLiteConnection) {
        val statement = connection.prepare(
            "UPDATE product_shop_state SET productId = ?, variationId = ? WHERE productId = ? AND variationId = ?",
        )
        try {
            // The new pair fills SET placeholders 1 and 2, and the old pair fills WHERE
            // placeholders 3 and 4.
            statement.h(1, newProductId)
            statement.h(2, newVariationId)
            statement.h(3, oldProductId)
            statement.h(4, oldVariationId)
            statement.step()
        } finally {
            statement.close()
        }
    }
}
