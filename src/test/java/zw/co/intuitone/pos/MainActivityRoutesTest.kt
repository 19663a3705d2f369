package zw.co.intuitone.pos

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.navigation.NavHostController
import androidx.test.core.app.ApplicationProvider
import accessblock.click
import app.db.EntitlementCacheEntity
import app.di.DatabaseAccessors
import app.shared.Success
import app.sync.CatalogueRepository
import app.sync.LoginCoordinator
import app.sync.OfflineServices
import app.sync.ShiftCloseRepository
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import zw.co.intuitone.pos.core.session.SessionStore
import zw.co.intuitone.pos.data.local.PosDatabase
import zw.co.intuitone.pos.data.remote.dto.shopId
import java.time.Duration
import java.util.IdentityHashMap

/**
 * MainActivity started as Android starts it, behind the gate by the test's own setup (the owner signed
 * in on an activated terminal, the catalogue loaded, an allowing licence answer kept for an offline
 * start), then each route of NavGraphLambda opened through the POS's own nav controller, showing a
 * text of that route's own screen.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w1280dp-h800dp-mdpi")
class MainActivityRoutesTest : WithBackEnd() {
    /** Each route of NavGraphLambda (its arguments filled in) and a text of its own screen. */
    private val routes = listOf(
        "pos_home" to "Refresh products",
        "held" to "Open bills",
        "cart" to "Checkout",
        "checkout" to "CHARGE",
        "receipt" to "Sale completed.",
        "sales_menu" to "Manage Sales",
        "estimates" to "No open estimates.",
        "customer_orders" to "Customer orders",
        "time_clock" to "Time clock",
        "waiter" to "Favourites",
        "products_menu" to "Add product",
        "inventory_menu" to "Goods received note (GRN)",
        "reports_menu" to "Back office",
        "products" to "Products",
        "product_add" to "Add products",
        "product_edit/1" to "Edit product",
        "product_categories" to "Product categories",
        "product_variations/1" to "Variations",
        "product_combo/1" to "Combo",
        "sales" to "Past receipts",
        "sale/1" to "Receipt",
        "refund/1" to "Refund",
        "stock_movement" to "Stock movement",
        "inventory/GRN" to "Goods received note",
        "inventory" to "Select supplier",
        "invdoc/GRN/1" to "Goods received note View",
        "invcreate/GRN" to "New goods received note",
        "invcount" to "Stock count",
        "reports/BY_PRODUCT" to "Sales by product",
        "reports" to "Sales summary",
        "shift" to "Cash Management",
        "shift_report/1" to "X-Report",
        "loyalty" to "Select a customer to view loyalty points.",
        "credit" to "Customer Credit",
        "credit_detail/1" to "Debtor",
        "customer_display" to "Exit",
        "scan" to "Scan barcode",
        "settings" to "Chikore General Dealers",
        "settings_drawer_reasons" to "Drawer reasons",
        "settings_software" to "Software customization",
        "settings_home_layout" to "Home screen layout",
        "printers" to "Add printer",
        "settings_terminal" to "Terminal type",
        "printer_settings" to "Printer setup",
        "diagnostics" to "Recent sync activity",
    )

    private fun idle(millis: Long = 0) {
        if (millis > 0) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis)) else shadowOf(Looper.getMainLooper()).idle()
    }

    private lateinit var root: View

    /** The activity's window and those open over it (dialogs), as the window manager holds them. */
    private fun windows(): List<View> {
        val global = Class.forName("android.view.WindowManagerGlobal")
        val views = global.getDeclaredField("mViews").apply { isAccessible = true }.get(global.getMethod("getInstance").invoke(null))
        @Suppress("UNCHECKED_CAST")
        return (views as List<View>).toList().ifEmpty { listOf(root) }
    }

    /** The texts of every window on screen. */
    private fun texts() = windows().flatMap { screenTexts(it) }

    /** Measures and lays out the Compose roots, as the Compose test rule does before it reads a screen. */
    private fun layout(v: View? = null) {
        if (v == null) return windows().forEach { layout(it) }
        if (v is ViewRootForTest) v.measureAndLayoutForTest()
        if (v is ViewGroup) for (i in 0 until v.childCount) layout(v.getChildAt(i))
    }

    /** Runs the main looper (and lets background work land) until [done] holds or [rounds] pass. */
    private fun settle(rounds: Int = 100, done: () -> Boolean): Boolean {
        repeat(rounds) {
            idle(50)
            layout()
            if (done()) return true
            Thread.sleep(10)
        }
        return done()
    }

    @Test
    fun everyRouteShowsItsScreen() {
        val app = ApplicationProvider.getApplicationContext<IntuitonePosApp>()
        val component = app.generatedComponent() as DatabaseAccessors
        val session = component.provider2.get() as SessionStore
        val database = component.databaseProvider.get() as PosDatabase
        // The owner signs in and binds this device to the first terminal (jobs 2 and 3), and the
        // catalogue is loaded; the licence answer kept is an allowing one, and the start is offline.
        runBlocking {
            (component.provider43.get() as LoginCoordinator).signIn("owner@chikore.example", "Harare#2024")
            val devices = component.provider17.get() as OfflineServices
            val terminal = (devices.loadDeviceOptions() as Success).value.terminals.first()
            terminal.shopId?.let { session.setLocationId(it) }
            devices.selectTerminal(terminal)
            (component.provider22.get() as CatalogueRepository).refreshCatalogue()
            database.employeeDao().upsertAll(arrayListOf(EntitlementCacheEntity(session.getBusinessId(), "allow", null, null, null, System.currentTimeMillis())))
            // A shift is open, so the home shows its products rather than Open Shift.
            (component.provider46.get() as ShiftCloseRepository).openShift(java.math.BigDecimal("50"))
        }
        backEnd.standIn.stop()

        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        @Suppress("UNCHECKED_CAST")
        val launcher = Class.forName(launch.component!!.className) as Class<Activity>
        val activity = Robolectric.buildActivity(launcher, launch).setup().get()
        root = activity.window.decorView
        // The till asks the operator's PIN on start (the owner's, checked against the roster the
        // catalogue brought, as the start is offline).
        settle(300) { "Enter PIN" in screenTexts(root) }
        "1357".forEach { click(root, it.toString()) }
        var nav: NavHostController? = null
        settle(300) { nav = findInstance(activity, NavHostController::class.java); nav != null }
        assertTrue("the gate did not open: ${screenTexts(root)}", nav != null)

        val missing = mutableListOf<String>()
        val reached = mutableSetOf<String?>()
        for ((route, text) in routes) {
            nav!!.navigate(route)
            // Shown once the transition has ended on this route's entry alone.
            val shown = settle {
                val visible = nav!!.visibleEntries.value
                visible.size == 1 && visible.single() == nav!!.currentBackStackEntry && text in texts()
            }
            reached += nav!!.currentBackStackEntry?.destination?.route
            // A screen that throws ends the composition; the app's crash handler keeps its record.
            val crash = app.getSharedPreferences("intuitone_last_crash", 0)
            crash.getString("stack", null)?.let { missing += "$route crashed: ${it.take(1500)}"; crash.edit().clear().commit() }
            if (!shown) missing += "$route (no \"$text\")"
        }
        assertTrue("routes without their screen: $missing", missing.isEmpty())
        assertEquals("every route of the graph", nav!!.graph.map { it.route }.toSet(), reached)
    }

    /** The first object of [type] reachable from [root] through fields, arrays, collections and maps. */
    private fun <T> findInstance(root: Any, type: Class<T>): T? {
        val seen = IdentityHashMap<Any, Unit>()
        val queue = ArrayDeque<Any>().apply { add(root) }
        while (queue.isNotEmpty() && seen.size < 400_000) {
            val o = queue.removeFirst()
            if (seen.put(o, Unit) != null) continue
            if (type.isInstance(o)) return type.cast(o)
            when {
                o is Class<*> || o is ClassLoader || o is Thread || o is String || o is Number -> {}
                o is Array<*> -> o.forEach { if (it != null) queue.add(it) }
                o is Map<*, *> && o.javaClass.module.isNamed -> runCatching { o.forEach { (k, v) -> k?.let(queue::add); v?.let(queue::add) } }
                o is Iterable<*> && o.javaClass.module.isNamed -> runCatching { o.forEach { if (it != null) queue.add(it) } }
                o.javaClass.module.isNamed -> {}
                else -> {
                    var c: Class<*>? = o.javaClass
                    while (c != null && !c.module.isNamed) {
                        for (f in c.declaredFields) {
                            if (java.lang.reflect.Modifier.isStatic(f.modifiers) || f.type.isPrimitive) continue
                            runCatching { f.isAccessible = true; f.get(o) }.getOrNull()?.let(queue::add)
                        }
                        c = c.superclass
                    }
                }
            }
        }
        return null
    }
}
