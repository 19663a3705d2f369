/*
 * Pulls catalogue data from the server and applies it to the local database: a full bootstrap for
 * mode 0, otherwise the deltas since the last recorded sync. Both paths wrap the HTTP call in a
 * Result2 and drop the response if the operator scope changed during the request. They then apply
 * offline employees, run BootstrapSyncCoroutine in a Room transaction and process products inside
 * a coroutine scope. The delta path hands off to refreshCatalogue whenever its preconditions fail
 * or the catalogue fingerprint is stale.
 */
package app.sync

import androidx.room.withTransaction
import app.network.ApiErrorMapper
import app.shared.ApiError
import app.shared.ErrorKind
import app.shared.Failure
import app.shared.Result2
import app.shared.Success
import kotlinx.coroutines.coroutineScope
import zw.co.intuitone.pos.data.remote.dto.BootstrapDto
import zw.co.intuitone.pos.core.session.*

class BootstrapSyncJob(
    private val mode: Int,
    private val owner: CatalogueRepository,
) {
    suspend operator fun invoke(): Any =
        when (mode) {
            0 -> syncBootstrap()
            else -> syncDeltas()
        }

    private suspend fun syncBootstrap(): Any {
        val operators = owner.operators
        val scope = operators.currentScope()
        val result: Result2<*> =
            try {
                val response = owner.api.getBootstrap()
                val body = response.body()
                val raw = response.raw()
                val status = raw.code
                if (raw.isSuccessful && body != null) {
                    Success(body)
                } else if (raw.isSuccessful) {
                    Failure(
                        ApiError(
                            kind = ErrorKind.UNKNOWN,
                            code = "empty_success_body",
                            message = "Something went wrong. Please try again.",
                            httpStatus = status,
                            retryable = true,
                            technicalDetail = "HTTP " + status +
                                " succeeded but the response body was null or did not match the expected shape.",
                        ),
                    )
                } else {
                    Failure(ApiErrorMapper.fromResponse(response))
                }
            } catch (e: Throwable) {
                // Exceptions from the call or from reading the response are turned into a Failure
                // by ApiErrorMapper, so request errors come back as a value.
                Failure(ApiErrorMapper.fromThrowable(e))
            }
        // A Failure is returned unchanged to the caller, and a Success is cast to BootstrapDto.
        val dto =
            when (result) {
                is Failure -> return result
                is Success<*> -> result.value as BootstrapDto
            }
        // The operator scope changed while the request was running, so the response is dropped.
        if (scope != operators.currentScope()) return Success(Unit)
        // Employees are applied with the scope captured before the request, which the check above
        // has just confirmed is still current.
        operators.applyOfflineEmployees(dto.offlineEmployees, scope)
        // The coroutine's database writes run inside one Room transaction, so they commit together
        // or not at all.
        owner.db.withTransaction { BootstrapSyncCoroutine(dto, owner).invoke() }
        val products = dto.products
        // Products are handled only after the transaction has finished, and coroutineScope waits
        // for any children launched in it before returning.
        coroutineScope { ProductsScopeLambda(products, owner).invoke(this) }
        return Success(Unit)
    }

    // Unlike syncBootstrap, this returns the result of refreshCatalogue directly whenever it falls
    // back, instead of Success.
    private suspend fun syncDeltas(): Any {
        val db = owner.db
        val operators = owner.operators
        val session = owner.session
        // A full refresh is used when there is no stored config for the business, when the config
        // belongs to another location, when the shop has no cached rows, or when there is no
        // earlier delta timestamp. For example, a config with locationId 3 while the session is at
        // location 5 triggers a refresh.
        val config = owner.configDao.getSaleById(session.businessId) ?: return owner.refreshCatalogue()
        if (config.locationId != session.locationId) return owner.refreshCatalogue()
        // The shop's cached variations; none means this shop has no catalogue yet.
        val purge = db.outboxDao().getByLocation(session.businessId, session.locationId).size
        if (purge == 0) return owner.refreshCatalogue()
        val lastSyncIso = config.lastDeltaSyncIso ?: return owner.refreshCatalogue()
        val scope = operators.currentScope()
        val result: Result2<*> =
            try {
                // The stored timestamp is passed unchanged to getDeltas as the starting point for
                // changes.
                val response = owner.api.getDeltas(lastSyncIso)
                val body = response.body()
                val raw = response.raw()
                val status = raw.code
                if (raw.isSuccessful && body != null) {
                    Success(body)
                } else if (raw.isSuccessful) {
                    Failure(
                        ApiError(
                            kind = ErrorKind.UNKNOWN,
                            code = "empty_success_body",
                            message = "Something went wrong. Please try again.",
                            httpStatus = status,
                            retryable = true,
                            technicalDetail = "HTTP " + status +
                                " succeeded but the response body was null or did not match the expected shape.",
                        ),
                    )
                } else {
                    Failure(ApiErrorMapper.fromResponse(response))
                }
            } catch (e: Throwable) {
                Failure(ApiErrorMapper.fromThrowable(e))
            }
        val dto =
            when (result) {
                is Failure -> return result
                is Success<*> -> result.value as BootstrapDto
            }
        // The operator scope changed while the request was running, so the response is dropped.
        if (scope != operators.currentScope()) return Success(Unit)
        operators.applyOfflineEmployees(dto.offlineEmployees, scope)
        db.withTransaction { BootstrapSyncCoroutine(owner, dto).invoke() }
        val products = dto.products
        coroutineScope { ProductsScopeLambda(products, owner).invoke(this) }
        // Even after the deltas are applied, a stale fingerprint forces a full refresh, and that
        // result is returned in place of Success.
        if (owner.isFingerprintStale(dto.catalogue)) {
            return owner.refreshCatalogue()
        }
        return Success(Unit)
    }
}
