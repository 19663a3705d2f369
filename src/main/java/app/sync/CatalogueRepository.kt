/*
 * Turns a server bootstrap payload into local cache rows and answers catalogue queries from those
 * rows. importBootstrap decodes the payload, then writes the tenant config and the per-shop
 * variation state inside one database transaction. Offline employees are applied only after that
 * transaction. Tenant and shop ids come from the session, and the shop-state write refuses
 * payloads whose ids differ from them. resolveVariation checks the cached config's location
 * against the session before it trusts shop state, and the observe functions stream the config row
 * of the session's business.
 */
package app.sync

import androidx.room.withTransaction
import app.db.SyncRepository as CategoryDao
import app.db.SyncDao as ComboCacheDao
import app.db.ConfigCacheEntity
import app.db.SalesRepository as ConfigDao
import app.db.SyncApi as CustomerDao
import app.db.PaymentMethodCacheDao as PaymentDao
import app.db.ProductCacheEntity
import app.db.ProductRepository2 as ProductDao
import app.db.ProductShopStateEntity
import app.db.SyncEngine as SupplierDao
import app.db.InventoryDocCacheSource as TaxDao
import app.restaurant.RestaurantConfig
import clock.ServerClock
import java.net.URLEncoder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.withContext
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonArray
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import remote.api.PosApi
import zw.co.intuitone.pos.BuildConfig
import zw.co.intuitone.pos.core.session.OfflineEmployeeSync
import zw.co.intuitone.pos.core.session.Scope as ScopeKey
import zw.co.intuitone.pos.core.session.SessionStore
import zw.co.intuitone.pos.core.session.*
import zw.co.intuitone.pos.data.local.PosDatabase
import zw.co.intuitone.pos.data.remote.dto.BootstrapDto
import zw.co.intuitone.pos.data.remote.dto.BootstrapProductDto
import zw.co.intuitone.pos.data.remote.dto.CatalogueFingerprintDto
import zw.co.intuitone.pos.data.remote.dto.OfflineEmployeesDto
import zw.co.intuitone.pos.data.remote.dto.PromotionDto
import zw.co.intuitone.pos.data.remote.dto.TenantCurrencyDto

