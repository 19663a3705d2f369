/*
 * Room entity for sale_payments rows. An id of 0 lets Room generate the key on insert, and amounts
 * stay strings.
 */
package app.db

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "sale_payments")
data class SalePaymentEntity(@PrimaryKey(autoGenerate = true) val id: Long = 0,
    val saleId: Long,
    val method: String,
    val amount: String,
    val tendered: String,
    val change: String,
    val altCurrencyCode: String? = null,
    val altCurrencyAmount: String? = null)
