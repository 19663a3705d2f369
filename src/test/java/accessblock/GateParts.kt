package accessblock

import android.os.Looper
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import app.offline.OfflineSessionGuard
import app.settings.SettingsStore
import app.sync.AccessRepository
import app.sync.CatalogueBootstrapTest
import app.sync.LoginCoordinator
import app.sync.OfflineServices
import org.robolectric.Shadows.shadowOf
import androidx.compose.ui.semantics.getOrNull
import zw.co.intuitone.pos.AppParts
import zw.co.intuitone.pos.core.session.OfflineOperatorStore
import zw.co.intuitone.pos.core.session.PurgeContext
import zw.co.intuitone.pos.core.session.SessionDependencies
import zw.co.intuitone.pos.data.remote.dto.shopId
import kotlin.reflect.KClass

/** The gate's services, built as SwitchingProvider cases 16 to 24 and 43 build them. */
class GateParts(val app: AppParts) {
    val settings = SettingsStore(app.context)
    val operators = OfflineOperatorStore(app.context)
    val guard = OfflineSessionGuard(settings, app.session, operators)
    val devices = OfflineServices(app.api, app.session, app.identity, app.clock, operators, settings)
    val access = AccessRepository(app.api, app.session, app.clock, app.database.employeeDao())
    val catalogue = CatalogueBootstrapTest.catalogueRepository(app, operators)
    val gate = DeviceSetupController(app.session, devices, access, app.clock, PurgeContext(app.session, app.database.sessionDao()), catalogue)
    val login = LoginCoordinator(app.api, app.session, app.clock, operators, settings,
        SessionDependencies(app.session, app.database, app.database.sessionDao(), settings))

    /** Signs the owner in and binds this device to the first terminal, as jobs 2 and 3 do. */
    suspend fun signInAndActivate(email: String = "owner@chikore.example", password: String = "Harare#2024") {
        login.signIn(email, password)
        val terminal = (devices.loadDeviceOptions() as app.shared.Success).value.terminals.first()
        terminal.shopId?.let { app.session.setLocationId(it) }
        devices.selectTerminal(terminal)
    }
}

/** Runs the main looper until [done] holds, for view models whose work hops between threads. */
fun waitUntil(timeoutMillis: Long = 15_000, done: () -> Boolean) {
    val end = System.currentTimeMillis() + timeoutMillis
    while (!done()) {
        shadowOf(Looper.getMainLooper()).idle()
        if (System.currentTimeMillis() > end) throw AssertionError("timed out")
        Thread.sleep(10)
    }
}

/**
 * A view-model owner holding the given view models, so screens that ask for theirs (hiltViewModel)
 * find them in a test without the Hilt component.
 */
class HeldViewModels(vararg models: ViewModel) : ViewModelStoreOwner {
    override val viewModelStore = ViewModelStore()

    init {
        for (model in models) {
            @Suppress("UNCHECKED_CAST")
            val factory = object : ViewModelProvider.Factory {
                override fun <T : ViewModel> create(modelClass: Class<T>): T = model as T
            }
            ViewModelProvider(viewModelStore, factory)[(model::class as KClass<ViewModel>).java]
        }
    }
}

/** Clicks the first node under [root] whose text is [text], as a tap on it would. */
fun click(root: android.view.View, text: String) {
    fun find(node: androidx.compose.ui.semantics.SemanticsNode): androidx.compose.ui.semantics.SemanticsNode? {
        val texts = node.config.getOrNull(androidx.compose.ui.semantics.SemanticsProperties.Text).orEmpty().map { it.text }
        if (text in texts && node.config.contains(androidx.compose.ui.semantics.SemanticsActions.OnClick)) return node
        return node.children.firstNotNullOfOrNull(::find)
    }
    fun roots(v: android.view.View): List<androidx.compose.ui.platform.ViewRootForTest> = when (v) {
        is androidx.compose.ui.platform.ViewRootForTest -> listOf(v)
        is android.view.ViewGroup -> (0 until v.childCount).flatMap { roots(v.getChildAt(it)) }
        else -> emptyList()
    }
    val node = roots(root).firstNotNullOfOrNull { find(it.semanticsOwner.rootSemanticsNode) } ?: throw AssertionError("no \"$text\" to click")
    node.config[androidx.compose.ui.semantics.SemanticsActions.OnClick].action!!.invoke()
    shadowOf(Looper.getMainLooper()).idle()
}

/** Every node of the Compose roots under [root] (the merged tree), in tree order. */
fun nodes(root: android.view.View): List<androidx.compose.ui.semantics.SemanticsNode> {
    fun all(n: androidx.compose.ui.semantics.SemanticsNode): List<androidx.compose.ui.semantics.SemanticsNode> = listOf(n) + n.children.flatMap(::all)
    fun roots(v: android.view.View): List<androidx.compose.ui.platform.ViewRootForTest> = when (v) {
        is androidx.compose.ui.platform.ViewRootForTest -> listOf(v)
        is android.view.ViewGroup -> (0 until v.childCount).flatMap { roots(v.getChildAt(it)) }
        else -> emptyList()
    }
    return roots(root).flatMap { all(it.semanticsOwner.rootSemanticsNode) }
}

/** Types [value] into the first text field under [root] labelled [label] or showing it. */
fun type(root: android.view.View, label: String, value: String) {
    val node = nodes(root).firstOrNull { n ->
        androidx.compose.ui.semantics.SemanticsActions.SetText in n.config &&
            (n.config.getOrNull(androidx.compose.ui.semantics.SemanticsProperties.Text).orEmpty().any { it.text == label } ||
                n.config.getOrNull(androidx.compose.ui.semantics.SemanticsProperties.EditableText)?.text == label)
    } ?: throw AssertionError("no field \"$label\"")
    node.config[androidx.compose.ui.semantics.SemanticsActions.SetText].action!!.invoke(androidx.compose.ui.text.AnnotatedString(value))
    shadowOf(Looper.getMainLooper()).idle()
}
