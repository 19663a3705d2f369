/*
 * Builds each object of the dependency graph on demand, choosing what to construct from two
 * integers fixed at creation: providerId picks one of two tables and caseId picks the entry inside
 * it. The table for providerId 0 holds the Room database, the stores, the HTTP stack, the PosApi
 * proxy and the repositories and sync services built on them; every other providerId selects the
 * table of view models. Each branch calls get() on providers held by component, casts the results
 * and passes them to one constructor, so one request can build a whole chain. Whether calls share
 * instances is decided by component's providers, not here.
 */
package app.di

import android.content.Context
import androidx.room.Room
import remote.api.PosApi
import app.auth.LoginViewModel
import app.auth.PinViewModel
import app.sales.CartViewModel
import app.checkout2.CheckoutViewModel
import app.checkout2.ReprintViewModel
import clock.ServerClock
import app.crypto.DeviceIdentity
import accessblock.DeviceSetupController
import app.diagnostics.DiagnosticsViewModel
import fe.CustomerDisplayViewModel
import app.inventory.CheckoutViewModel as DocumentEditorViewModel
import app.inventory.StockMovementViewModel as DocumentListViewModel
import app.inventory.PaymentViewModel as DocumentPrintViewModel
import app.inventory.StockMovementLoadViewModel as LoadViewModel
import app.ui.editor.CategoriesViewModel
import app.ui.editor.CategoryListViewModel
import app.ui.editor.ComboEditorViewModel
import app.ui.editor.AssignViewModel as EditProductViewModel
import app.ui.editor.EditProductViewModel as ProductFormViewModel
import app.ui.editor.ProductsViewModel
import events.EventBus
import events.EventBusViewModel
import app.checkout.CartViewModel as HeldSaleActionsViewModel
import okhttp3.OkHttpClient
import ic.b0_2
import ic.t_2
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaType
import ic.*
import jc.c_2
import kotlinx.serialization.json.Json
import lambdas.JsonBuilderLambda
import app.loyalty.LoyaltyViewModel
import app.db.migration.Migrations
import app.network.DeviceSigningInterceptor
import app.network.NetworkStatusMonitor
import app.offline.OfflineSessionGuard
import app.onboarding.OnboardingViewModel
import app.orders.queue.OrderViewModel
import app.pos.ui.CartViewModel as HeldSalesViewModel
import app.pos.ui.PosViewModel
import app.pos.ui.SalesViewModel
import app.settings.SettingsStore
import printer.BluetoothPrinter
import printer.ConfigStore
import printer.PrinterConnection
import printer.PrinterEventBridge
import printer.PrinterHolder
import printer.ReceiptPrinter
import app.printer.PrinterSettingsViewModel
import pos.render.ReceiptRenderer
import app.ui.reports.ReportsViewModel
import app.sync.AccessRepository
import app.sync.ApiHolder
import app.sync.CatalogueRepository
import app.sync.CatalogueService
import app.sync.Dependencies
import app.sync.DocumentRepository
import app.sync.DuplicateReceiptApprovals
import app.sync.GatewayPaymentRepository
import app.sync.HeldSaleRepository
import app.sync.InventoryJournalSync
import app.sync.LoginCoordinator
import app.sync.OfflineReportBuilder
import app.sync.OfflineSaleQueue
import app.sync.OfflineServices
import app.sync.ProductPager
import app.sync.ReportRepository
import app.sync.SaleRepository
import app.sync.ShiftCloseRepository
import app.sync.StateHolder
import app.sync.TerminalUnlockService
import app.coroutine.ReceiptViewModel
import app.coroutine.SaleDetailViewModel as SaleActionsViewModel
import app.coroutine.ManageSalesViewModel as SaleDetailViewModel
import app.settings2.ConfigStoreViewModel
import app.settings2.PrefsViewModel
import app.settings2.SettingsViewModel
import app.settlement.CreditViewModel
import app.settlement.SettlementViewModel
import shop.ui.TerminalViewModel as TerminalSetupViewModel
import app.shift.ShiftCloseViewModel
import app.shift.ShiftViewModel
import sync.FiscalRetryService
import sync.OutboxSyncer
import sync.SyncCoordinator
import sync.SyncRequestFactory
import app.terminal.TerminalViewModel
import app.update.UpdateChecker
import app.update2.UpdateViewModel
import app.ui2.gb
import xc.j0_2
import xc.q0_2
import xc.r0_2
import zw.co.intuitone.pos.core.session.OfflineEmployeeSync
import zw.co.intuitone.pos.core.session.OfflineOperatorStore
import zw.co.intuitone.pos.core.session.PermissionChecker
import zw.co.intuitone.pos.core.session.PurgeContext
import zw.co.intuitone.pos.core.session.SessionDependencies
import zw.co.intuitone.pos.core.session.SessionStore
import zw.co.intuitone.pos.data.local.PosDatabase
import java.lang.reflect.Proxy
import java.util.ArrayDeque
import java.util.ArrayList
import java.util.Collections
import java.util.Objects

/**
 * The two ids never change after construction, so a given SwitchingProvider always builds the same
 * kind of object; component is consulted anew on every get(), so dependencies are resolved when an
 * object is requested, not when the provider is created.
 */
