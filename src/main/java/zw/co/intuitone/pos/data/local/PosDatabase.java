/*
 * Abstract RoomDatabase whose concrete subclass supplies one DAO or repository through each
 * abstract accessor. It also holds the database file name and a version constant for code that
 * opens it. initInvalidationTracker passes a freshly opened SQLiteConnection to RoomDatabase's
 * protected tracker setup, so a separate delegate can start change tracking.
 */
package zw.co.intuitone.pos.data.local;

import androidx.room.RoomDatabase;
import androidx.sqlite.SQLiteConnection;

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
import app.db.ProductDao;
import app.db.ProductCacheQueryDao;
import app.db.EntitlementCacheDao;
import app.db.OutboxDao;

public abstract class PosDatabase extends RoomDatabase {
    public static final String DATABASE_FILE_NAME = "brightmart_pos.db";
    public static final int MIGRATION_VERSION = 23;
    public static final Companion Companion = new Companion();

    /**
     * The subclass supplies every accessor's instance. Accessor names often differ from their
     * return types (reportDao returns InventoryDocCacheSource, fiscalDao returns SyncRepository),
     * so choose an accessor by its return type rather than its name.
     */
    public abstract OutboxDao outboxDao();

    public abstract InventoryDocCacheSource reportDao();

    public abstract SessionDao sessionDao();

    public abstract LocalStoreDao receiptDao();

    public abstract ProductCacheQueryDao variationDao();

    public abstract SyncRepository fiscalDao();

    public abstract RestaurantOpDao transferDao();

    public abstract SalesRepository saleDao();

    public abstract ProductRepository2 configDao();

    public abstract SyncEngine saDao();

    public abstract SyncDao comboDao();

    public abstract SyncApi customerDao();

    public abstract EntitlementCacheDao employeeDao();

    public abstract SyncLogDao poDao();

    public abstract TransitionRepository inventoryDao();

    public abstract ProductDao productDao();

    public abstract SyncQueueDao supplierDao();

    public abstract PaymentMethodCacheDao promotionDao();

    public abstract ItemDao shiftDao();

    public abstract OrderDao grnDao();

    /**
     * Starts change tracking on a newly opened connection. The open delegate, a class of its own,
     * calls this because RoomDatabase keeps the method it wraps protected.
     */
    public final void initInvalidationTracker(SQLiteConnection connection) {
        internalInitInvalidationTracker(connection);
    }

    public static final class Companion {}
}
