/*
 * Checks on a real rendered frame that the home grid's cards paint their price and name, and that
 * closing a search brings every product back. Pixels are read by drawing the window into a bitmap
 * under native graphics mode. The Compose semantics tree is searched for the text's node to learn
 * which area of that bitmap to inspect.
 */
package app.pos.ui

import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import android.view.View
import android.view.ViewGroup
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import zw.co.intuitone.pos.Till
import zw.co.intuitone.pos.WithBackEnd

/** The home's product cards draw their price and name, and closing the search drops its filter. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1280dp-h800dp-mdpi")
class HomeGridTest : WithBackEnd() {
    /**
     * Walks the view tree depth first and collects every Compose root, since the window may hold
     * more than one and they can sit at any depth; other leaf views contribute nothing.
     */
    private fun roots(v: View): List<ViewRootForTest> = when (v) {
        is ViewRootForTest -> listOf(v)
        is ViewGroup -> (0 until v.childCount).flatMap { roots(v.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * Returns this node if one of its Text values equals text exactly; otherwise returns the first
     * match found depth first among its children, in order, or null.
     */
    private fun SemanticsNode.find(text: String): SemanticsNode? =
        takeIf { it.config.getOrNull(SemanticsProperties.Text).orEmpty().any { t -> t.text == text } } ?: children.firstNotNullOfOrNull { it.find(text) }

    /** How many pixels inside [text]'s bounds differ from the colour at their top left corner: none when nothing is drawn over it. */
    private fun Till.inkOf(text: String): Int {
        val root = activity.window.decorView
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        // Draws the whole window into the bitmap, so the pixels are those of the current frame.
        root.draw(Canvas(bitmap))
        val node = roots(root).firstNotNullOf { it.semanticsOwner.unmergedRootSemanticsNode.find(text) }
        val b = node.boundsInWindow
        val ground = bitmap.getPixel(b.left.toInt(), b.top.toInt())
        // Counts every pixel inside the bounds that differs from the corner colour. For example, a
        // 40 by 12 box holding 30 glyph pixels gives 30, and the test needs more than 20.
        return (b.left.toInt() until b.right.toInt()).sumOf { x -> (b.top.toInt() until b.bottom.toInt()).count { y -> bitmap.getPixel(x, y) != ground } }
    }

    @Test
    fun cardsDrawTheirPriceAndNameAndClosingTheSearchShowsThemAll() {
        val till = Till(backEnd).start()
        assertTrue("the price is not drawn", till.inkOf("$1.00") > 20)
        assertTrue("the name is not drawn", till.inkOf("COCA-COLA 500ML") > 20)

        till.click("Search products")
        till.type("Name, SKU or barcode", "zzz")
        // A bounded idle lets the filter apply before the absence check, since an absence has no
        // marker text to await.
        till.idle(500)
        assertFalse("COCA-COLA 500ML" in till.texts())
        till.click("Close search")
        // await needs all four names at once, so every product must be listed again after the
        // filter is dropped.
        till.await("COCA-COLA 500ML", "SUGAR 2KG", "MAZOE ORANGE CRUSH 2L", "WHITE BREAD LOAF")
    }
}
