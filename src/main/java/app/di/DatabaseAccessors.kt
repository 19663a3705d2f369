/*
 * Holds one provider per numbered binding and hands out DAOs taken from the PosDatabase that
 * binding 1 supplies. The providers are created in the order they are declared, not by number,
 * because Kotlin runs property initializers and init blocks top to bottom. Binding 15 starts as an
 * empty DelegateFactory and only gets its real provider in the init block, so providers made
 * before that point can already hold it. Each DAO accessor fetches the database, calls one DAO
 * method, runs the result through DaoGuards.check and then returns it.
 */
package app.di

import app.db.InventoryDocCacheSource
import app.db.OrderDao
import app.db.ProductRepository2
import app.db.ProductDao
import app.db.SyncDao
import app.db.SyncLogDao
import app.db.SyncRepository
import app.db.TransitionRepository
import app.ui2.DaoGuards
import c5.ComposerHost
import ta.DaoAccess
import va.ComponentSource
import dagger.internal.DelegateFactory
import wa.d_2
import dagger.internal.DoubleCheck
import y.ToStringBuilder
import zw.co.intuitone.pos.data.local.PosDatabase
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder
import sync.SyncCoordinator
import zw.co.intuitone.pos.IntuitonePosApp

/**
 * Application-wide dependency container: creates the providers, each for a
 * numbered binding, and hands out the DAOs of [PosDatabase].
 */
class DatabaseAccessors(val host: ComposerHost) : DaoAccess, ComponentSource, ComboComponentCache {
    /**
     * The container reference handed to every providerFor and SwitchingProvider call below,
     * together with a binding number.
     */
    val self: DatabaseAccessors = this

    /**
     * Binding 1, the one every DAO accessor calls get() on and casts to PosDatabase, so a provider
     * that yields any other type fails there with ClassCastException.
     */
    val databaseProvider: d_2 = ToStringBuilder.providerFor(self, 1)
    val provider2: d_2 = ToStringBuilder.providerFor(self, 2)
    val provider3: d_2 = ToStringBuilder.providerFor(self, 3)
    val provider5: d_2 = ToStringBuilder.providerFor(self, 5)
    val provider4: d_2 = ToStringBuilder.providerFor(self, 4)
    val provider7: d_2 = ToStringBuilder.providerFor(self, 7)
    val provider6: d_2 = ToStringBuilder.providerFor(self, 6)
    val provider12: d_2 = ToStringBuilder.providerFor(self, 12)
    val provider13: d_2 = ToStringBuilder.providerFor(self, 13)
    val provider11: d_2 = ToStringBuilder.providerFor(self, 11)
    val provider10: d_2 = ToStringBuilder.providerFor(self, 10)
    val provider9: d_2 = ToStringBuilder.providerFor(self, 9)
    val provider8: d_2 = ToStringBuilder.providerFor(self, 8)
    /**
     * Bindings 0 and 14 are not built through providerFor. Each is a DoubleCheck around a
     * SwitchingProvider.
     */
    val provider0: d_2 = DoubleCheck.provider<Any>(SwitchingProvider<Any>(self, 0, 0) as d_2)
    val provider18: d_2 = ToStringBuilder.providerFor(self, 18)
    val provider19: d_2 = ToStringBuilder.providerFor(self, 19)
    val provider17: d_2 = ToStringBuilder.providerFor(self, 17)
    val provider20: d_2 = ToStringBuilder.providerFor(self, 20)
    val provider21: d_2 = ToStringBuilder.providerFor(self, 21)
    val provider24: d_2 = ToStringBuilder.providerFor(self, 24)
    val provider23: d_2 = ToStringBuilder.providerFor(self, 23)
    val provider22: d_2 = ToStringBuilder.providerFor(self, 22)
    val provider16: d_2 = ToStringBuilder.providerFor(self, 16)
    val provider25: d_2 = ToStringBuilder.providerFor(self, 25)
    val provider27: d_2 = ToStringBuilder.providerFor(self, 27)
    /**
     * Created empty, and calling get() on it before the init block sets its delegate throws
     * IllegalStateException, so nothing created above that block may ask it for a value.
     */
    val provider15: DelegateFactory<Any> = DelegateFactory()
    val provider29: d_2 = ToStringBuilder.providerFor(self, 29)
    val provider28: d_2 = ToStringBuilder.providerFor(self, 28)
    val provider26: d_2 = ToStringBuilder.providerFor(self, 26)
    val provider30: d_2 = ToStringBuilder.providerFor(self, 30)

    init {
        // This is the real binding 15 provider, made only after providers 29, 28, 26 and 30
        // already exist.
        val delegate = ToStringBuilder.providerFor(self, 15)
        // The delegate may be set only once.
        DelegateFactory.setDelegate(provider15, delegate)
    }