class CatalogueRepository(
	val api: PosApi,
	val db: PosDatabase,
	val session: SessionStore,
	val serverClock: ServerClock,
	val productDao: ProductDao,
	val categoryDao: CategoryDao,
	val taxDao: TaxDao,
	val customerDao: CustomerDao,
	val paymentDao: PaymentDao,
	val configDao: ConfigDao,
	val supplierDao: SupplierDao,
	val comboCacheDao: ComboCacheDao,
	val operators: OfflineEmployeeSync
) {
	/**
	 * Lenient decoder: unknown keys are ignored, and coerceInputValues turns unusable values into
	 * property defaults. With explicitNulls off, missing nullable fields decode as null and null
	 * fields are left out when encoding.
	 */
	internal val json = Json {
		ignoreUnknownKeys = true
		explicitNulls = false
		coerceInputValues = true
	}
	/**
	 * Keeps the library's other defaults, so null promotion fields are written out explicitly when
	 * promotions are encoded into the config row.
	 */
	val promotionJson = Json { ignoreUnknownKeys = true }
	/**
	 * Read from operators on every access rather than captured once, so importBootstrap uses the
	 * scope current at that moment.
	 */
	val operatorSession: ScopeKey get() = operators.currentScope()

	/** The database under the name the bootstrap writes read it by. */
	val database: PosDatabase get() = db

	/**
	 * A null fingerprint counts as fresh. Otherwise the count and the decimal sum of this shop's
	 * stored variation ids must both match: ids 3 and 5 give count 2 and sum "8", so a fingerprint
	 * of 2 and "8" is not stale.
	 */
	suspend fun isFingerprintStale(fingerprint: CatalogueFingerprintDto?): Boolean {
		val local = fingerprint ?: return false
		val variations = db.outboxDao().getByLocation(session.businessId, session.locationId).map { it.variationId }
		return variations.size != local.count || variations.sum().toString() != local.sum
	}

	/**
	 * Each gateway object contributes its "payment_method" value if that value is a JSON
	 * primitive; gateways without one are skipped, and duplicates collapse in the set.
	 */
	fun extractPaymentMethods(bootstrap: BootstrapDto): Set<String> = bootstrap.config?.paymentGateways.orEmpty().mapNotNull { gateway ->
		(gateway["payment_method"] as? JsonPrimitive)?.content
	}.toSet()

	/**
	 * Builds one cache row per variation, e.g. "Shirt — Red" for a product with two variations. A
	 * lone variation, a blank name, or the name "DUMMY" keeps the plain product name. A tax id
	 * missing from taxRates yields "0", and the price falls back from sellPriceIncTax to
	 * defaultSellPrice to "0".
	 */
	fun toProductEntities(product: BootstrapProductDto, taxRates: Map<Long, String>): List<ProductCacheEntity> =
		product.variations.map { variation ->
			val variationName = variation.name
			// Products with several real variations show the variation name after the product name.
			val displayName = if (product.variations.size > 1 && variationName != null && variationName.isNotBlank() && variationName != "DUMMY") {
				"${product.name} \u2014 $variationName"
			} else {
				product.name
			}
			// The arguments are positional, so their order must follow the entity's constructor;
			// the form encoder above turns spaces into "+", which is replaced so "my pic.png"
			// becomes "my%20pic.png".
			ProductCacheEntity(
				variation.variationId,
				product.productId,
				displayName,
				product.sku,
				variation.subSku,
				variation.subSku ?: product.sku,
				product.type,
				product.categoryId,
				null,
				product.unitId,
				product.taxRateId,
				product.taxRateId?.let { taxRates[it] } ?: "0",
				product.enableStock == 1,
				variation.sellPriceIncTax ?: variation.defaultSellPrice ?: "0",
				variation.qtyAvailable ?: "0",
				variation.dppIncTax ?: variation.defaultPurchasePrice,
				// Without a full image URL, build one from the uploaded file name.
				product.imageUrl ?: product.image?.takeIf { !it.isBlank() }?.let { image ->
					val encoded = URLEncoder.encode(image, "UTF-8").replace("+", "%20")
					"${BuildConfig.BASE_URL.trimEnd('/')}/uploads/img/$encoded"
				},
				0L,
				null,
				false,
				product.posFavorite,
				product.brandId
			)
		}

	/**
	 * A bootstrap without config writes nothing. Each field that the payload omits keeps the
	 * existing row's value, so a partial payload does not wipe the earlier settings. An empty
	 * currency list also keeps the stored currencies.
	 */
	suspend fun saveConfig(bootstrap: BootstrapDto) {
		val config = bootstrap.config ?: return
		val tenantId = config.businessId ?: session.businessId
		val existing = configDao.getSaleById(tenantId)
		val currencies = if (config.currencies.isEmpty()) existing?.currenciesJson else json.encodeToString(ListSerializer(TenantCurrencyDto.serializer()), config.currencies)
		val restaurant = RestaurantConfig.parseConfig(config.orderTypes, config.serviceAreas, config.kotGroups)
		// Payment gateways and the restaurant layout are rebuilt from the payload on each save,
		// with no fallback. The negative-stock mode "WARN_AND_MANAGER_OVERRIDE" wins over any
		// policy; after it, the fallback order is the payload policy, then the stored policy, then
		// "ALLOW_NEGATIVE".
		configDao.saveSale(ConfigCacheEntity(
			businessId = tenantId,
			businessName = config.businessName ?: session.businessName,
			currencyId = config.currencyId,
			currencySymbol = config.currencySymbol,
			cashRoundingIncrement = config.cashRoundingIncrement,
			taxLabel1 = config.taxLabel1,
			negativeStockPolicy = if (config.negativeStockMode == "WARN_AND_MANAGER_OVERRIDE") "MANAGER_OVERRIDE" else config.negativeStockPolicy ?: existing?.negativeStockPolicy ?: "ALLOW_NEGATIVE",
			fiscalizationEnabled = config.fiscalizationEnabled,
			fiscalizationProvider = config.fiscalizationProvider,
			currenciesJson = currencies,
			featuresJson = config.features?.toString() ?: existing?.featuresJson,
			receiptJson = config.receipt?.toString() ?: existing?.receiptJson,
			paymentGatewaysJson = JsonArray(config.paymentGateways).toString(),
			restaurantJson = buildJsonObject {
				put("order_types", buildJsonArray {
					restaurant.orderTypes.forEach { add(buildJsonObject { put("id", it.id); put("name", it.name) }) }
				})
				put("service_areas", buildJsonArray {
					restaurant.serviceAreas.forEach { add(buildJsonObject { put("id", it.id); put("name", it.name) }) }
				})
				put("kot_groups", buildJsonArray {
					restaurant.kotGroups.forEach { add(buildJsonObject {
						put("name", it.name); put("kind", it.kind)
						// Category ids are stored as JSON numbers converted to Long.
						put("category_ids", buildJsonArray { it.categoryIds.forEach { id -> add(JsonPrimitive(id.toLong())) } })
					}) }
				})
			}.toString(),
			promotionsJson = bootstrap.promotions?.let { promotionJson.encodeToString(ListSerializer(PromotionDto.serializer()), it) } ?: existing?.promotionsJson,
			locationName = config.location?.name ?: existing?.locationName,
			locationId = config.location?.id ?: existing?.locationId,
			lastDeltaSyncIso = bootstrap.serverTime,
			updatedAt = System.currentTimeMillis()
		))
	}

	/**
	 * Runs inside importBootstrap's transaction. Throwing here rolls back the config written just
	 * before, so a foreign or unactivated payload leaves the cache unchanged. A payload that omits
	 * business or location ids passes the checks.
	 */
	suspend fun saveVariations(bootstrap: BootstrapDto) {
		val tenantId = session.businessId
		val locationId = session.locationId
		if (tenantId <= 0L || locationId <= 0L) throw IllegalArgumentException("Catalogue requires an activated shop.")
		bootstrap.config?.businessId?.takeIf { it != tenantId }?.let {
			throw IllegalArgumentException("Foreign catalogue tenant.")
		}
		bootstrap.config?.location?.id?.takeIf { it != locationId }?.let {
			throw IllegalArgumentException("Foreign catalogue shop.")
		}
		// Replaces the shop-state rows with one row per variation. A variation is sellable only if
		// its product is, and its price parses as a non-negative decimal. For example "0" is
		// sellable, while "-1", "abc" or a missing price are not.
		db.outboxDao().replaceAll(bootstrap.products.flatMap { product ->
			product.variations.map { variation ->
				ProductShopStateEntity(
					businessId = tenantId,
					locationId = locationId,
					variationId = variation.variationId,
					productId = product.productId,
					availableForSale = product.availableForSale && variation.sellPriceIncTax?.toBigDecimalOrNull()?.let { it.signum() >= 0 } == true,
					effectivePrice = variation.sellPriceIncTax ?: "0",
					observedVersion = product.updatedAt ?: bootstrap.serverTime
				)
			}
		})
	}

	/**
	 * A missing or JSON-null "offline_employees" key returns early, so the stored employees are
	 * kept rather than cleared.
	 */
	fun applyOfflineEmployees(payload: JsonObject?, scope: ScopeKey) {
		val element = payload?.get("offline_employees") ?: return
		if (element == JsonNull) return
		operators.applyOfflineEmployees(json.decodeFromJsonElement(OfflineEmployeesDto.serializer(), element), scope)
	}

	suspend fun importBootstrap(payload: JsonElement) {
		withContext(Dispatchers.IO) {
			val bootstrap = json.decodeFromJsonElement(BootstrapDto.serializer(), payload)
			db.withTransaction {
				saveConfig(bootstrap)
				saveVariations(bootstrap)
			}
			// Runs after the transaction commits and outside it, so a decoding failure here leaves
			// the saved catalogue in place. A payload that is not an object passes null and
			// changes nothing.
			applyOfflineEmployees(payload as? JsonObject, operatorSession)
		}
	}

	/** Loads the whole catalogue of this shop (BootstrapSyncJob mode 0); Success or the mapped Failure. */
	suspend fun refreshCatalogue() = withContext(Dispatchers.IO) {
		BootstrapSyncJob(0, this@CatalogueRepository)()
	}

	/**
	 * Only reads the cached config row of the session's business; nothing is fetched from the
	 * server.
	 */
	suspend fun refreshCustomers() = withContext(Dispatchers.IO) { configDao.getSaleById(session.businessId) }

	/** The cached rate of [taxRateId] as a percent, "0" for none or an unknown one. */
	suspend fun taxRatePercentForTaxId(taxRateId: Long?): String =
		taxRateId?.let { taxDao.findById(it)?.amountPercent } ?: "0"

	/** How many products the cache holds; 0 means the catalogue was never loaded. */
	suspend fun cachedProductCount(): Int = productDao.readAll()

	/** The cached catalogue's version for the sync loop: 0 until the catalogue is loaded. */
	suspend fun getVersion(): Long = cachedProductCount().toLong()

	/**
	 * Saves only the config part of a fresh bootstrap. When the response has no body, nothing is
	 * written and the result is null.
	 */
	suspend fun refreshPayments() = withContext(Dispatchers.IO) {
		api.getBootstrap().body()?.let { db.withTransaction { saveConfig(it) } }
	}

	/**
	 * The business id is read once, when the flow is created, so a later change of session does
	 * not retarget an existing flow.
	 */
	fun observeConfig(): Flow<ConfigCacheEntity?> = configDao.observeSale(session.businessId)
	/** The configured currency symbol, "$" while there is no config. */
	fun currencySymbol(): Flow<String> = observeConfig().map { it?.currencySymbol ?: "$" }
	/**
	 * Emits nothing until a config row exists for the business.
	 */
	fun observeConfigState(): Flow<ConfigCacheEntity> = configDao.observeSale(session.businessId).filterNotNull()
	/** The business's feature flags, read from the cached config (the defaults without one). */
	fun categoriesFlow(): Flow<app.settings3.FeatureFlags> = observeConfig().map { app.settings3.parseFeatureFlags(it?.featuresJson) }
	/** The cached config the currency symbol is read from. */
	fun currencyFlow(): Flow<ConfigCacheEntity?> = observeConfig()

	/**
	 * Returns null in these cases: there is no activated shop, the cached config belongs to
	 * another location, no state row exists, or the row is unsellable or points at another
	 * product. Otherwise it returns a copy priced from shop state, so a selection at "10.00" with
	 * an effective price of "12.50" comes back at "12.50".
	 */
	suspend fun resolveVariation(selected: ProductCacheEntity): ProductCacheEntity? {
		val tenantId = session.businessId
		val locationId = session.locationId
		if (tenantId <= 0L || locationId <= 0L) return null
		val config = configDao.getSaleById(tenantId) ?: return null
		if (config.locationId == null || config.locationId != locationId) return null
		return db.outboxDao().findState(tenantId, locationId, selected.variationId)
			?.takeIf { it.availableForSale && it.productId == selected.productId }
			?.let { selected.withSellPriceIncTax(it.effectivePrice) }
	}
}
