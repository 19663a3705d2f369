package app.db

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "held_sale")
data class HeldSaleEntity(
    @PrimaryKey(autoGenerate = true) val id: Long = 0,
    val clientUuid: String,
    val reference: String,
    val customerName: String?,
    val itemCount: Int,
    val grandTotal: String,
    val cartJson: String,
    val heldAt: Long = System.currentTimeMillis()
) {
    /**
     * Builds a new row with id 0, so Room assigns the id on insert; heldAt takes the primary
     * constructor's default, the current time.
     */
    constructor(
        clientUuid: String,
        reference: String,
        customerName: String?,
        itemCount: Int,
        grandTotal: String,
        cartJson: String
    ) : this(0, clientUuid, reference, customerName, itemCount, grandTotal, cartJson)
}