    val provider31: d_2 = ToStringBuilder.providerFor(self, 31)
    /**
     * Because of DoubleCheck, the first get() result is kept and returned on every later call;
     * this binding is built only after binding 15 is wired.
     */
    val provider14: d_2 = DoubleCheck.provider<Any>(SwitchingProvider<Any>(self, 14, 0) as d_2)
    val provider33: d_2 = ToStringBuilder.providerFor(self, 33)
    val provider32: d_2 = ToStringBuilder.providerFor(self, 32)
    val provider34: d_2 = ToStringBuilder.providerFor(self, 34)
    val provider35: d_2 = ToStringBuilder.providerFor(self, 35)
    val provider36: d_2 = ToStringBuilder.providerFor(self, 36)
    val provider37: d_2 = ToStringBuilder.providerFor(self, 37)
    val provider38: d_2 = ToStringBuilder.providerFor(self, 38)
    val provider39: d_2 = ToStringBuilder.providerFor(self, 39)
    val provider40: d_2 = ToStringBuilder.providerFor(self, 40)
    val provider41: d_2 = ToStringBuilder.providerFor(self, 41)
    val provider42: d_2 = ToStringBuilder.providerFor(self, 42)
    val provider44: d_2 = ToStringBuilder.providerFor(self, 44)
    val provider43: d_2 = ToStringBuilder.providerFor(self, 43)
    val provider45: d_2 = ToStringBuilder.providerFor(self, 45)
    val provider46: d_2 = ToStringBuilder.providerFor(self, 46)
    val provider47: d_2 = ToStringBuilder.providerFor(self, 47)
    val provider48: d_2 = ToStringBuilder.providerFor(self, 48)
    val provider50: d_2 = ToStringBuilder.providerFor(self, 50)
    val provider49: d_2 = ToStringBuilder.providerFor(self, 49)
    val provider51: d_2 = ToStringBuilder.providerFor(self, 51)

    /** The keyboard-wedge scanner MainActivity is injected with (binding 32). */
    @JvmField
    val provider: d_2 = provider32

    /**
     * Returns a new RetainedBuilder on each call, bound to this container.
     */
    override fun retainedComponentBuilder(): ActivityRetainedComponentBuilder = RetainedBuilder(this)

    /**
     * Sets both fields on the app; the cast throws ClassCastException if syncCoordinator yields
     * something that is not a SyncCoordinator.
     */
    override fun injectIntuitonePosApp(app: IntuitonePosApp) {
        app.workerFactory = hiltWorkerFactory()
        app.realtimeSync = syncCoordinator.get() as SyncCoordinator
    }

    /**
     * Typed as SyncRepository but filled from fiscalDao(); like each accessor below, it calls
     * databaseProvider.get() on every call and returns the DAO only after DaoGuards.check has run
     * on it.
     */
    override fun syncRepository(): SyncRepository =
                    ((databaseProvider.get() as PosDatabase).fiscalDao()).also { DaoGuards.check(it) }

    /**
     * Returns what comboDao() gives, typed as SyncDao.
     */
    override fun syncDao(): SyncDao =
                    ((databaseProvider.get() as PosDatabase).comboDao()).also { DaoGuards.check(it) }

    /**
     * Returns what productDao() gives, typed as ProductDao.
     */
    override fun settlementRepository(): ProductDao =
                    ((databaseProvider.get() as PosDatabase).productDao()).also { DaoGuards.check(it) }

    /**
     * Returns what inventoryDao() gives, typed as TransitionRepository.
     */
    override fun transitionRepository(): TransitionRepository =
                    ((databaseProvider.get() as PosDatabase).inventoryDao()).also { DaoGuards.check(it) }

    /**
     * Returns what configDao() gives, typed as ProductRepository2.
     */
    override fun productRepository(): ProductRepository2 =
                    ((databaseProvider.get() as PosDatabase).configDao()).also { DaoGuards.check(it) }

    /**
     * Returns what grnDao() gives, typed as OrderDao.
     */
    override fun orderDao(): OrderDao =
                    ((databaseProvider.get() as PosDatabase).grnDao()).also { DaoGuards.check(it) }

    /**
     * Returns what poDao() gives, typed as SyncLogDao.
     */
    override fun syncLogDao(): SyncLogDao =
                    ((databaseProvider.get() as PosDatabase).poDao()).also { DaoGuards.check(it) }

    /**
     * Returns what reportDao() gives, typed as InventoryDocCacheSource.
     */
    override fun inventoryDocCacheSource(): InventoryDocCacheSource =
                    ((databaseProvider.get() as PosDatabase).reportDao()).also { DaoGuards.check(it) }
}
