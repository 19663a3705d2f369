package zw.co.intuitone.pos.data.local;

import androidx.room.RoomDatabase;

import app.db.SyncRepository;
import app.db.SyncQueueDao;
import app.db.SyncEngine;
import app.db.PaymentMethodCacheDao;
import app.db.SyncLogDao;
import app.db.RestaurantOpDao;
import app.db.ItemDao;
import app.db.InventoryDocCacheSource;
import app.db.SyncDao;
import app.db.TransitionRepository;
import app.db.OrderDao;
import app.db.SessionDao;
import app.db.SalesRepository;
import app.db.LocalStoreDao;
import app.db.SyncApi;
import app.db.ProductRepository2;
import app.db.SettlementRepository;
import app.db.ProductCacheQueryDao;
import app.db.SaleCacheDao;
import app.db.OutboxDao;

/**
 * Room generates the concrete subclass. Each abstract accessor returns the DAO or repository that
 * Room builds for this database.
 */
public abstract class PosDatabase extends RoomDatabase {
    /**
     * Room opens the database by this file name. A different name opens a new, empty database and
     * leaves the existing file on the device.
     */
    public static final String DATABASE_FILE_NAME = "brightmart_pos.db";
    public static final int MIGRATION_VERSION = 23;
    public static final Companion Companion = new Companion();

    public abstract OutboxDao outboxDao();

    public abstract InventoryDocCacheSource inventoryDocCacheSource();

    public abstract SessionDao sessionDao();

    public abstract LocalStoreDao localStoreDao();

    public abstract ProductCacheQueryDao productCacheQueryDao();

    public abstract SyncRepository syncRepository();

    public abstract RestaurantOpDao restaurantOpDao();

    public abstract SalesRepository salesRepository();

    public abstract ProductRepository2 productRepository2();

    public abstract SyncEngine syncEngine();

    public abstract SyncDao syncDao();

    public abstract SyncApi syncApi();

    public abstract SaleCacheDao saleCacheDao();

    public abstract SyncLogDao syncLogDao();

    public abstract TransitionRepository transitionRepository();

    public abstract SettlementRepository settlementRepository();

    public abstract SyncQueueDao syncQueueDao();

    public abstract PaymentMethodCacheDao paymentMethodCacheDao();

    public abstract ItemDao itemDao();

    public abstract OrderDao orderDao();

    /**
     * Has no members. The static Companion field is its only instance.
     */
    public static final class Companion {}
}
