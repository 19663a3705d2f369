package app.inventory

import app.db.CategoryCacheEntity

/** The cached category, under the name the inventory category list reads it by. */
typealias CategoryEntity = CategoryCacheEntity

/** The list key of a category: its id. */
val CategoryEntity.code: Long get() = id

/** The name the list shows. */
val CategoryEntity.s_name: String get() = name
