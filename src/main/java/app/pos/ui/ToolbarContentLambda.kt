/*
 * Supplies composable content for toolbar and screen slots through 26 shared instances, each
 * holding an index that invoke switches on to make one rendering call. Each branch either passes a
 * fixed label string to w7.b or passes an icon to p4.b. Four of the icons are vector images built
 * from path commands on first use and stored in fields of s9_2, n9_2, z9_2 and z8_2, so later
 * compositions reuse them. An instance carries only its index, so the companion values hold no
 * per-call state.
 */
package app.pos.ui

import app.forms.AppColors
import compose.ui.lambdas.p4
import compose.ui.lambdas.w7
import androidx.compose.runtime.Composer
import app.ui3.i9_2
import app.ui3.m9_2
import app.ui3.n9_2
import app.ui3.o9_2
import app.ui3.q9_2
import app.ui3.s9_2
import app.ui3.u9_2
import app.ui3.v8_2
import app.ui3.w9_2
import app.ui3.z8_2
import app.ui3.z9_2
import w1.B
import w1.R
import androidx.compose.ui.graphics.vector.PathNode

/**
 * index selects the branch in invoke: values 0 to 24 each have their own case, and every other
 * value, 25 included, takes the else branch.
 */
class ToolbarContentLambda(@JvmField val index: Int) : Function2<Composer, Int, Unit> {
    /**
     * Each field wraps a distinct index from 0 through 25 in declaration order, so callers pick
     * content by referencing a field rather than constructing an instance.
     */
    companion object {
        @JvmField val NavIconSlot = ToolbarContentLambda(0)
        @JvmField val PostAddIcon = ToolbarContentLambda(1)
        @JvmField val SearchProductsField = ToolbarContentLambda(2)
        @JvmField val MenuIcon = ToolbarContentLambda(3)
        @JvmField val OpenDrawerIcon = ToolbarContentLambda(4)
        @JvmField val NameSkuField = ToolbarContentLambda(5)
        @JvmField val MoreIcon = ToolbarContentLambda(6)
        @JvmField val AllFilter = ToolbarContentLambda(7)
        @JvmField val CloseSearchIcon = ToolbarContentLambda(8)
        @JvmField val AddCustomerIcon = ToolbarContentLambda(9)
        @JvmField val ScanBarcodeIcon = ToolbarContentLambda(10)
        @JvmField val SyncIcon = ToolbarContentLambda(11)
        @JvmField val FavoritesFilter = ToolbarContentLambda(12)
        @JvmField val DeleteOutlineIcon = ToolbarContentLambda(13)
        @JvmField val TotalDiscountLabel = ToolbarContentLambda(14)
        @JvmField val CreateOrderButton = ToolbarContentLambda(15)
        @JvmField val SyncButton = ToolbarContentLambda(16)
        @JvmField val ClearItemsButton = ToolbarContentLambda(17)
        @JvmField val CloseButton = ToolbarContentLambda(18)
        @JvmField val OpenShiftButton = ToolbarContentLambda(19)
        @JvmField val StartShiftButton = ToolbarContentLambda(20)
        @JvmField val RemarkField = ToolbarContentLambda(21)
        @JvmField val NegativeStockAlert = ToolbarContentLambda(22)
        @JvmField val CloseCustomersButton = ToolbarContentLambda(23)
        @JvmField val SearchCustomersField = ToolbarContentLambda(24)
        /**
         * Index 25 has no explicit case in invoke and is rendered by the else branch.
         */
        @JvmField val SelectCustomerField = ToolbarContentLambda(25)
    }

