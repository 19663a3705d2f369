package zw.co.intuitone.pos

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import zw.co.intuitone.pos.stubs.BluetoothPrinterStandIn
import zw.co.intuitone.pos.stubs.ReceiptEngineWebView
import java.io.File

/**
 * Every stand-in the README names in place, as the start has them: the back end's and the keystore's
 * (WithBackEnd), and the receipt engine's and the Bluetooth printer's shadows.
 */
@Config(shadows = [ReceiptEngineWebView::class, BluetoothPrinterStandIn::class])
open class WithStandIns : WithBackEnd()

/**
 * The program's start: the back end's stand-in and the keystore stand-in, with the receipt engine's
 * and the Bluetooth printer's shadows, then the application the manifest names and its launcher
 * activity, as Android starts them. Prints the texts of the first screen once the app gate has
 * settled and leaves it in target/screenshots/start.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w800dp-h1280dp-mdpi")
class StartApp : WithStandIns() {
    @Test
    fun start() {
        val context = ApplicationProvider.getApplicationContext<android.app.Application>()
        val launch = context.packageManager.getLaunchIntentForPackage(context.packageName)!!
        @Suppress("UNCHECKED_CAST")
        val launcher = Class.forName(launch.component!!.className) as Class<Activity>
        val root = Robolectric.buildActivity(launcher, launch).setup().get().window.decorView
        // The gate resolves off the main thread; the first screen is what it shows once settled.
        var texts = emptyList<String>()
        for (attempt in 0 until 250) {
            shadowOf(Looper.getMainLooper()).idle()
            texts = screenTexts(root)
            if (texts.isNotEmpty() && "Preparing your POS..." !in texts) break
            Thread.sleep(20)
        }
        println("SCREEN: $texts")
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        val out = File(System.getProperty("pos.screenshotDir") ?: "target/screenshots").apply { mkdirs() }.resolve("start.png")
        out.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("SCREENSHOT: ${out.absolutePath} ${root.width}x${root.height}")
        assertTrue("no text on the first screen", texts.isNotEmpty())
        val background = bitmap.getPixel(0, 0)
        assertTrue("nothing was drawn", (0 until bitmap.width step 8).any { x -> (0 until bitmap.height step 8).any { y -> bitmap.getPixel(x, y) != background } })
    }
}
