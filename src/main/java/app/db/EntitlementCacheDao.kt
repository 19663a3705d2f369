package app.db

/** The last entitlement answer cached per business. */
interface EntitlementCacheDao {
    suspend fun getByBusinessId(businessId: Long): EntitlementCacheEntity?

    suspend fun upsertAll(items: ArrayList<EntitlementCacheEntity>)
}