class SwitchingProvider<T>(
  val component: DatabaseAccessors,
  val caseId: Int,
  val providerId: Int
) : dagger.internal.Provider<T> {
  /**
   * providerId 0 selects the infrastructure table, and every other value, negatives included,
   * falls to the view-model table. An unknown caseId throws an AssertionError carrying it, so
   * providerId 1 with caseId 40 throws AssertionError(40). The trailing as T casts are unchecked
   * because T is erased, so a provider declared for the wrong type fails with ClassCastException
   * only where its caller first uses the value, not inside get().
   */
  @Suppress("UNCHECKED_CAST")
  override fun get(): T = when(providerId) {
    // Valid caseIds in this table are 0 through 51. Entries reach each other only through
    // component's providers, and an entry is built only when some SwitchingProvider constructed
    // with its caseId has get() called.
    0 -> when(caseId) {
      // Cases 0 and 14 build no dependency themselves; they return an IndexedEntry holding this
      // provider and the index 0 or 1.
      0 -> IndexedEntry(this, 0)
      1 -> {
        // Room resolves the file name pos_store.db through this context, so the database lives in
        // the app's private database directory.
        val context = component.host.context
        // The migrations form one chain from version 5 to 23, and Room picks each one by its start
        // and end version. A stored database at version 12 therefore runs migration12to13 through
        // migration22to23 in order, eleven steps. No destructive fallback is configured, so a
        // stored version with no path, such as any version below 5, makes Room throw when it opens
        // the file rather than wipe the data. A schema bump in PosDatabase needs its migration
        // appended to this list.
        val database = Room.databaseBuilder(context,PosDatabase::class.java, "pos_store.db").addMigrations(Migrations.migration5to6,
            Migrations.migration6to7, Migrations.migration7to8, Migrations.migration8to9,
            Migrations.migration9to10, Migrations.migration10to11, Migrations.migration11to12,
            Migrations.migration12to13, Migrations.migration13to14, Migrations.migration14to15,
            Migrations.migration15to16, Migrations.migration16to17, Migrations.migration17to18,
            Migrations.migration18to19, Migrations.migration19to20, Migrations.migration20to21,
            Migrations.migration21to22, Migrations.migration22to23).build()
        gb.a(database)
        // build() does not open the file. Room opens it and runs any pending migrations on first
        // access, so a failing migration surfaces at the first query, not here.
        database
      }

      // SessionStore, ConfigStore, OfflineOperatorStore (case 18) and SettingsStore (case 19) need
      // nothing but the context from component.host, so they sit at the bottom of the graph and
      // can be built before anything else.
      2 -> {
        val context = component.host.context
        SessionStore(context)
      }

      3 -> {
        val context = component.host.context
        ConfigStore(context)
      }

      4 -> {
        val context = component.host.context
        // ReceiptRenderer, the converter in case 9, SyncRequestFactory, HeldSaleRepository and
        // OutboxSyncer all read component.json, so a change to that provider's configuration
        // reaches rendering, network code and local storage at once.
        val json = component.json.get() as Json
        ReceiptRenderer(context,json)
      }

      5 -> kotlinx.serialization.json.b_2.a(JsonBuilderLambda(16))
      6 -> {
        val context = component.host.context
        // Both PrinterConnection and the BluetoothPrinter it receives read component.configStore;
        // they see the same printer configuration only if that provider returns one shared
        // ConfigStore.
        val bluetoothPrinter = component.bluetoothPrinter.get() as BluetoothPrinter
        val configStore = component.configStore.get() as ConfigStore
        PrinterConnection(context,bluetoothPrinter,configStore)
      }

      7 -> {
        val context = component.host.context
        val configStore = component.configStore.get() as ConfigStore
        BluetoothPrinter(context,configStore)
      }

      8 -> {
        // The retrofit instance is not queried here; it is only handed to the proxy handler below.
        // require throws IllegalArgumentException with its message if PosApi is ever changed from
        // an interface into a class.
        val retrofit = component.retrofit.get() as retrofit2.Retrofit
        require(PosApi::class.java.isInterface) {
          "API declarations must be interfaces."
        }
        // Rejects generic service interfaces anywhere in the interface hierarchy
        val deque = ArrayDeque<Class<*>>(1)
        deque.add(PosApi::class.java)
        while(!deque.isEmpty()) {
          // removeFirst takes from the head while addAll appends to the tail, which gives
          // breadth-first order: PosApi first, then its direct superinterfaces, then theirs. An
          // interface inherited along two paths is simply checked twice.
          val candidate = deque.removeFirst()
          if(candidate.typeParameters.isNotEmpty()) {
            val builder = StringBuilder("Type parameters are unsupported on ")
            builder.append(candidate.name)
            // Example: if PosApi extended a generic interface Paged, the message reads "Type
            // parameters are unsupported on " plus Paged's fully qualified name, then " which is
            // an interface of " plus PosApi's name. If PosApi itself were generic, the second
            // clause is left off.
            if(candidate != PosApi::class.java) {
              builder.append(" which is an interface of ")
              builder.append(PosApi::class.java.name)
            }
            val message = builder.toString()
            throw IllegalArgumentException(message)
          }
          // The spread copies each direct superinterface into the deque. An interface with no
          // parents adds nothing, which is how the loop ends once the whole hierarchy has been
          // visited.
          Collections.addAll(deque, *candidate.interfaces)
        }
        // java.lang.reflect.Proxy routes every method call on the returned object, including
        // toString, equals and hashCode, to the handler built from retrofit, and it defines the
        // proxy class in PosApi's own class loader. The cast on the next line succeeds because
        // PosApi is the one interface listed.
        val proxy = Proxy.newProxyInstance(PosApi::class.java.classLoader,arrayOf<Class<*>>(PosApi::class.java),q0_2(retrofit))
        val api = proxy as PosApi
        gb.a(api)
        api
      }

      9 -> {
        val client = component.httpClient.get() as okhttp3.Call.Factory
        val json = component.json.get() as Json
        val converterFactories = ArrayList<Any>()
        val callAdapterFactories = ArrayList<Any>()
        // BASE_URL is a BuildConfig constant, so the server address is fixed for each build;
        // pointing at another server means changing the build configuration, not a runtime
        // setting.
        val urlBuilder = t_2()
        urlBuilder.d(null, zw.co.intuitone.pos.BuildConfig.BASE_URL)
        val baseUrl = urlBuilder.a()
        val segments = baseUrl.pathSegments
        // The path must end with a slash, which shows up as an empty last entry in pathSegments. A
        // path of /v1/ gives v1 plus an empty segment and passes, while /v1 gives only v1 and
        // throws IllegalArgumentException naming the URL.
        if("" != segments[segments.size - 1]) {
          throw IllegalArgumentException("baseUrl must end in /: $baseUrl")
        }
        Objects.requireNonNull(client,"client == null")
        val mediaTypePattern = MediaType.d
        val contentType = "application/json".toMediaType()
        // The converter is built from the application/json media type and a serializer wrapping
        // component.json, so it shares the Json settings used elsewhere in the graph.
        val serializer = ja.i_2(json)
        converterFactories.add(na.a_2(contentType,serializer))
        val callbackExecutor = j0_2.a
        val builtInFactories = j0_2.c
        // The caller-supplied adapter list is empty, so once the defaults for callbackExecutor are
        // appended, the built-in adapter factories are the only entries.
        val adapterFactories = ArrayList<Any>(callAdapterFactories)
        val defaultAdapterFactories = builtInFactories.a(callbackExecutor)
        adapterFactories.addAll(defaultAdapterFactories)
        val defaultConverterFactories = builtInFactories.b()
        val size = defaultConverterFactories.size
        // The capacity is the exact final size: one leading entry, the one JSON converter and the
        // defaults. With two defaults it is 1 + 1 + 2 = 4, and the list never resizes.
        val capacity = converterFactories.size + 1 + size
        val allConverterFactories = ArrayList<Any>(capacity)
        // The order is fixed: xc.b_2(0) first, then the JSON converter, then the built-in
        // defaults. Any lookup that scans the list front to back meets them in that order, so a
        // new converter's position has to be chosen deliberately.
        allConverterFactories.add(xc.b_2(0))
        allConverterFactories.addAll(converterFactories)
        allConverterFactories.addAll(defaultConverterFactories)
        // Both lists are wrapped read-only before being handed on, so the object built below
        // cannot add or remove factories through them.
        val unmodifiableConverterFactories = Collections.unmodifiableList(allConverterFactories)
        val unmodifiableAdapterFactories = Collections.unmodifiableList(adapterFactories)
        defaultAdapterFactories.size
        r0_2(client,baseUrl,unmodifiableConverterFactories,unmodifiableAdapterFactories)
      }

      10 -> {
        val signingInterceptor = component.signingInterceptor.get() as DeviceSigningInterceptor
        val builder = OkHttpClient.Builder()
        builder.s = c_2.b(15L)
        builder.t = c_2.b(30L)
        builder.r = c_2.b(45L)
        builder.f = true
        val interceptor = nc.b_2(1)
        // OkHttp calls application interceptors in the order they were added. So nc.b_2(1) sees
        // each outgoing request before signingInterceptor does, and sees each response after it;
        // swapping the two adds changes which one observes the other's effects.
        val interceptors = builder.interceptors()
        interceptors.add(interceptor)
        interceptors.add(signingInterceptor)
        b0_2(builder)
      }

      11 -> {
        val sessionStore = component.sessionStore.get() as SessionStore
        val deviceIdentity = component.deviceIdentity.get() as DeviceIdentity
        val serverClock = component.serverClock.get() as ServerClock
        // Case 10 adds a DeviceSigningInterceptor to its client, so building that client also
        // requires a SessionStore, a DeviceIdentity and a ServerClock.
        DeviceSigningInterceptor(sessionStore,deviceIdentity,serverClock)
      }

      12 -> DeviceIdentity()
      13 -> ServerClock()
      14 -> IndexedEntry(this, 1)
      // OutboxSyncer takes twelve arguments: the API, three DAOs, Json, DeviceSetupController,
      // FiscalRetryService, CatalogueRepository, CatalogueService, InventoryJournalSync and both
      // stores. The first request for it can therefore build most of this table, and it is one
      // link in the cycle that case 26 breaks.
      15 -> OutboxSyncer(component.api.get() as PosApi,component.pendingSyncDao(),component.saleDao(),
          component.fiscalQueueDao(),component.json.get() as Json,component.deviceSetupController.get() as
          DeviceSetupController,component.fiscalRetryService.get() as
          FiscalRetryService,component.catalogueRepository.get() as
          CatalogueRepository,component.catalogueService.get() as
          CatalogueService,component.inventoryJournalSync.get() as
          InventoryJournalSync,component.sessionStore.get() as SessionStore,component.settingsStore.get() as SettingsStore)
      16 -> {
        val sessionStore = component.sessionStore.get() as SessionStore
        val offlineServices = component.offlineServices.get() as OfflineServices
        val accessRepository = component.accessRepository.get() as AccessRepository
        val serverClock = component.serverClock.get() as ServerClock
        val purgeContext = component.purgeContext.get() as PurgeContext
        val catalogueRepository = component.catalogueRepository.get() as CatalogueRepository
        // DeviceSetupController in turn depends on OfflineServices, AccessRepository, PurgeContext
        // and CatalogueRepository, so building it pulls in the API, the database and the offline
        // operator chain.
        DeviceSetupController(sessionStore,offlineServices,accessRepository,serverClock,purgeContext,catalogueRepository)
      }

      17 -> {
        val api = component.api.get() as PosApi
        val sessionStore = component.sessionStore.get() as SessionStore
        val deviceIdentity = component.deviceIdentity.get() as DeviceIdentity
        val serverClock = component.serverClock.get() as ServerClock
        val store = component.offlineOperatorStore.get() as
            OfflineOperatorStore
        val settingsStore = component.settingsStore.get() as SettingsStore
        OfflineServices(api,sessionStore,deviceIdentity,serverClock,store,settingsStore)
      }

      18 -> {
        val context = component.host.context
        OfflineOperatorStore(context)
      }

      19 -> {
        val context = component.host.context
        SettingsStore(context)
      }

      20 -> {
        val api = component.api.get() as PosApi
        val sessionStore = component.sessionStore.get() as SessionStore
        val serverClock = component.serverClock.get() as ServerClock
        val database = component.databaseProvider.get() as PosDatabase
        // DAOs arrive in two ways: as properties of the PosDatabase from
        // component.databaseProvider, as here, or through component methods such as saleDao().
        // Cases like 22 mix both.
        val employeeDao = database.employeeDao
        gb.a(employeeDao)
        AccessRepository(api,sessionStore,serverClock,employeeDao)
      }

      21 -> {
        val sessionStore = component.sessionStore.get() as SessionStore
        val database = component.databaseProvider.get() as PosDatabase
        val fiscalDao = database.fiscalDao
        gb.a(fiscalDao)
        PurgeContext(sessionStore,fiscalDao)
      }

      22 -> {
        val api = component.api.get() as PosApi
        val database = component.databaseProvider.get() as PosDatabase
        val sessionStore = component.sessionStore.get() as SessionStore
        val serverClock = component.serverClock.get() as ServerClock
        val productCacheDao = component.productCacheDao()
        val categoryDao = component.categoryDao()
        val stockMovementDao = component.stockMovementDao()
        // Each DAO property is read from a separate databaseProvider.get(); they belong to the
        // database passed first to CatalogueRepository only if that provider returns one shared
        // PosDatabase.
        val customerDb = component.databaseProvider.get() as PosDatabase
        val customerDao = customerDb.customerDao
        gb.a(customerDao)
        val outboxDb = component.databaseProvider.get() as PosDatabase
        val outboxDao = outboxDb.outboxDao
        gb.a(outboxDao)
        val sessionDb = component.databaseProvider.get() as PosDatabase
        val sessionDao = sessionDb.sessionDao
        gb.a(sessionDao)
        val saDb = component.databaseProvider.get() as PosDatabase
        val saDao = saDb.saDao
        gb.a(saDao)
        val inventoryDao = component.inventoryDao()
        val employeeSync = component.offlineEmployeeSync.get() as OfflineEmployeeSync
        CatalogueRepository(api,database,sessionStore,serverClock,productCacheDao,categoryDao,stockMovementDao,
            customerDao,outboxDao,sessionDao,saDao,inventoryDao,employeeSync)
      }

      23 -> {
        val sessionStore = component.sessionStore.get() as SessionStore
        val store = component.offlineOperatorStore.get() as
            OfflineOperatorStore
        // OfflineEmployeeSync needs an OfflineSessionGuard (case 24), and CatalogueRepository in
        // case 22 takes this sync object, so building the catalogue repository also builds the
        // session guard.
        val sessionGuard = component.offlineSessionGuard.get() as OfflineSessionGuard
        OfflineEmployeeSync(sessionStore,store,sessionGuard)
      }

      24 -> {
        val settingsStore = component.settingsStore.get() as SettingsStore
        val sessionStore = component.sessionStore.get() as SessionStore
        val store = component.offlineOperatorStore.get() as
            OfflineOperatorStore
        OfflineSessionGuard(settingsStore,sessionStore,store)
      }

      25 -> {
        val api = component.api.get() as PosApi
        val database = component.databaseProvider.get() as PosDatabase
        val supplierDao = database.supplierDao
        gb.a(supplierDao)
        val saleDao = component.saleDao()
        val fiscalQueueDao = component.fiscalQueueDao()
        FiscalRetryService(api,supplierDao,saleDao,fiscalQueueDao)
      }

      26 -> {
        val database = component.databaseProvider.get() as PosDatabase
        val categoryDao = component.categoryDao()
        val productCacheDao = component.productCacheDao()
        val pendingSyncDao = component.pendingSyncDao()
        val syncRequestFactory = component.syncRequestFactory.get() as
            SyncRequestFactory
        val sessionStore = component.sessionStore.get() as SessionStore
        // Wraps the provider lazily unless it is already lazy
        val coordinatorProvider = component.syncCoordinator
        val lazyCoordinator = coordinatorProvider as? wa.b_2<*> ?: wa.b_2(Objects.requireNonNull(coordinatorProvider))
        val context = component.host.context
        // The cast to dagger.Lazy<SyncCoordinator> is unchecked; the element type is verified only
        // when the Lazy's value is first retrieved and used as a SyncCoordinator.
        @Suppress("UNCHECKED_CAST")
        CatalogueService(database,categoryDao,pendingSyncDao,productCacheDao,syncRequestFactory,sessionStore,lazyCoordinator as dagger.Lazy<SyncCoordinator>,context)
      }

      27 -> {
        val sessionStore = component.sessionStore.get() as SessionStore
        val deviceIdentity = component.deviceIdentity.get() as DeviceIdentity
        val json = component.json.get() as Json
        // SyncRequestFactory is read by CatalogueService, OfflineSaleQueue, ShiftCloseRepository
        // and several view models, all through component.syncRequestFactory.
        SyncRequestFactory(sessionStore,deviceIdentity,json)
      }

      28 -> {
        // This eager fetch of OutboxSyncer is the step that leads back to CatalogueService. The
        // chain stays finite only because CatalogueService holds the coordinator lazily.
        val outboxSyncer = component.outboxSyncer.get() as OutboxSyncer
        val catalogueRepository = component.catalogueRepository.get() as CatalogueRepository
        val networkMonitor = component.networkMonitor.get() as NetworkStatusMonitor
        val sessionStore = component.sessionStore.get() as SessionStore
        SyncCoordinator(outboxSyncer,catalogueRepository,networkMonitor,sessionStore)
      }

      29 -> {
        val context = component.host.context
        NetworkStatusMonitor(context)
      }

      30 -> {
        val database = component.databaseProvider.get() as PosDatabase
        val productCacheDao = component.productCacheDao()
        val inventoryDao = component.inventoryDao()
        val productDb = component.databaseProvider.get() as PosDatabase
        val productDao = productDb.productDao
        gb.a(productDao)
        InventoryJournalSync(database,productCacheDao,inventoryDao,productDao)
      }

      31 -> {
        val api = component.api.get() as PosApi
        val database = component.databaseProvider.get() as PosDatabase
        val restaurantOpDao = database.restaurantOpDao
        gb.a(restaurantOpDao)
        val sessionStore = component.sessionStore.get() as SessionStore
        TerminalUnlockService(api,restaurantOpDao,sessionStore)
      }

      // PrinterEventBridge and the view models that take an EventBus all read component.eventBus,
      // so events pass between them only if that provider yields a single EventBus.
      32 -> PrinterEventBridge(component.eventBus.get() as EventBus)
      33 -> EventBus()
      34 -> {
        val api = component.api.get() as PosApi
        val sessionStore = component.sessionStore.get() as SessionStore
        UpdateChecker(api,sessionStore)
      }

      35 -> {
        val database = component.databaseProvider.get() as PosDatabase
        val itemDao = database.itemDao
        gb.a(itemDao)
        val sessionStore = component.sessionStore.get() as SessionStore
        val json = component.json.get() as Json
        val context = component.host.context
        HeldSaleRepository(itemDao,sessionStore,json,context)
      }

      36 -> PermissionChecker(component.sessionStore.get() as SessionStore)
      // StateHolder takes no arguments. CheckoutViewModel, CustomerDisplayViewModel and
      // TerminalViewModel each fetch it from component.stateHolder, so they share state only if
      // that provider supplies one instance.
      37 -> StateHolder()
      38 -> {
        val receiptPrinter = component.receiptPrinter.get() as ReceiptPrinter
        // PrinterHolder wraps whatever component.receiptPrinter returns. Case 22 of the view-model
        // table casts that same provider to PrinterConnection, so the object behind it must be
        // usable as both a ReceiptPrinter and a PrinterConnection.
        PrinterHolder(receiptPrinter)
      }

      39 -> {
        val api = component.api.get() as PosApi
        GatewayPaymentRepository(api)
      }

      40 -> {
        val api = component.api.get() as PosApi
        val inventoryDao = component.inventoryDao()
        Dependencies(api,inventoryDao)
      }

      41 -> {
        val api = component.api.get() as PosApi
        val sessionStore = component.sessionStore.get() as SessionStore
        val pendingSyncDao = component.pendingSyncDao()
        val syncRequestFactory = component.syncRequestFactory.get() as
            SyncRequestFactory
        val context = component.host.context
        OfflineSaleQueue(api,sessionStore,pendingSyncDao,syncRequestFactory,context)
      }

      42 -> {
        val api = component.api.get() as PosApi
        val sessionStore = component.sessionStore.get() as SessionStore
        val database = component.databaseProvider.get() as PosDatabase
        val receiptDao = database.receiptDao
        gb.a(receiptDao)
        DocumentRepository(api,sessionStore,receiptDao)
      }

      43 -> {
        val api = component.api.get() as PosApi
        val sessionStore = component.sessionStore.get() as SessionStore
        val serverClock = component.serverClock.get() as ServerClock
        val store = component.offlineOperatorStore.get() as
            OfflineOperatorStore
        val settingsStore = component.settingsStore.get() as SettingsStore
        val sessionDependencies = component.sessionDependencies.get() as SessionDependencies
        // LoginCoordinator needs SessionDependencies (case 44), which holds the PosDatabase itself
        // together with its fiscal DAO and both stores.
        LoginCoordinator(api,sessionStore,serverClock,store,settingsStore,sessionDependencies)
      }

      44 -> {
        val sessionStore = component.sessionStore.get() as SessionStore
        val database = component.databaseProvider.get() as PosDatabase
        val fiscalDb = component.databaseProvider.get() as PosDatabase
        val fiscalDao = fiscalDb.fiscalDao
        gb.a(fiscalDao)
        val settingsStore = component.settingsStore.get() as SettingsStore
        SessionDependencies(sessionStore,database,fiscalDao,settingsStore)
      }

      45 -> {
        val api = component.api.get() as PosApi
        val saleDao = component.saleDao()
        val sessionStore = component.sessionStore.get() as SessionStore
        SaleRepository(api,saleDao,sessionStore)
      }

      46 -> {
        val api = component.api.get() as PosApi
        val sessionStore = component.sessionStore.get() as SessionStore
        val settingsStore = component.settingsStore.get() as SettingsStore
        val pendingSyncDao = component.pendingSyncDao()
        val syncRequestFactory = component.syncRequestFactory.get() as
            SyncRequestFactory
        val context = component.host.context
        ShiftCloseRepository(api,sessionStore,settingsStore,pendingSyncDao,syncRequestFactory,context)
      }

      47 -> {
        val api = component.api.get() as PosApi
        val productCacheDao = component.productCacheDao()
        val categoryDao = component.categoryDao()
        ProductPager(api,productCacheDao,categoryDao)
      }

      48 -> DuplicateReceiptApprovals(component.api.get() as PosApi)
      49 -> {
        val api = component.api.get() as PosApi
        // Alongside the API, ReportRepository takes an OfflineReportBuilder (case 50), which is
        // built only from local DAOs and the session store.
        val offlineReportBuilder = component.offlineReportBuilder.get() as
            OfflineReportBuilder
        val saleDao = component.saleDao()
        val sessionStore = component.sessionStore.get() as SessionStore
        ReportRepository(api,offlineReportBuilder,saleDao,sessionStore)
      }

      50 -> {
        val saleDao = component.saleDao()
        val productCacheDao = component.productCacheDao()
        val stockMovementDao = component.stockMovementDao()
        val sessionStore = component.sessionStore.get() as SessionStore
        OfflineReportBuilder(saleDao,productCacheDao,stockMovementDao,sessionStore)
      }

      51 -> {
        val api = component.api.get() as PosApi
        // ApiHolder wraps the PosApi proxy; CategoryListViewModel in the second table reaches the
        // API through it rather than through component.api.
        ApiHolder(api)
      }

      else -> throw AssertionError(caseId)
    } as T
    else -> when(caseId) {
      // Valid caseIds in this table are 0 through 39. Several names here are import aliases:
      // EditProductViewModel constructs app.ui.editor.AssignViewModel, while ProductFormViewModel
      // in case 10 constructs app.ui.editor.EditProductViewModel. Check the import list before
      // renaming or moving a class.
      0 -> {
        val context = component.host.context
        val catalogueRepository = component.catalogueRepository.get() as CatalogueRepository
        val catalogueService = component.catalogueService.get() as CatalogueService
        val syncRequestFactory = component.syncRequestFactory.get() as
            SyncRequestFactory
        val pendingSyncDao = component.pendingSyncDao()
        val sessionStore = component.sessionStore.get() as SessionStore
        val syncCoordinator = component.syncCoordinator.get() as SyncCoordinator
        val stockMovementDao = component.stockMovementDao()
        val eventBus = component.eventBus.get() as EventBus
        EditProductViewModel(context,catalogueRepository,catalogueService,syncRequestFactory,pendingSyncDao,
            sessionStore,syncCoordinator,stockMovementDao,eventBus)
      }

      1 -> {
        val updateChecker = component.updateChecker.get() as UpdateChecker
        UpdateViewModel(updateChecker)
      }

      2 -> {
        val eventBus = component.eventBus.get() as EventBus
        EventBusViewModel(eventBus)
      }

      // HeldSaleActionsViewModel is an alias for app.checkout.CartViewModel. This table also
      // builds app.pos.ui.CartViewModel as HeldSalesViewModel in case 11, and
      // app.sales.CartViewModel under its own name in case 37.
      3 -> {
        val heldSaleRepository = component.heldSaleRepository.get() as HeldSaleRepository
        val catalogueRepository = component.catalogueRepository.get() as CatalogueRepository
        val receiptPrinter = component.receiptPrinter.get() as ReceiptPrinter
        val settingsStore = component.settingsStore.get() as SettingsStore
        val sessionStore = component.sessionStore.get() as SessionStore
        HeldSaleActionsViewModel(heldSaleRepository,catalogueRepository,receiptPrinter,settingsStore,sessionStore)
      }

      4 -> {
        val catalogueService = component.catalogueService.get() as CatalogueService
        val permissionChecker = component.permissionChecker.get() as PermissionChecker
        CategoriesViewModel(catalogueService,permissionChecker)
      }

      // CheckoutViewModel here is app.checkout2.CheckoutViewModel, while DocumentEditorViewModel
      // in case 12 aliases app.inventory.CheckoutViewModel. Its eighteen arguments include
      // SyncCoordinator, so unless component already holds one, creating this view model builds
      // the coordinator, OutboxSyncer and all their dependencies.
      5 -> {
        val context = component.host.context
        val heldSaleRepository = component.heldSaleRepository.get() as HeldSaleRepository
        val catalogueRepository = component.catalogueRepository.get() as CatalogueRepository
        val sessionStore = component.sessionStore.get() as SessionStore
        val syncRequestFactory = component.syncRequestFactory.get() as
            SyncRequestFactory
        val pendingSyncDao = component.pendingSyncDao()
        val saleDao = component.saleDao()
        val database = component.databaseProvider.get() as PosDatabase
        val networkMonitor = component.networkMonitor.get() as NetworkStatusMonitor
        val syncCoordinator = component.syncCoordinator.get() as SyncCoordinator
        val stateHolder = component.stateHolder.get() as StateHolder
        val inventoryJournalSync = component.inventoryJournalSync.get() as
            InventoryJournalSync
        val printerHolder = component.printerHolder.get() as PrinterHolder
        val productCacheDao = component.productCacheDao()
        val configStore = component.configStore.get() as ConfigStore
        val receiptRenderer = component.pos_render.get() as ReceiptRenderer
        val gatewayPaymentRepository = component.gatewayPaymentRepository.get() as
            GatewayPaymentRepository
        val settingsStore = component.settingsStore.get() as SettingsStore
        CheckoutViewModel(context,heldSaleRepository,catalogueRepository,sessionStore,syncRequestFactory,
            pendingSyncDao,saleDao,database,networkMonitor,syncCoordinator,stateHolder,inventoryJournalSync,
            printerHolder,productCacheDao,configStore,receiptRenderer,gatewayPaymentRepository,settingsStore)
      }

      6 -> {
        val dependencies = component.dependencies.get() as Dependencies
        val catalogueRepository = component.catalogueRepository.get() as CatalogueRepository
        val networkMonitor = component.networkMonitor.get() as NetworkStatusMonitor
        ComboEditorViewModel(dependencies,catalogueRepository,networkMonitor)
      }

      7 -> {
        val api = component.api.get() as PosApi
        val catalogueRepository = component.catalogueRepository.get() as CatalogueRepository
        val offlineSaleQueue = component.offlineSaleQueue.get() as OfflineSaleQueue
        CreditViewModel(api,catalogueRepository,offlineSaleQueue)
      }

      // CreditViewModel and SettlementViewModel receive the same three dependencies in the same
      // order.
      8 -> {
        val api = component.api.get() as PosApi
        val catalogueRepository = component.catalogueRepository.get() as CatalogueRepository
        val offlineSaleQueue = component.offlineSaleQueue.get() as OfflineSaleQueue
        SettlementViewModel(api,catalogueRepository,offlineSaleQueue)
      }

      9 -> {
        val heldSaleRepository = component.heldSaleRepository.get() as HeldSaleRepository
        val catalogueRepository = component.catalogueRepository.get() as CatalogueRepository
        val stateHolder = component.stateHolder.get() as StateHolder
        CustomerDisplayViewModel(heldSaleRepository,catalogueRepository,stateHolder)
      }

      10 -> {
        val context = component.host.context
        val catalogueRepository = component.catalogueRepository.get() as CatalogueRepository
        val catalogueService = component.catalogueService.get() as CatalogueService
        val syncRequestFactory = component.syncRequestFactory.get() as
            SyncRequestFactory
        val productCacheDao = component.productCacheDao()
        val syncCoordinator = component.syncCoordinator.get() as SyncCoordinator
        val sessionStore = component.sessionStore.get() as SessionStore
        ProductFormViewModel(context,catalogueRepository,catalogueService,syncRequestFactory,productCacheDao,syncCoordinator,sessionStore)
      }

      11 -> {
        val heldSaleRepository = component.heldSaleRepository.get() as HeldSaleRepository
        HeldSalesViewModel(heldSaleRepository)
      }

      // DocumentEditorViewModel, DocumentPrintViewModel (case 13), DocumentListViewModel (case 14)
      // and LoadViewModel (case 34) are aliases for app.inventory's CheckoutViewModel,
      // PaymentViewModel, StockMovementViewModel and StockMovementLoadViewModel. All four take
      // DocumentRepository.
      12 -> {
        val documentRepository = component.documentRepository.get() as DocumentRepository
        val catalogueRepository = component.catalogueRepository.get() as CatalogueRepository
        val productCacheDao = component.productCacheDao()
        val api = component.api.get() as PosApi
        val sessionStore = component.sessionStore.get() as SessionStore
        val networkMonitor = component.networkMonitor.get() as NetworkStatusMonitor
        DocumentEditorViewModel(documentRepository,catalogueRepository,productCacheDao,api,sessionStore,networkMonitor)
      }

      13 -> {
        val documentRepository = component.documentRepository.get() as DocumentRepository
        val receiptPrinter = component.receiptPrinter.get() as ReceiptPrinter
        val catalogueRepository = component.catalogueRepository.get() as CatalogueRepository
        val configStore = component.configStore.get() as ConfigStore
        DocumentPrintViewModel(documentRepository,receiptPrinter,catalogueRepository,configStore)
      }

      14 -> {
        val documentRepository = component.documentRepository.get() as DocumentRepository
        val catalogueRepository = component.catalogueRepository.get() as CatalogueRepository
        val api = component.api.get() as PosApi
        val sessionStore = component.sessionStore.get() as SessionStore
        val networkMonitor = component.networkMonitor.get() as NetworkStatusMonitor
        DocumentListViewModel(documentRepository,catalogueRepository,api,sessionStore,networkMonitor)
      }

      15 -> {
        val loginCoordinator = component.loginCoordinator.get() as LoginCoordinator
        val deviceSetupController = component.deviceSetupController.get() as
            DeviceSetupController
        LoginViewModel(loginCoordinator,deviceSetupController)
      }

      16 -> {
        val api = component.api.get() as PosApi
        val catalogueRepository = component.catalogueRepository.get() as CatalogueRepository
        val heldSaleRepository = component.heldSaleRepository.get() as HeldSaleRepository
        LoyaltyViewModel(api,catalogueRepository,heldSaleRepository)
      }

      // SaleDetailViewModel aliases app.coroutine.ManageSalesViewModel, while SaleActionsViewModel
      // in case 26 aliases app.coroutine.SaleDetailViewModel, so the simple name used here differs
      // from the class constructed.
      17 -> {
        val saleRepository = component.saleRepository.get() as SaleRepository
        val saleDao = component.saleDao()
        val catalogueRepository = component.catalogueRepository.get() as CatalogueRepository
        val networkMonitor = component.networkMonitor.get() as NetworkStatusMonitor
        SaleDetailViewModel(saleRepository,saleDao,catalogueRepository,networkMonitor)
      }

      18 -> {
        val settingsStore = component.settingsStore.get() as SettingsStore
        val sessionStore = component.sessionStore.get() as SessionStore
        OnboardingViewModel(settingsStore,sessionStore)
      }

      19 -> {
        val api = component.api.get() as PosApi
        val sessionStore = component.sessionStore.get() as SessionStore
        val sessionGuard = component.offlineSessionGuard.get() as
            OfflineSessionGuard
        val store = component.offlineOperatorStore.get() as
            OfflineOperatorStore
        PinViewModel(api,sessionStore,sessionGuard,store)
      }

      20 -> {
        val context = component.host.context
        val catalogueRepository = component.catalogueRepository.get() as CatalogueRepository
        val heldSaleRepository = component.heldSaleRepository.get() as HeldSaleRepository
        val shiftCloseRepository = component.shiftCloseRepository.get() as ShiftCloseRepository
        val receiptPrinter = component.receiptPrinter.get() as ReceiptPrinter
        val settingsStore = component.settingsStore.get() as SettingsStore
        val sessionStore = component.sessionStore.get() as SessionStore
        val eventBus = component.eventBus.get() as EventBus
        val networkMonitor = component.networkMonitor.get() as NetworkStatusMonitor
        SalesViewModel(context,catalogueRepository,heldSaleRepository,shiftCloseRepository,receiptPrinter,
            settingsStore,sessionStore,eventBus,networkMonitor)
      }

      21 -> {
        val permissionChecker = component.permissionChecker.get() as PermissionChecker
        val sessionStore = component.sessionStore.get() as SessionStore
        val catalogueRepository = component.catalogueRepository.get() as CatalogueRepository
        val syncCoordinator = component.syncCoordinator.get() as SyncCoordinator
        val sessionGuard = component.offlineSessionGuard.get() as OfflineSessionGuard
        PosViewModel(permissionChecker,sessionStore,catalogueRepository,syncCoordinator,sessionGuard)
      }

      22 -> {
        // The provider named receiptPrinter is cast to PrinterConnection here but to
        // ReceiptPrinter in other cases. If it returns an object that is not a PrinterConnection,
        // this line throws ClassCastException as soon as this view model is requested.
        val printerConnection = component.receiptPrinter.get() as PrinterConnection
        val configStore = component.configStore.get() as ConfigStore
        val receiptRenderer = component.pos_render.get() as ReceiptRenderer
        PrinterSettingsViewModel(printerConnection,configStore,receiptRenderer)
      }

      23 -> {
        val configStore = component.configStore.get() as ConfigStore
        ConfigStoreViewModel(configStore)
      }

      24 -> {
        val productPager = component.productPager.get() as ProductPager
        val catalogueRepository = component.catalogueRepository.get() as CatalogueRepository
        val networkMonitor = component.networkMonitor.get() as NetworkStatusMonitor
        val permissionChecker = component.permissionChecker.get() as PermissionChecker
        ProductsViewModel(productPager,catalogueRepository,networkMonitor,permissionChecker)
      }

      25 -> {
        val printJobDao = component.printJobDao()
        val sessionStore = component.sessionStore.get() as SessionStore
        val permissionChecker = component.permissionChecker.get() as PermissionChecker
        val configStore = component.configStore.get() as ConfigStore
        val pendingSyncDao = component.pendingSyncDao()
        val api = component.api.get() as PosApi
        val receiptRenderer = component.pos_render.get() as ReceiptRenderer
        val duplicateReceiptApprovals = component.duplicateReceiptApprovals.get() as
            DuplicateReceiptApprovals
        val saleDao = component.saleDao()
        val receiptPrinter = component.receiptPrinter.get() as ReceiptPrinter
        val context = component.host.context
        ReprintViewModel(printJobDao,sessionStore,permissionChecker,configStore,pendingSyncDao,api,receiptRenderer,
            duplicateReceiptApprovals,saleDao,receiptPrinter,context)
      }

      26 -> {
        val context = component.host.context
        val saleRepository = component.saleRepository.get() as SaleRepository
        val syncRequestFactory = component.syncRequestFactory.get() as
            SyncRequestFactory
        val pendingSyncDao = component.pendingSyncDao()
        val sessionStore = component.sessionStore.get() as SessionStore
        val catalogueRepository = component.catalogueRepository.get() as CatalogueRepository
        val syncCoordinator = component.syncCoordinator.get() as SyncCoordinator
        val database = component.databaseProvider.get() as PosDatabase
        val inventoryJournalSync = component.inventoryJournalSync.get() as
            InventoryJournalSync
        val saleDao = component.saleDao()
        SaleActionsViewModel(context,saleRepository,syncRequestFactory,pendingSyncDao,sessionStore,
            catalogueRepository,syncCoordinator,database,inventoryJournalSync,saleDao)
      }

      27 -> {
        val reportRepository = component.reportRepository.get() as ReportRepository
        val receiptPrinter = component.receiptPrinter.get() as ReceiptPrinter
        val configStore = component.configStore.get() as ConfigStore
        ReportsViewModel(reportRepository,receiptPrinter,configStore)
      }

      28 -> {
        val saleRepository = component.saleRepository.get() as SaleRepository
        val fiscalRetryService = component.fiscalRetryService.get() as
            FiscalRetryService
        val receiptPrinter = component.receiptPrinter.get() as ReceiptPrinter
        val configStore = component.configStore.get() as ConfigStore
        val receiptRenderer = component.pos_render.get() as ReceiptRenderer
        val api = component.api.get() as PosApi
        val catalogueRepository = component.catalogueRepository.get() as CatalogueRepository
        val context = component.host.context
        val duplicateReceiptApprovals = component.duplicateReceiptApprovals.get() as
            DuplicateReceiptApprovals
        ReceiptViewModel(saleRepository,fiscalRetryService,receiptPrinter,configStore,receiptRenderer,api,
            catalogueRepository,context,duplicateReceiptApprovals)
      }

      29 -> {
        val context = component.host.context
        val sessionStore = component.sessionStore.get() as SessionStore
        val loginCoordinator = component.loginCoordinator.get() as LoginCoordinator
        val catalogueRepository = component.catalogueRepository.get() as CatalogueRepository
        val database = component.databaseProvider.get() as PosDatabase
        // sessionDao is read as a database property, the same route CatalogueRepository's
        // sessionDao takes in case 22.
        val sessionDao = database.sessionDao
        gb.a(sessionDao)
        val pendingSyncDao = component.pendingSyncDao()
        val networkMonitor = component.networkMonitor.get() as NetworkStatusMonitor
        val configStore = component.configStore.get() as ConfigStore
        val settingsStore = component.settingsStore.get() as SettingsStore
        SettingsViewModel(context,sessionStore,loginCoordinator,catalogueRepository,sessionDao,pendingSyncDao,
            networkMonitor,configStore,settingsStore)
      }

      30 -> {
        val shiftCloseRepository = component.shiftCloseRepository.get() as
            ShiftCloseRepository
        val receiptPrinter = component.receiptPrinter.get() as ReceiptPrinter
        val configStore = component.configStore.get() as ConfigStore
        val catalogueRepository = component.catalogueRepository.get() as CatalogueRepository
        ShiftViewModel(shiftCloseRepository,receiptPrinter,configStore,catalogueRepository)
      }

      31 -> {
        val shiftCloseRepository = component.shiftCloseRepository.get() as
            ShiftCloseRepository
        val receiptPrinter = component.receiptPrinter.get() as ReceiptPrinter
        val settingsStore = component.settingsStore.get() as SettingsStore
        val catalogueRepository = component.catalogueRepository.get() as CatalogueRepository
        val permissionChecker = component.permissionChecker.get() as PermissionChecker
        val sessionStore = component.sessionStore.get() as SessionStore
        val context = component.host.context
        ShiftCloseViewModel(shiftCloseRepository,receiptPrinter,settingsStore,catalogueRepository,permissionChecker,sessionStore,context)
      }

      32 -> {
        val settingsStore = component.settingsStore.get() as SettingsStore
        PrefsViewModel(settingsStore)
      }

      33 -> {
        val deviceSetupController = component.deviceSetupController.get() as
            DeviceSetupController
        val loginCoordinator = component.loginCoordinator.get() as LoginCoordinator
        val sessionGuard = component.offlineSessionGuard.get() as OfflineSessionGuard
        val stateHolder = component.stateHolder.get() as StateHolder
        TerminalViewModel(deviceSetupController,loginCoordinator,sessionGuard,stateHolder)
      }

      34 -> {
        val documentRepository = component.documentRepository.get() as DocumentRepository
        val catalogueRepository = component.catalogueRepository.get() as CatalogueRepository
        LoadViewModel(documentRepository,catalogueRepository)
      }

      35 -> {
        val context = component.host.context
        val networkMonitor = component.networkMonitor.get() as NetworkStatusMonitor
        val pendingSyncDao = component.pendingSyncDao()
        val fiscalQueueDao = component.fiscalQueueDao()
        val syncCoordinator = component.syncCoordinator.get() as SyncCoordinator
        val configStore = component.configStore.get() as ConfigStore
        val sessionStore = component.sessionStore.get() as SessionStore
        DiagnosticsViewModel(context,networkMonitor,pendingSyncDao,fiscalQueueDao,syncCoordinator,configStore,sessionStore)
      }

      // TerminalSetupViewModel aliases shop.ui.TerminalViewModel, a different class from the
      // app.terminal.TerminalViewModel built in case 33, though both take DeviceSetupController
      // and LoginCoordinator.
      36 -> {
        val offlineServices = component.offlineServices.get() as OfflineServices
        val loginCoordinator = component.loginCoordinator.get() as LoginCoordinator
        val deviceSetupController = component.deviceSetupController.get() as
            DeviceSetupController
        val serverClock = component.serverClock.get() as ServerClock
        TerminalSetupViewModel(offlineServices,loginCoordinator,deviceSetupController,serverClock)
      }

      37 -> {
        val api = component.api.get() as PosApi
        val sessionStore = component.sessionStore.get() as SessionStore
        val heldSaleRepository = component.heldSaleRepository.get() as HeldSaleRepository
        val catalogueRepository = component.catalogueRepository.get() as CatalogueRepository
        val catalogueService = component.catalogueService.get() as CatalogueService
        val productCacheDao = component.productCacheDao()
        CartViewModel(api,sessionStore,heldSaleRepository,catalogueRepository,catalogueService,productCacheDao)
      }

      38 -> {
        val apiHolder = component.apiHolder.get() as ApiHolder
        val sessionStore = component.sessionStore.get() as SessionStore
        val networkMonitor = component.networkMonitor.get() as NetworkStatusMonitor
        CategoryListViewModel(apiHolder,sessionStore,networkMonitor)
      }

      // OrderViewModel takes printJobDao together with ReceiptRenderer and ConfigStore, the same
      // three that ReprintViewModel in case 25 uses, plus TerminalUnlockService from case 31.
      39 -> {
        val context = component.host.context
        val terminalUnlockService = component.terminalUnlockService.get() as
            TerminalUnlockService
        val productCacheDao = component.productCacheDao()
        val sessionStore = component.sessionStore.get() as SessionStore
        val printJobDao = component.printJobDao()
        val configStore = component.configStore.get() as ConfigStore
        val receiptRenderer = component.pos_render.get() as ReceiptRenderer
        OrderViewModel(context,terminalUnlockService,productCacheDao,sessionStore,printJobDao,configStore,receiptRenderer)
      }

      else -> throw AssertionError(caseId)
    } as T
  }
}
