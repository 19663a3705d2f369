/*
 * Builds settings screen state by merging a cached business config, pending and failed counts from
 * two product flows, online status and printer config with session data, then adding the drawer
 * reason count from stored preferences. Each emission rebuilds a full SettingsUiState, with
 * fallbacks for missing values. The result, together with viewModelScope and an all-defaults
 * initial state, becomes uiState, and a coroutine task starts in the same scope.
 */
package app.settings2

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.camera2.ShiftReportFormatter
import app.db.ProductDao
import app.db.SalesRepository
import app.network.NetworkStatusMonitor
import app.pos.remotecalls.CoroutineTask
import app.settings.SettingsStore
import app.settings3.FeatureFlags
import app.sync.CatalogueRepository
import app.sync.LoginCoordinator
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import app.db.ConfigCacheEntity
import printer.PrinterConfig
import kotlinx.coroutines.launch
import printer.ConfigStore
import tb.e0_2
import tb.o0_2
import tb.r0_2
import zw.co.intuitone.pos.core.session.SessionStore

class SettingsViewModel(
    val context: Context,
    val session: SessionStore,
    val auth: LoginCoordinator,
    val catalog: CatalogueRepository,
    configDao: SalesRepository,
    outboxDao: ProductDao,
    networkMonitor: NetworkStatusMonitor,
    printerConfigStore: ConfigStore,
    prefs: SettingsStore
) : ViewModel() {

    val uiState: StateFlow<SettingsUiState>
    /**
     * The mapping lambda reads this property each time it runs, so the value present at emission
     * time goes into SettingsUiState.currencies.
     */
    var currencies: List<String>

    init {
        val configFlow = configDao.observeSale(session.getBusinessId())

        val productFlow = outboxDao.observeAllProducts()

        val allProductFlow = outboxDao.observeProductList()

        val onlineFlow = networkMonitor.isOnlineState

        val printerConfigFlow = printerConfigStore.getConfigFlow()

        // The lambda below takes its parameters in this same order: config, pending count, failed
        // count, online flag, printer config.
        val flows = arrayOf(configFlow, productFlow, allProductFlow, onlineFlow, printerConfigFlow)

        val combined: Flow<SettingsUiState> = e0_2(flows) { rawConfig: ConfigCacheEntity?, pendingList: Int, failedList: Int, online: Boolean, printerConfig: PrinterConfig? ->
            val licence = ShiftReportFormatter.makeReferenceCode(session.getBusinessId(), session.getTerminalUuid())
            val userName = session.getUserName() ?: "\u2014"
            val terminalName = session.getTerminalName() ?: "\u2014"
            // Prefers the cached config name, then the session name, then an em dash.
            val businessName = rawConfig?.businessName ?: session.getBusinessName() ?: "\u2014"
            // Takes the first permission string, in session order, that contains "manage" or
            // "admin"; for example [sales.view, stock.manage] gives "stock.manage", and with no
            // match the role is "cashier".
            val role = session.getPermissions().firstOrNull { role2 ->
                role2.contains("manage") || role2.contains("admin")
            } ?: "cashier"
            val currencySymbol = rawConfig?.currencySymbol ?: "$"
            val cashRounding = rawConfig?.cashRoundingIncrement
            val taxLabel = rawConfig?.taxLabel1
            val fiscalProvider = rawConfig?.fiscalizationProvider
            val lastSyncIso = rawConfig?.lastDeltaSyncIso
            // Sorted copy for display; the role above uses the unsorted session order.
            val permissions = session.getPermissions().sorted()
            val printerName = printerConfig?.nameText
            val outlet = rawConfig?.locationName
            val features = FeatureFlags.parseFeatureFlags(rawConfig?.featuresJson)
            // Arguments are positional up to features; drawerReasonCount is skipped, so it stays 0
            // here, and licenceNumber must be passed by name.
            SettingsUiState(
                userName,
                businessName,
                terminalName,
                role,
                currencySymbol,
                cashRounding,
                taxLabel,
                fiscalProvider,
                lastSyncIso,
                online,
                pendingList,
                failedList,
                permissions,
                printerName,
                currencies,
                outlet,
                features,
                licenceNumber = licence
            )
        }

        // combine waits for one value from each flow, then re-emits on any change; every field is
        // copied positionally, so a new SettingsUiState field needs an argument here or it reverts
        // to its default.
        val prefsState = prefs.stateCopy
        // Adds the number of stored drawer reasons to the state.
        val catalogFlow = combine(combined, prefsState) { state, settings ->
            SettingsUiState(
                state.userName,
                state.businessName,
                state.terminalName,
                state.role,
                state.currencySymbol,
                state.cashRounding,
                state.taxLabel,
                state.fiscalProvider,
                state.lastSyncIso,
                state.online,
                state.pending,
                state.failed,
                state.permissions,
                state.printerName,
                state.currencies,
                state.outlet,
                state.features,
                settings.drawerReasons.size,
                state.licenceNumber
            )
        }

        val mapped = catalogFlow
        val scope = viewModelScope
        val started = r0_2.a(2)
        val initialValue = SettingsUiState()

        this.uiState = o0_2.p(mapped, scope, started, initialValue)
        // Assigned after uiState; the lambda reads it only when it runs.
        this.currencies = emptyList()

        // Launched in viewModelScope, so it is cancelled when this ViewModel is cleared.
        viewModelScope.launch(block = CoroutineTask(this, null, 16))
    }
}