    /**
     * Runs with the current composer and a changed bitmask; unless the skip test below holds, it
     * dispatches on index, makes one rendering call and returns Unit.
     */
    override fun invoke(composer: Composer, changed: Int) {
        // Skip the whole group when nothing changed and the composer allows skipping.
        if ((changed and 3) == 2 && composer.B()) {
            // Returning right after this call leaves the when unevaluated, so no content call is
            // made on this pass.
            composer.R()
            return
        }
        // The else branch catches any index outside 0 to 24, negative ones included, and renders
        // the Select customer label.
        when (index) {
            // Same call shape as the More icon at index 6, but with null as the second argument.
            0 -> p4.b(m9_2.a(), null, null, 0L, composer, 48, 12)
            1 -> {
                // Builds the outlined "post add" icon once and caches it.
                var icon = s9_2.a
                if (icon == null) {
                    val builder = v2.d_2("Outlined.PostAdd", false)
                    val black = p2.q_2.b
                    val pageBrush = p2.j0_2(black)
                    // The first subpath draws a frame open at the top right: from (17, 19.22) it
                    // runs left to x 5, up to y 7, right to x 12 and up to y 5, then back left to
                    // x 5, round to (3, 7), down to y 19, round to (5, 21), across to x 17, round
                    // to (19, 19), up to y 12, left to x 17 and down to the start.
                    val page = g5.j_2(2)
                    page.moveTo(17.0f, 19.22f)
                    page.horizontalLineTo(5.0f)
                    page.verticalLineTo(7.0f)
                    page.horizontalLineToRelative(7.0f)
                    page.verticalLineTo(5.0f)
                    page.horizontalLineTo(5.0f)
                    page.curveTo(3.9f, 5.0f, 3.0f, 5.9f, 3.0f, 7.0f)
                    page.verticalLineToRelative(12.0f)
                    page.curveToRelative(0.0f, 1.1f, 0.9f, 2.0f, 2.0f, 2.0f)
                    page.horizontalLineToRelative(12.0f)
                    page.curveToRelative(1.1f, 0.0f, 2.0f, -0.9f, 2.0f, -2.0f)
                    page.verticalLineToRelative(-7.0f)
                    page.horizontalLineToRelative(-2.0f)
                    page.verticalLineTo(19.22f)
                    page.close()
                    v2.d_2.a(builder, page.nodes, pageBrush)
                    val plusBrush = p2.j0_2(black)
                    // A plus sign spanning x 14 to 22 and y 2 to about 10: from (19, 2) it goes
                    // left to 17, down to 5, left to 14, down to 7, right to 17, down to 9.99,
                    // right to 19, up to 7, right to 22, up to 5, left to 19 and up to the start.
                    val plus = g5.j_2(2)
                    plus.moveTo(19.0f, 2.0f)
                    plus.horizontalLineToRelative(-2.0f)
                    plus.verticalLineToRelative(3.0f)
                    plus.horizontalLineToRelative(-3.0f)
                    plus.curveToRelative(0.01f, 0.01f, 0.0f, 2.0f, 0.0f, 2.0f)
                    plus.horizontalLineToRelative(3.0f)
                    plus.verticalLineToRelative(2.99f)
                    plus.curveToRelative(0.01f, 0.01f, 2.0f, 0.0f, 2.0f, 0.0f)
                    plus.verticalLineTo(7.0f)
                    plus.horizontalLineToRelative(3.0f)
                    plus.verticalLineTo(5.0f)
                    plus.horizontalLineToRelative(-3.0f)
                    plus.verticalLineTo(2.0f)
                    plus.close()
                    v2.d_2.a(builder, plus.nodes, plusBrush)
                    val topLineBrush = p2.j0_2(black)
                    // The three text lines are given as explicit PathNode lists instead of builder
                    // calls, and 32 is only the initial capacity. This one is the rectangle from
                    // (7, 9) to (15, 11); the value read from v2.h.b into close ends it and both
                    // lists below.
                    val topLine = ArrayList<Any>(32)
                    topLine.add(PathNode.MoveTo(7.0f, 9.0f))
                    topLine.add(PathNode.RelativeHorizontalTo(8.0f))
                    topLine.add(PathNode.RelativeVerticalTo(2.0f))
                    topLine.add(PathNode.RelativeHorizontalTo(-8.0f))
                    val close = v2.h.b
                    topLine.add(close)
                    v2.d_2.a(builder, topLine, topLineBrush)
                    val middleLineBrush = p2.j0_2(black)
                    val middleLine = ArrayList<Any>(32)
                    // Same 8 by 2 rectangle one row lower, walked the other way: (7, 12) down to
                    // (7, 14), right to (15, 14), up to (15, 12), then left only 3 to (12, 12)
                    // before the closing node joins it back to (7, 12).
                    middleLine.add(PathNode.MoveTo(7.0f, 12.0f))
                    middleLine.add(PathNode.RelativeLineTo(0.0f, 2.0f))
                    middleLine.add(PathNode.RelativeLineTo(8.0f, 0.0f))
                    middleLine.add(PathNode.RelativeLineTo(0.0f, -2.0f))
                    middleLine.add(PathNode.RelativeLineTo(-3.0f, 0.0f))
                    middleLine.add(close)
                    v2.d_2.a(builder, middleLine, middleLineBrush)
                    val bottomLineBrush = p2.j0_2(black)
                    val bottomLine = ArrayList<Any>(32)
                    // The lowest bar, again 8 by 2, covers (7, 15) to (15, 17).
                    bottomLine.add(PathNode.MoveTo(7.0f, 15.0f))
                    bottomLine.add(PathNode.RelativeHorizontalTo(8.0f))
                    bottomLine.add(PathNode.RelativeVerticalTo(2.0f))
                    bottomLine.add(PathNode.RelativeHorizontalTo(-8.0f))
                    bottomLine.add(close)
                    v2.d_2.a(builder, bottomLine, bottomLineBrush)
                    // Each of the five node lists was added to builder with its own brush, and
                    // every brush was made from the same value black.
                    icon = builder.build()
                    s9_2.a = icon
                }
                // Whether freshly built or cached, the icon is passed with a null second argument,
                // like the sync and delete icons.
                p4.b(icon, null, null, 0L, composer, 48, 12)
            }
            // Matches index 10 apart from the icon and text: both pass AppColors.iconTint with
            // 3120 and 4 where the plain icon branches pass 0L, 48 and 12.
            2 -> p4.b(w9_2.a(), "Search products", null, AppColors.iconTint, composer, 3120, 4)
            3 -> {
                // Builds the outlined menu icon once and caches it.
                var icon = n9_2.a
                if (icon == null) {
                    val builder = v2.d_2("Outlined.Menu", false)
                    val brush = p2.j0_2(p2.q_2.b)
                    // One path with three closed 18 by 2 bars: from (3, 18) it runs right to x 21,
                    // up to y 16, back to x 3 and down to close the bottom bar; the next bar
                    // covers y 11 to 13; the top one, started downward from (3, 6), covers y 6 to
                    // 8.
                    val path = g5.j_2(2)
                    path.moveTo(3.0f, 18.0f)
                    path.horizontalLineToRelative(18.0f)
                    path.verticalLineToRelative(-2.0f)
                    path.lineTo(3.0f, 16.0f)
                    path.verticalLineToRelative(2.0f)
                    path.close()
                    path.moveTo(3.0f, 13.0f)
                    path.horizontalLineToRelative(18.0f)
                    path.verticalLineToRelative(-2.0f)
                    path.lineTo(3.0f, 11.0f)
                    path.verticalLineToRelative(2.0f)
                    path.close()
                    path.moveTo(3.0f, 6.0f)
                    path.verticalLineToRelative(2.0f)
                    path.horizontalLineToRelative(18.0f)
                    path.lineTo(21.0f, 6.0f)
                    path.lineTo(3.0f, 6.0f)
                    path.close()
                    v2.d_2.a(builder, path.nodes, brush)
                    icon = builder.build()
                    n9_2.a = icon
                }
                p4.b(icon, "Menu", null, 0L, composer, 48, 12)
            }
            // The text branches share this argument list apart from the leading string; only index
            // 21 also passes AppColors.labelColor, with 390 and 131066 in place of 6 and 131070.
            4 -> w7.b("Open drawer", null, 0L, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 131070)
            5 -> w7.b("Name, SKU or barcode", null, 0L, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 131070)
            6 -> p4.b(o9_2.a(), "More", null, 0L, composer, 48, 12)
            7 -> w7.b("All", null, 0L, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 131070)
            // v8_2.a() also supplies the icon for indexes 18 and 23, which add the tint and the
            // other flag values.
            8 -> p4.b(v8_2.a(), "Close search", null, 0L, composer, 48, 12)
            9 -> p4.b(q9_2.a(), "Add customer", null, 0L, composer, 48, 12)
            10 -> p4.b(u9_2.a(), "Scan barcode", null, AppColors.iconTint, composer, 3120, 4)
            11 -> {
                // Builds the outlined sync icon once and caches it.
                var icon = z9_2.a
                if (icon == null) {
                    val builder = v2.d_2("Outlined.Sync", false)
                    val brush = p2.j0_2(p2.q_2.b)
                    // The first subpath is an arrowhead and arc: from (12, 4) up to (12, 1),
                    // diagonally to (8, 5), back to (12, 9), up to (12, 6), then an arc to (18,
                    // 12) and (17.3, 14.8), a step to (18.76, 16.26), and curves through (20, 12)
                    // back to (12, 4).
                    val path = g5.j_2(2)
                    path.moveTo(12.0f, 4.0f)
                    path.lineTo(12.0f, 1.0f)
                    path.lineTo(8.0f, 5.0f)
                    path.lineToRelative(4.0f, 4.0f)
                    path.lineTo(12.0f, 6.0f)
                    path.curveToRelative(3.31f, 0.0f, 6.0f, 2.69f, 6.0f, 6.0f)
                    path.curveToRelative(0.0f, 1.01f, -0.25f, 1.97f, -0.7f, 2.8f)
                    path.lineToRelative(1.46f, 1.46f)
                    path.curveTo(19.54f, 15.03f, 20.0f, 13.57f, 20.0f, 12.0f)
                    path.curveToRelative(0.0f, -4.42f, -3.58f, -8.0f, -8.0f, -8.0f)
                    path.close()
                    // The second subpath point-mirrors the first through (12, 12): from (12, 18)
                    // it arcs to (6, 12) and (6.7, 9.2), steps to (5.24, 7.74), curves through (4,
                    // 12) to (12, 20), then forms its arrowhead through (12, 23), (16, 19) and
                    // (12, 15) before returning to (12, 18).
                    path.moveTo(12.0f, 18.0f)
                    path.curveToRelative(-3.31f, 0.0f, -6.0f, -2.69f, -6.0f, -6.0f)
                    path.curveToRelative(0.0f, -1.01f, 0.25f, -1.97f, 0.7f, -2.8f)
                    path.lineTo(5.24f, 7.74f)
                    path.curveTo(4.46f, 8.97f, 4.0f, 10.43f, 4.0f, 12.0f)
                    path.curveToRelative(0.0f, 4.42f, 3.58f, 8.0f, 8.0f, 8.0f)
                    path.verticalLineToRelative(3.0f)
                    path.lineToRelative(4.0f, -4.0f)
                    path.lineToRelative(-4.0f, -4.0f)
                    path.verticalLineToRelative(3.0f)
                    path.close()
                    v2.d_2.a(builder, path.nodes, brush)
                    icon = builder.build()
                    z9_2.a = icon
                }
                p4.b(icon, null, null, 0L, composer, 48, 12)
            }
            12 -> w7.b("Favorites", null, 0L, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 131070)
            13 -> {
                // Builds the outlined delete icon once and caches it.
                var icon = z8_2.a
                if (icon == null) {
                    val builder = v2.d_2("Outlined.DeleteOutline", false)
                    val brush = p2.j0_2(p2.q_2.b)
                    // Three closed subpaths: the body from x 6 to 18 and y 7 to 21 with curved
                    // bottom corners, a rectangle from (8, 9) to (16, 19) inside it, and a bar
                    // from y 4 to 6 across x 5 to 19 whose top edge rises to y 3 between x 9.5 and
                    // 14.5.
                    val path = g5.j_2(2)
                    path.moveTo(6.0f, 19.0f)
                    path.curveToRelative(0.0f, 1.1f, 0.9f, 2.0f, 2.0f, 2.0f)
                    path.horizontalLineToRelative(8.0f)
                    path.curveToRelative(1.1f, 0.0f, 2.0f, -0.9f, 2.0f, -2.0f)
                    path.lineTo(18.0f, 7.0f)
                    path.lineTo(6.0f, 7.0f)
                    path.verticalLineToRelative(12.0f)
                    path.close()
                    path.moveTo(8.0f, 9.0f)
                    path.horizontalLineToRelative(8.0f)
                    path.verticalLineToRelative(10.0f)
                    path.lineTo(8.0f, 19.0f)
                    path.lineTo(8.0f, 9.0f)
                    path.close()
                    path.moveTo(15.5f, 4.0f)
                    path.lineToRelative(-1.0f, -1.0f)
                    path.horizontalLineToRelative(-5.0f)
                    path.lineToRelative(-1.0f, 1.0f)
                    path.lineTo(5.0f, 4.0f)
                    path.verticalLineToRelative(2.0f)
                    path.horizontalLineToRelative(14.0f)
                    path.lineTo(19.0f, 4.0f)
                    path.horizontalLineToRelative(-3.5f)
                    path.close()
                    v2.d_2.a(builder, path.nodes, brush)
                    icon = builder.build()
                    z8_2.a = icon
                }
                p4.b(icon, null, null, 0L, composer, 48, 12)
            }
            14 -> p4.b(i9_2.a(), "Total discount", null, 0L, composer, 48, 12)
            15 -> w7.b("Create order", null, 0L, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 131070)
            16 -> w7.b("Sync", null, 0L, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 131070)
            17 -> w7.b("Clear items", null, 0L, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 131070)
            // Identical to the call at index 23, so both branches render the same content.
            18 -> p4.b(v8_2.a(), "Close", null, AppColors.iconTint, composer, 3120, 4)
            19 -> w7.b("Open Shift", null, 0L, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 131070)
            20 -> w7.b("Start Shift", null, 0L, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 131070)
            21 -> w7.b("Remark", null, AppColors.labelColor, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 390, 0, 131066)
            22 -> w7.b("Negative stock alert", null, 0L, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 131070)
            23 -> p4.b(v8_2.a(), "Close", null, AppColors.iconTint, composer, 3120, 4)
            24 -> w7.b("Search customers", null, 0L, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 131070)
            else -> w7.b("Select customer", null, 0L, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 131070)
        }
    }
}
