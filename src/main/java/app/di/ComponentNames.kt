package app.di

import wa.d_2
import zw.co.intuitone.pos.data.local.PosDatabase

// The component's providers under the names SwitchingProvider reads them by (binding n is providerN).

/** SessionStore */
val DatabaseAccessors.sessionStore: d_2 get() = provider2

/** the printer ConfigStore */
val DatabaseAccessors.configStore: d_2 get() = provider3

/** ReceiptRenderer */
val DatabaseAccessors.pos_render: d_2 get() = provider4

/** Json */
val DatabaseAccessors.json: d_2 get() = provider5

/** PrinterConnection, the receipt printer */
val DatabaseAccessors.receiptPrinter: d_2 get() = provider6

/** BluetoothPrinter */
val DatabaseAccessors.bluetoothPrinter: d_2 get() = provider7

/** PosApi */
val DatabaseAccessors.api: d_2 get() = provider8

/** Retrofit */
val DatabaseAccessors.retrofit: d_2 get() = provider9

/** OkHttpClient */
val DatabaseAccessors.httpClient: d_2 get() = provider10

/** DeviceSigningInterceptor */
val DatabaseAccessors.signingInterceptor: d_2 get() = provider11

/** DeviceIdentity */
val DatabaseAccessors.deviceIdentity: d_2 get() = provider12

/** ServerClock */
val DatabaseAccessors.serverClock: d_2 get() = provider13

/** OutboxSyncer */
val DatabaseAccessors.outboxSyncer: d_2 get() = provider15

/** DeviceSetupController, the app gate */
val DatabaseAccessors.deviceSetupController: d_2 get() = provider16

/** OfflineServices */
val DatabaseAccessors.offlineServices: d_2 get() = provider17

/** OfflineOperatorStore */
val DatabaseAccessors.offlineOperatorStore: d_2 get() = provider18

/** SettingsStore */
val DatabaseAccessors.settingsStore: d_2 get() = provider19

/** AccessRepository */
val DatabaseAccessors.accessRepository: d_2 get() = provider20

/** PurgeContext */
val DatabaseAccessors.purgeContext: d_2 get() = provider21

/** CatalogueRepository */
val DatabaseAccessors.catalogueRepository: d_2 get() = provider22

/** OfflineEmployeeSync */
val DatabaseAccessors.offlineEmployeeSync: d_2 get() = provider23

/** OfflineSessionGuard */
val DatabaseAccessors.offlineSessionGuard: d_2 get() = provider24

/** FiscalRetryService */
val DatabaseAccessors.fiscalRetryService: d_2 get() = provider25

/** CatalogueService */
val DatabaseAccessors.catalogueService: d_2 get() = provider26

/** SyncRequestFactory */
val DatabaseAccessors.syncRequestFactory: d_2 get() = provider27

/** SyncCoordinator */
val DatabaseAccessors.syncCoordinator: d_2 get() = provider28

/** NetworkStatusMonitor */
val DatabaseAccessors.networkMonitor: d_2 get() = provider29

/** InventoryJournalSync */
val DatabaseAccessors.inventoryJournalSync: d_2 get() = provider30

/** TerminalUnlockService */
val DatabaseAccessors.terminalUnlockService: d_2 get() = provider31

/** EventBus */
val DatabaseAccessors.eventBus: d_2 get() = provider33

/** UpdateChecker */
val DatabaseAccessors.updateChecker: d_2 get() = provider34

/** HeldSaleRepository */
val DatabaseAccessors.heldSaleRepository: d_2 get() = provider35

/** PermissionChecker */
val DatabaseAccessors.permissionChecker: d_2 get() = provider36

/** StateHolder, the last receipt */
val DatabaseAccessors.stateHolder: d_2 get() = provider37

/** PrinterHolder */
val DatabaseAccessors.printerHolder: d_2 get() = provider38

/** GatewayPaymentRepository */
val DatabaseAccessors.gatewayPaymentRepository: d_2 get() = provider39

/** Dependencies, the combo repository */
val DatabaseAccessors.dependencies: d_2 get() = provider40

/** OfflineSaleQueue */
val DatabaseAccessors.offlineSaleQueue: d_2 get() = provider41

/** DocumentRepository */
val DatabaseAccessors.documentRepository: d_2 get() = provider42

/** LoginCoordinator */
val DatabaseAccessors.loginCoordinator: d_2 get() = provider43

/** SessionDependencies */
val DatabaseAccessors.sessionDependencies: d_2 get() = provider44

/** SaleRepository */
val DatabaseAccessors.saleRepository: d_2 get() = provider45

/** ShiftCloseRepository */
val DatabaseAccessors.shiftCloseRepository: d_2 get() = provider46

/** ProductPager */
val DatabaseAccessors.productPager: d_2 get() = provider47

/** DuplicateReceiptApprovals */
val DatabaseAccessors.duplicateReceiptApprovals: d_2 get() = provider48

/** ReportRepository */
val DatabaseAccessors.reportRepository: d_2 get() = provider49

/** OfflineReportBuilder */
val DatabaseAccessors.offlineReportBuilder: d_2 get() = provider50

/** ApiHolder */
val DatabaseAccessors.apiHolder: d_2 get() = provider51

// The DAOs under the names SwitchingProvider reads them by: the component's accessors above (DaoAccess),
// matched by the types their consumers take.

fun DatabaseAccessors.pendingSyncDao() = settlementRepository()

fun DatabaseAccessors.saleDao() = orderDao()

fun DatabaseAccessors.fiscalQueueDao() = syncLogDao()

fun DatabaseAccessors.productCacheDao() = productRepository()

fun DatabaseAccessors.categoryDao() = syncRepository()

fun DatabaseAccessors.stockMovementDao() = inventoryDocCacheSource()

fun DatabaseAccessors.inventoryDao() = syncDao()

fun DatabaseAccessors.printJobDao() = transitionRepository()

// The database's DAOs under the names the compiled component read them by, matched the same way.

val PosDatabase.customerDao get() = customerDao()

val PosDatabase.outboxDao get() = promotionDao()

val PosDatabase.sessionDao get() = saleDao()

val PosDatabase.saDao get() = saDao()

val PosDatabase.employeeDao get() = employeeDao()

val PosDatabase.fiscalDao get() = sessionDao()

val PosDatabase.productDao get() = variationDao()

val PosDatabase.itemDao get() = shiftDao()

val PosDatabase.receiptDao get() = receiptDao()

val PosDatabase.restaurantOpDao get() = transferDao()

val PosDatabase.supplierDao get() = supplierDao()
