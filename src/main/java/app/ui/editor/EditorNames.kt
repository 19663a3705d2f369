package app.ui.editor

// Names the editor state uses for classes that stand in the tree under other names.

/** One component of a combo as the editor holds it. */
typealias ComboComponentDraft = app.model.ComboComponent

/** A product found in the cached catalogue. */
typealias CatalogSearchResult = app.db.ProductCacheEntity

/** The field of a variation value being edited. */
enum class VariationValueField { VALUE, PRICE, SUB_SKU }
