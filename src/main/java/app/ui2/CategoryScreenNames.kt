package app.ui2

import app.db.CategoryCacheEntity
import app.db.ProductCacheEntity
import app.ui.editor.AssignState
import kotlinx.coroutines.flow.StateFlow

/** The short code the category list shows as a badge. */
internal val CategoryCacheEntity.code: String? get() = shortCode

/** A product's list key in the assign list: its variation id, which the ticks hold. */
internal val ProductCacheEntity.id: Long get() = variationId

/** A product saved on this device and not yet synced. */
internal val ProductCacheEntity.isNew: Boolean get() = pendingSync

/** Whether the category with [id] is the one whose products are being assigned. */
internal operator fun StateFlow<AssignState?>.contains(id: Long): Boolean = value?.category?.id == id
