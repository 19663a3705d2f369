/*
 * Query result pairing embedded ProductCacheEntity columns with a separate shopPrice string.
 */
package app.db

import androidx.room.Embedded

data class ShopProductRow(@Embedded val product: ProductCacheEntity, val shopPrice: String,)
