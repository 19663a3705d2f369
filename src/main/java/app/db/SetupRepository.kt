/*
 * Declares product storage operations: suspend lookups, inserts, updates and deletes that return
 * untyped results, plus observe methods that return a DataStream. SetupAction calls insertAll with
 * a single product before writing its stock row.
 */
package app.db

import app.flow.DataStream

interface SetupRepository {
    /**
     * Every suspend member returns Any?, so callers must cast any result they use.
     */
    suspend fun updateById(id: Long, value: String): Any?

    suspend fun findByCode(code: String): Any?

    suspend fun count(): Any?

    suspend fun upsertAll(items: List<*>): Any?

    suspend fun deleteAll(): Any?

    suspend fun findByName(name: String): Any?

    fun observePage(limit: Int, categoryId: Long?, query: String): DataStream

    suspend fun findById(id: Long): Any?

    suspend fun insertAll(items: List<*>): Any?

    fun observe(categoryId: Long?, query: String): DataStream

    /**
     * SetupAction passes a category id here just before deleting that category.
     */
    suspend fun markAsUpdated(id: Long): Any?

    suspend fun findByBarcode(barcode: String): Any?

    suspend fun deleteById(id: Long): Any?

    suspend fun updateAll(items: List<*>): Any?

    suspend fun updateDetails(name: String, id: Long, categoryId: Long?, updatedAt: Long): Any?

    suspend fun restoreById(id: Long): Any?

    suspend fun moveCategory(fromCategoryId: Long, toCategoryId: Long): Any?

    suspend fun findBySku(sku: String): Any?

    suspend fun updateCategory(id: Long, categoryId: Long?, updatedAt: Long): Any?

    fun observeAll(): DataStream
}
