/*
 * Runs one of three lookups on the trimmed query. The lookup is chosen by mode: 0, 1, or any other
 * value.
 */
package app.sync

class SearchLambda(private val mode: Int, private val owner: CatalogueRepository, private val query: String) {
    suspend operator fun invoke(): Any? = when (mode) {
        // A blank query gives null, and so do zero matches or more than one match.
        0 -> { val t = query.trim(); if (t.isEmpty()) null else owner.customerDao.fetchConfigDelta(t).singleOrNull() }
        1 -> owner.productDao.fetchByText(query.trim())?.let { entity -> owner.resolveVariation(entity) }
        else -> owner.customerDao.fetchConfig(query.trim())
    }
}
