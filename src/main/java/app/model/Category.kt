package app.model

/** A product category (id + name). Parent/child via parentId (may be null). */
data class Category(val id: Long, val name: String, val parentId: Long?, val productCount: Int)
