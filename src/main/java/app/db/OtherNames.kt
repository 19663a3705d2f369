package app.db

// The same classes under the other names that the compiled build gave them where it merged them.

typealias CacheInsertAdapter = __InsertAdapter_CategoryCacheEntity
typealias RowInsertAdapter = __InsertAdapter_CategoryCacheEntity
typealias IdStatement = ConnectionAction
typealias IdQueryOp = ConnectionAction
internal typealias InListStatement = RowQuery
typealias TextAndIdStatement = DaoStatement
internal typealias TwoIdStatement = LocationQuery
typealias LongTripleStatement = PrintJobDbOp
typealias PrintJobUpdateOp = PrintJobStatusUpdate
typealias Sale = SaleEntity
typealias CacheDao = EntitlementCacheDao
typealias ComboCacheDao = SyncDao
