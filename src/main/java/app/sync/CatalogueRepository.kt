package app.sync

import androidx.room.withTransaction
import app.db.CategoryDao
import app.db.ComboCacheDao
import app.db.ConfigCacheEntity
import app.db.ConfigDao
import app.db.CustomerDao
import app.db.PaymentDao
import app.db.ProductCacheEntity
import app.db.ProductDao
import app.db.ProductShopStateEntity
import app.db.SupplierDao
import app.db.TaxDao
import app.restaurant.RestaurantConfig
import clock.ServerClock
import java.net.URLEncoder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterNotNull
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
import zw.co.intuitone.pos.core.session.ScopeKey
import zw.co.intuitone.pos.core.session.SessionStore
import zw.co.intuitone.pos.data.local.PosDatabase
import zw.co.intuitone.pos.data.remote.dto.BootstrapDto
import zw.co.intuitone.pos.data.remote.dto.BootstrapProductDto
import zw.co.intuitone.pos.data.remote.dto.CatalogueFingerprintDto
import zw.co.intuitone.pos.data.remote.dto.OfflineEmployeesDto
import zw.co.intuitone.pos.data.remote.dto.PromotionDto
import zw.co.intuitone.pos.data.remote.dto.TenantCurrencyDto

class CatalogueRepository(
	private val api: PosApi,
	private val db: PosDatabase,
	private val session: SessionStore,
	private val serverClock: ServerClock,
	private val productDao: ProductDao,
	private val categoryDao: CategoryDao,
	private val taxDao: TaxDao,
	private val customerDao: CustomerDao,
	private val paymentDao: PaymentDao,
	private val configDao: ConfigDao,
	private val supplierDao: SupplierDao,
	private val comboCacheDao: ComboCacheDao,
	private val operators: OfflineEmployeeSync
) {
	/**
	 * coerceInputValues turns nulls for non-null fields that have defaults into those defaults.
	 */
	private val json = Json {
		ignoreUnknownKeys = true
		explicitNulls = false
		coerceInputValues = true
	}
	/**
	 * This uses default settings, so null promotion fields are written out as nulls.
	 */
	private val promotionJson = Json { ignoreUnknownKeys = true }
	val operatorSession: ScopeKey get() = operators.scope

	/**
	 * A null fingerprint counts as current, so nothing is saved. Otherwise the catalogue is stale
	 * when the cached variation count differs, or when the sum differs as text.
	 */
	private suspend fun isFingerprintStale(fingerprint: CatalogueFingerprintDto?): Boolean {
		val local = fingerprint ?: return false
		val variations = db.variationDao().fingerprint(session.businessId, session.locationId)
		return variations.size != local.count || variations.sum().toString() != local.sum
	}

	private fun extractPaymentMethods(bootstrap: BootstrapDto): Set<String> = bootstrap.config?.paymentGateways.orEmpty().mapNotNull { gateway ->
		(gateway["payment_method"] as? JsonPrimitive)?.content
	}.toSet()

	/**
	 * Each variation gives one entity. The tax rate is "0" without a taxId or a known rate. Spaces
	 * in image names become %20, not URLEncoder's "+", so "red cup.png" gives "red%20cup.png".
	 */
	private fun toProductEntities(product: BootstrapProductDto, taxRates: LinkedHashMap<Long, String>): List<ProductCacheEntity> =
		product.variations.map { variation ->
			val variationName = variation.name
			// Products with several real variations show the variation name after the product name.
			val displayName = if (product.variations.size > 1 && variationName != null && variationName.isNotBlank() && variationName != "DUMMY") {
				"${product.name} \u2014 $variationName"
			} else {
				product.name
			}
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
				product.brandId,
				product.taxId,
				product.taxId?.let { taxRates[it] } ?: "0",
				product.enableStock == 1,
				variation.sellPriceIncTax ?: variation.defaultSellPrice ?: "0",
				variation.purchasePriceIncTax ?: variation.defaultPurchasePrice ?: "0",
				variation.barcode ?: variation.altBarcode,
				// Without a full image URL, build one from the uploaded file name.
				product.imageUrl ?: product.image?.takeIf { !it.isBlank() }?.let { image ->
					val encoded = URLEncoder.encode(image, "UTF-8").replace("+", "%20")
					"${BuildConfig.BASE_URL.trimEnd('/')}/uploads/img/$encoded"
				},
				0L,
				null,
				product.isCombo,
				product.unitId
			)
		}

	private suspend fun saveConfig(bootstrap: BootstrapDto) {
		val config = bootstrap.config ?: return
		val tenantId = config.businessId ?: session.businessId
		val existing = configDao.get(tenantId)
		// An empty currency list keeps the cached JSON. Features, receipt, promotions and location
		// likewise keep their cached values when absent.
		val currencies = if (config.currencies.isEmpty()) existing?.currenciesJson else json.encodeToString(ListSerializer(TenantCurrencyDto.serializer()), config.currencies)
		val restaurant = RestaurantConfig.parseConfig(config.orderTypes, config.serviceAreas, config.kotGroups)
		// WARN_AND_MANAGER_OVERRIDE mode overrides any policy. Otherwise the payload policy is
		// used, then the cached one, then ALLOW_NEGATIVE. Payment gateways are always overwritten,
		// and none gives "[]".
		configDao.save(ConfigCacheEntity(
			businessId = tenantId,
			businessName = config.businessName ?: session.businessName,
			currencyId = config.currencyId,
			symbol = config.currencySymbol,
			cashRoundingIncrement = config.cashRoundingIncrement,
			taxLabel = config.taxLabel1,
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
						put("category_ids", buildJsonArray { it.categoryIds.forEach { id -> add(JsonPrimitive(id.toLong())) } })
					}) }
				})
			}.toString(),
			promotionsJson = bootstrap.promotions?.let { promotionJson.encodeToString(ListSerializer(PromotionDto.serializer()), it) } ?: existing?.promotionsJson,
			locationName = config.location?.name ?: existing?.locationName,
			locationId = config.location?.id ?: existing?.locationId,
			serverTime = bootstrap.serverTime,
			syncedAt = System.currentTimeMillis()
		))
	}

	private suspend fun saveVariations(bootstrap: BootstrapDto) {
		val tenantId = session.businessId
		val locationId = session.locationId
		// Zero or negative ids mean no shop is activated. When the payload has no ids, the tenant
		// and shop checks are skipped.
		if (tenantId <= 0L || locationId <= 0L) throw IllegalArgumentException("Catalogue requires an activated shop.")
		bootstrap.config?.businessId?.takeIf { it != tenantId }?.let {
			throw IllegalArgumentException("Foreign catalogue tenant.")
		}
		bootstrap.config?.location?.id?.takeIf { it != locationId }?.let {
			throw IllegalArgumentException("Foreign catalogue shop.")
		}
		// A variation is available only when its product is for sale and its price parses to zero
		// or more. A missing or malformed price is stored as "0" but marked unavailable.
		db.variationDao().replaceAll(bootstrap.products.flatMap { product ->
			product.variations.map { variation ->
				ProductShopStateEntity(
					businessId = tenantId,
					locationId = locationId,
					variationId = variation.variationId,
					productId = product.productId,
					available = product.availableForSale && variation.sellPriceIncTax?.toBigDecimalOrNull()?.let { it.signum() >= 0 } == true,
					sellPrice = variation.sellPriceIncTax ?: "0",
					updatedAt = product.updatedAt ?: bootstrap.serverTime
				)
			}
		})
	}

	/**
	 * A missing key or an explicit JSON null leaves offline employees unchanged.
	 */
	fun applyOfflineEmployees(payload: JsonObject?, scope: ScopeKey) {
		val element = payload?.get("offline_employees") ?: return
		if (element == JsonNull) return
		operators.applyOfflineEmployees(json.decodeFromJsonElement(OfflineEmployeesDto.serializer(), element), scope)
	}

	suspend fun importBootstrap(payload: JsonElement) {
		withContext(Dispatchers.IO) {
			val bootstrap = json.decodeFromJsonElement(BootstrapDto.serializer(), payload)
			// Both writes share one transaction, so a foreign tenant or shop rejected by
			// saveVariations also rolls back the config written before it.
			db.withTransaction {
				saveConfig(bootstrap)
				saveVariations(bootstrap)
			}
			// This runs only after the commit. A rejected catalogue throws first, so offline
			// employees stay unchanged.
			applyOfflineEmployees(payload as? JsonObject, operatorSession)
		}
	}

	suspend fun refreshCatalogue() = withContext(Dispatchers.IO) {
		val bootstrap = api.getBootstrap()
		// A matching fingerprint skips the config as well as the shop state.
		if (!isFingerprintStale(bootstrap.catalogueFingerprint)) return@withContext
		db.withTransaction {
			saveConfig(bootstrap)
			saveVariations(bootstrap)
		}
	}

	suspend fun refreshCustomers() = withContext(Dispatchers.IO) { }

	/**
	 * Only the config from the full bootstrap is stored, with no fingerprint check.
	 */
	suspend fun refreshPayments() = withContext(Dispatchers.IO) {
		api.getBootstrap().let { db.withTransaction { saveConfig(it) } }
	}

	/**
	 * The business id is read once per call, so a tenant switch needs a fresh observe.
	 */
	fun observeConfig(): Flow<ConfigCacheEntity?> = configDao.observe(session.businessId)
	fun observeConfigState(): Flow<ConfigCacheEntity> = configDao.observe(session.businessId).filterNotNull()

	/**
	 * Returns null without an activated shop, cached config for this location, or an available
	 * state of the same product. Otherwise it returns a copy at the shop sell price.
	 */
	suspend fun resolveVariation(selected: ProductCacheEntity): ProductCacheEntity? {
		val tenantId = session.businessId
		val locationId = session.locationId
		if (tenantId <= 0L || locationId <= 0L) return null
		val config = configDao.get(tenantId) ?: return null
		if (config.locationId == null || config.locationId != locationId) return null
		return db.variationDao().state(tenantId, locationId, selected.variationId)
			?.takeIf { it.available && it.productId == selected.productId }
			?.let { selected.withSellPriceIncTax(it.sellPrice) }
	}
}
