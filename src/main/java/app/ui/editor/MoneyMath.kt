/*
 * Stateless holder of composable lambdas that callers pass into slot parameters such as a text
 * field's label, placeholder or supportingText. Each lambda emits a fixed Text or Icon when it is
 * invoked during composition. Several captions appear under more than one name (selling price,
 * barcode, cost, SKU, category name), so changing one wording leaves its twin untouched.
 */
package app.ui.editor

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Add
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import app.ui.theme.AppColors

// Composable label and icon slots used by the product editor fields.
object ProductEditorLabels {

    /**
     * Each val is created once, when the object is first accessed, but its body runs again in
     * whichever composable invokes it, so these lambdas keep no state of their own.
     */
    val SELLING_PRICE_1: @Composable () -> Unit = { Text("Selling price") }
    val SELLING_PRICE_HINT: @Composable () -> Unit = { Text("Leave the field blank to indicate the price upon sale.") }
    val COST_LABEL: @Composable () -> Unit = { Text("Cost") }
    val SKU_LABEL: @Composable () -> Unit = { Text("Product code (SKU)") }
    val STARTING_STOCK_LABEL: @Composable () -> Unit = { Text("Starting stock at the selected shop") }
    val OPENING_QUANTITY_LABEL: @Composable () -> Unit = { Text("Opening quantity") }
    val CATEGORY_NAME_LABEL: @Composable () -> Unit = { Text("Category name") }
    val LOW_STOCK_QUANTITY_LABEL: @Composable () -> Unit = { Text("Low-stock alert quantity") }
    val BARCODE_LABEL: @Composable () -> Unit = { Text("Barcode") }

    val QTY_LABEL: @Composable () -> Unit = { Text("Qty") }
    val SELLING_PRICE_LABEL_2: @Composable () -> Unit = { Text("Selling price") }
    val BARCODE_FIELD: @Composable () -> Unit = { Text("Barcode") }
    val COST_FIELD: @Composable () -> Unit = { Text("Cost") }

    val TAX_INCLUSIVE_LABEL: @Composable () -> Unit = { Text("Tax inclusive, as entered on the till.") }

    val SKU_FIELD: @Composable () -> Unit = { Text("Product code (SKU)") }

    val UPDATED_BY_GOODS_RECEIPTS_HINT: @Composable () -> Unit = { Text("Updated by goods receipts and inventory valuation.") }
    val CATEGORY_NAME_FIELD: @Composable () -> Unit = { Text("Category name") }

    val PRODUCT_NAME_LABEL: @Composable () -> Unit = { Text("Product name") }

    val TILL_KEYPAD_HINT: @Composable () -> Unit = { Text("Up to 10 letters or digits, for the till keypad.") }
    val QUICK_KEY_LABEL: @Composable () -> Unit = { Text("Quick key (optional)") }
    val SEARCH_HINT: @Composable () -> Unit = { Text("Search by name, code or barcode") }


    /**
     * The colour comes from the app theme's primary value rather than the local content colour, so
     * this entry stands apart from the plain labels.
     */
    val CREATE_NEW_LABEL: @Composable () -> Unit = {
        Text("Create new\u2026", color = AppColors.primary, fontWeight = v3.k_2.N)
    }

    val NO_CATEGORY_LABEL: @Composable () -> Unit = { Text("No category") }
    val CATEGORY_NAME_TITLE: @Composable () -> Unit = { Text("Category name") }
    /**
     * The ULong goes straight to Color's packed-value constructor rather than being read as an
     * ARGB Int. "Add product" is the icon's content description for accessibility services.
     */
    val ADD_PRODUCT_ICON: @Composable () -> Unit = { Icon(Icons.Outlined.Add, "Add product", tint = androidx.compose.ui.graphics.Color(p2.q_2.c.toULong())) }
    val ALL_LABEL: @Composable () -> Unit = { Text("All") }


    val ATTRIBUTE_NAME_LABEL: @Composable () -> Unit = { Text("Attribute name") }
    val SUB_SKU_LABEL: @Composable () -> Unit = { Text("Sub-SKU") }
    val VALUE_LABEL: @Composable () -> Unit = { Text("Value") }
    val PRICE_PROMPT: @Composable () -> Unit = { Text("Price *") }
}
