package dao

// The DAO names that PosDatabase_Impl was generated with, pointed at the DAO interfaces and their
// implementations in app.db. Table by table:
//   inventoryDao  print_jobs                 promotionDao  payment_method_cache
//   receiptDao    inventory_doc(_line)_cache poDao         sync_log
//   grnDao        sales, lines, payments     transferDao   restaurant_ops
//   supplierDao   fiscal_retry_queue         saDao         supplier_cache
//   variationDao  stock_projection_journal   shiftDao      held_sale
//   configDao     product_cache              fiscalDao     category_cache
//   employeeDao   entitlement_cache          comboDao      combo_component_cache
//   reportDao     tax_rate_cache             saleDao       config_cache
//   customerDao   customer_cache             outboxDao     product_shop_state
//   productDao    outbox                     sessionDao    clearing the caches on sign-out

typealias InventoryDao = app.db.TransitionRepository
typealias InventoryDao_Impl = app.db.PrintJobDaoImpl
typealias ReceiptDao = app.db.LocalStoreDao
typealias ReceiptDao_Impl = app.db.CacheDaoImpl3
typealias GrnDao = app.db.OrderDao
typealias GrnDao_Impl = app.db.SaleDaoImpl
typealias SupplierDao = app.db.SyncQueueDao
typealias SupplierDao_Impl = app.db.OutboxDaoImpl2
typealias VariationDao = app.db.ProductCacheQueryDao
typealias VariationDao_Impl = app.db.StockProjectionJournalDaoImpl
typealias ConfigDao = app.db.ProductRepository2
typealias ConfigDao_Impl = app.db.ProductCacheDaoImpl
typealias EmployeeDao = app.db.EntitlementCacheDao
typealias EmployeeDao_Impl = app.db.EntitlementCacheDaoImpl
typealias SalesRepository_Impl = app.db.CacheDaoImpl2
typealias ReportDao = app.db.InventoryDocCacheSource
typealias ReportDao_Impl = app.db.TaxRateCacheDaoImpl
typealias CustomerDao = app.db.SyncApi
typealias CustomerDao_Impl = app.db.CustomerCacheDaoImpl
typealias OutboxDao_Impl = app.db.ProductShopStateDaoImpl
typealias ProductDao_Impl = app.db.OutboxDaoImpl
typealias PromotionDao = app.db.PaymentMethodCacheDao
typealias PromotionDao_Impl = app.db.PaymentMethodCacheDaoImpl
typealias PurchaseOrderDao = app.db.SyncLogDao
typealias PurchaseOrderDao_Impl = app.db.SyncLogDaoImpl
typealias TransferDao = app.db.RestaurantOpDao
typealias TransferDao_Impl = app.db.RestaurantOpDaoImpl
typealias SessionDao_Impl = app.db.SessionDaoImpl
typealias SaDao = app.db.SyncEngine
typealias SaDao_Impl = app.db.SupplierCacheDaoImpl
typealias ShiftDao = app.db.ItemDao
typealias ShiftDao_Impl = app.db.HeldSaleDaoImpl
typealias FiscalDao = app.db.SyncRepository
typealias FiscalDao_Impl = app.db.CategoryCacheDaoImpl_Impl
typealias ComboDao = app.db.SyncDao
typealias ComboDao_Impl = app.db.CacheDaoImpl
