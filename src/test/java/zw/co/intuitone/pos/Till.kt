package zw.co.intuitone.pos

import android.app.Activity
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.os.SystemClock
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import androidx.test.core.app.ApplicationProvider
import app.db.EntitlementCacheEntity
import app.di.DatabaseAccessors
import app.shared.Success
import app.sync.CatalogueRepository
import app.sync.LoginCoordinator
import app.sync.OfflineServices
import app.sync.ShiftCloseRepository
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowSystemClock
import zw.co.intuitone.pos.core.session.SessionStore
import zw.co.intuitone.pos.data.local.PosDatabase
import zw.co.intuitone.pos.data.remote.dto.shopId
import java.math.BigDecimal
import java.time.Duration

/**
 * The till as a user reaches it: the owner signed in on an activated terminal with the catalogue
 * loaded and an allowing licence answer kept (the test's own setup; the stand-in's answer stays
 * "lock"), MainActivity started from the launcher while the back end is out of reach, and the PIN
 * entered. [online] brings the back end and the network back afterwards. One till a test class: in
 * the same Robolectric sandbox a second start stays on "Preparing your POS...".
 */
class Till(private val backEnd: BackEnd) {
    val app = ApplicationProvider.getApplicationContext<IntuitonePosApp>()
    val component = app.generatedComponent() as DatabaseAccessors
    val session = component.provider2.get() as SessionStore
    val database = component.databaseProvider.get() as PosDatabase
    lateinit var activity: Activity
    private var port = 0

    /**
     * Starts the till behind the gate and enters [pin]; it shows the POS home ("Refresh products"), with
     * a shift opened in the setup, or with [shift] false the home's "Open Shift".
     */
    fun start(pin: String = "1357", shift: Boolean = true): Till {
        port = java.net.URI(backEnd.standIn.baseUrl).port
        // An earlier till of the test class stopped the back end: it answers again on its address.
        runCatching { backEnd.standIn.start(port) }
        runBlocking {
            (component.provider43.get() as LoginCoordinator).signIn("owner@chikore.example", "Harare#2024")
            val devices = component.provider17.get() as OfflineServices
            val terminal = (devices.loadDeviceOptions() as Success).value.terminals.first()
            terminal.shopId?.let { session.setLocationId(it) }
            devices.selectTerminal(terminal)
            (component.provider22.get() as CatalogueRepository).refreshCatalogue()
            database.employeeDao().upsertAll(arrayListOf(EntitlementCacheEntity(session.getBusinessId(), "allow", null, null, null, System.currentTimeMillis())))
            if (shift) (component.provider46.get() as ShiftCloseRepository).openShift(BigDecimal("50"))
        }
        // A kept-alive connection would still reach the stand-in after it stops.
        (component.provider10.get() as OkHttpClient).connectionPool.evictAll()
        backEnd.standIn.stop()
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        @Suppress("UNCHECKED_CAST")
        activity = Robolectric.buildActivity(Class.forName(launch.component!!.className) as Class<Activity>, launch).setup().get()
        await("Enter PIN")
        pin.forEach { click(it.toString()) }
        await(if (shift) "Refresh products" else "Open Shift")
        return this
    }

    /** The back end answers again on its address, and the device's network has internet. */
    fun online() {
        backEnd.standIn.start(port)
        val manager = app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val capabilities = ShadowNetworkCapabilities.newInstance()
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        shadowOf(manager).setNetworkCapabilities(manager.activeNetwork, capabilities)
        shadowOf(manager).networkCallbacks.forEach { it.onAvailable(manager.activeNetwork!!); it.onCapabilitiesChanged(manager.activeNetwork!!, capabilities) }
        idle(100)
    }

    /**
     * Runs the main looper's tasks for [millis] of its clock. Not ShadowLooper.idle(): while a popup
     * (a DropdownMenu) is open, Compose's Popup asks for a frame every frame to poll its position,
     * and Robolectric fires each frame as soon as it is asked for, so the queue is never empty.
     */
    fun idle(millis: Long = 50) {
        val looper = shadowOf(Looper.getMainLooper())
        val end = SystemClock.uptimeMillis() + millis
        while (looper.nextScheduledTaskTime.toMillis().let { it != 0L && it <= end }) looper.runOneTask()
        if (SystemClock.uptimeMillis() < end) ShadowSystemClock.advanceBy(Duration.ofMillis(end - SystemClock.uptimeMillis()))
    }

    /** The activity's window and those open over it (dialogs, menus, sheets). */
    fun windows(): List<View> {
        val global = Class.forName("android.view.WindowManagerGlobal")
        val views = global.getDeclaredField("mViews").apply { isAccessible = true }.get(global.getMethod("getInstance").invoke(null))
        @Suppress("UNCHECKED_CAST")
        return (views as List<View>).toList().ifEmpty { listOf(activity.window.decorView) }
    }

    private fun roots(v: View): List<ViewRootForTest> = when (v) {
        is ViewRootForTest -> listOf(v)
        is ViewGroup -> (0 until v.childCount).flatMap { roots(v.getChildAt(it)) }
        else -> emptyList()
    }

    private fun layout() = windows().flatMap(::roots).forEach { it.measureAndLayoutForTest() }

    /** The texts of every window on screen. */
    fun texts(): List<String> {
        layout()
        return windows().flatMap { screenTexts(it) }
    }

    /** Runs the looper until every one of [texts] is shown. */
    fun await(vararg texts: String, timeoutMillis: Long = 15_000): List<String> {
        val end = System.currentTimeMillis() + timeoutMillis
        while (true) {
            idle()
            val shown = texts()
            if (texts.all { t -> shown.any { it.contains(t) } }) return shown
            assertTrue("timed out waiting for ${texts.toList()}; shown: $shown", System.currentTimeMillis() < end)
            Thread.sleep(10)
        }
    }

    /** Taps the last clickable node of the top-most window that shows [text] (or has it as its description), once one does. */
    fun click(text: String, timeoutMillis: Long = 10_000) {
        fun shows(n: SemanticsNode) = n.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == text } ||
            n.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty().contains(text)
        fun find(n: SemanticsNode): SemanticsNode? =
            n.children.reversed().firstNotNullOfOrNull(::find) ?: n.takeIf { shows(it) && it.config.contains(SemanticsActions.OnClick) }
        val end = System.currentTimeMillis() + timeoutMillis
        while (true) {
            layout()
            val node = windows().reversed().flatMap(::roots).firstNotNullOfOrNull { find(it.semanticsOwner.rootSemanticsNode) }
            if (node != null) {
                node.config[SemanticsActions.OnClick].action!!.invoke()
                return idle()
            }
            if (System.currentTimeMillis() > end) throw AssertionError("no \"$text\" to click; shown: ${texts()}")
            idle()
            Thread.sleep(10)
        }
    }

    /** Types [value] into the text field labelled or showing [label]. */
    fun type(label: String, value: String) {
        fun find(n: SemanticsNode): SemanticsNode? = n.takeIf {
            it.config.contains(SemanticsActions.SetText) && (it.config.getOrNull(SemanticsProperties.Text).orEmpty().any { t -> t.text == label } ||
                it.config.getOrNull(SemanticsProperties.EditableText)?.text == label)
        } ?: n.children.firstNotNullOfOrNull(::find)
        layout()
        val node = windows().reversed().flatMap(::roots).firstNotNullOfOrNull { find(it.semanticsOwner.rootSemanticsNode) }
            ?: throw AssertionError("no field \"$label\"; shown: ${texts()}")
        node.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(value))
        idle()
    }
}
