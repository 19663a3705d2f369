/*
 * Creates one DAO implementation per call to invoke, choosing the class by the index fixed at
 * construction and passing the same PosDatabase_Impl to each one. Because it implements Function0,
 * a factory can go wherever a no-argument supplier is expected, and the DAO is built only when
 * invoke runs.
 */
package app.db;

import kotlin.jvm.functions.Function0;

import zw.co.intuitone.pos.data.local.PosDatabase_Impl;

public final class DaoFactory implements Function0 {

    public final PosDatabase_Impl database;
    /**
     * This selector is read by invoke: the values 0 to 18 each pick a specific DAO class, and any
     * other value falls through to the default case.
     */
    public final int index;

    public DaoFactory(PosDatabase_Impl posDatabaseImpl, int i) {
        this.index = i;
        this.database = posDatabaseImpl;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Each call builds a new instance, and nothing is cached here. An index of 19, a negative
        // index or any other unlisted value returns CacheDaoImpl3.
        switch (this.index) {
            case 0:
                return new SessionDaoImpl(this.database);
            case 1:
                return new PrintJobDaoImpl(this.database);
            case 2:
                return new RestaurantOpDaoImpl(this.database);
            case 3:
                return new OutboxDaoImpl(this.database);
            case 4:
                return new SaleDaoImpl(this.database);
            case 5:
                return new OutboxDaoImpl2(this.database);
            case 6:
                return new ProductShopStateDaoImpl(this.database);
            case 7:
                return new ProductCacheDaoImpl(this.database);
            case 8:
                return new OutboxDaoImpl3(this.database);
            case 9:
                return new CategoryCacheDaoImpl_Impl(this.database);
            case 10:
                return new TaxRateCacheDaoImpl(this.database);
            case 11:
                return new CustomerCacheDaoImpl(this.database);
            case 12:
                return new PaymentMethodCacheDaoImpl(this.database);
            case 13:
                return new CacheDaoImpl2(this.database);
            case 14:
                return new HeldSaleDaoImpl(this.database);
            case 15:
                return new SyncLogDaoImpl(this.database);
            case 16:
                return new SupplierCacheDaoImpl(this.database);
            case 17:
                return new CacheDaoImpl(this.database);
            case 18:
                return new StockProjectionJournalDaoImpl(this.database);
            default:
                return new CacheDaoImpl3(this.database);
        }
    }
}
