package cards

import androidx.compose.runtime.Composable
import app.model.ProductSummary
import screens.ProductEntryScreens

/** The product grid's card (screens.ProductEntryScreens.productEntryCard); a tap runs [onDelete], the handler its caller hands. */
@Composable
fun itemCard(p: ProductSummary, currency: String, onDelete: () -> Any?) =
    ProductEntryScreens.productEntryCard(p, currency) { onDelete() }

/** The product list's row (screens.ProductEntryScreens.productEntry); a tap runs [onEdit]. */
@Composable
fun itemCardPreview(p: ProductSummary, currency: String, onEdit: () -> Any?) =
    ProductEntryScreens.productEntry(p, currency) { onEdit() }

/** The category cards of the category screens (app/ui2/ProductCategoryScreens.kt) in their compiled-form calls. */
typealias CategoryCards = app.ui2.ProductCategoryScreens
