/*
 * Runs one of five suspend actions chosen by `kind` against `source`, with `idB` as an extra input
 * for kinds 0 and 1. The actions are: emailing a sale receipt, loading an inventory document,
 * loading a product into the editor, fetching and caching a combo's components, and closing a
 * shift. The three network calls use the same pattern. The response becomes Success or Failure,
 * and anything thrown is mapped by ApiErrorMapper.fromThrowable. Kinds 0 to 2 report through view
 * model state and return Unit. Kind 3 and the last branch return their Success or Failure to the
 * caller.
 */
package app.checkout2

import app.shared.ApiError
import app.shared.ErrorKind
import app.shared.Failure
import app.shared.Success
import app.db.ComboComponentCacheEntity
import app.forms.ErrorState
import app.forms.LoadedState
import app.forms.OfflineState
import app.inventory.InvDetailUiState
import app.inventory.InvDetailViewModel
import app.model.DocumentType
import app.model.InventoryDocDetail
import app.network.ApiErrorMapper
import app.sync.ComboRepository
import app.sync.ShiftCloseRepository
import app.ui.editor.EditProductUiState
import app.ui.editor.EditProductViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import zw.co.intuitone.pos.data.remote.dto.PosComboPayloadDto

/** Background actions run in a coroutine; `kind` selects which one. */
class ActionCoroutine(
    val idB: Any?,
    val source: Any,    // the view model or repository the action works on
    val id: Long,
    val kind: Int,
) : suspend (CoroutineScope) -> Any? {

    /**
     * Leaves idB null, so it fits only kinds 2, 3 and the last branch; kinds 0 and 1 cast idB and
     * need the primary constructor.
     */
    constructor(source: Any, id: Long, kind: Int) : this(null, source, id, kind)

    /**
     * Each branch casts source (and idB where used) to a fixed type, so a kind paired with the
     * wrong object throws ClassCastException before any work is done.
     */
    override suspend fun invoke(scope: CoroutineScope): Any? = when (kind) {
        0 -> {
            val email = idB as String
            val viewModel = source as ReprintViewModel
            // Any Throwable from the call or from reading the response becomes a Failure, so the
            // state update below always runs.
            val result = try {
                val response = viewModel.api.emailSale(id, mapOf("email" to email.trim()))
                val body = response.b
                val raw = response.a
                val code = raw.M
                // There are three outcomes. If raw.k() holds and a body is present, the result is
                // Success. If raw.k() holds but the body is null, the result is a retryable
                // UNKNOWN error carrying code as httpStatus. Otherwise the response goes to
                // ApiErrorMapper.fromResponse.
                if (raw.k() && body != null) {
                    Success(body)
                } else if (raw.k()) {
                    Failure(
                        ApiError(
                            kind = ErrorKind.UNKNOWN,
                            code = "empty_success_body",
                            message = "Something went wrong. Please try again.",
                            httpStatus = code,
                            retryable = true,
                            internalDetail = "HTTP $code succeeded but the response body was null or did not match the expected shape.",
                        )
                    )
                } else {
                    Failure(ApiErrorMapper.fromResponse(response))
                }
            } catch (e: Throwable) {
                Failure(ApiErrorMapper.fromThrowable(e))
            }
            // On success the message repeats the trimmed address, matching what was sent. On
            // failure the mapped error's user-facing message is shown and flagged as an error.
            val (isError, message) = when (result) {
                is Success -> false to "Receipt sent to ${email.trim()}."
                is Failure -> true to result.error.message
            }
            val state = viewModel.state
            // Re-reads state.value on every pass and retries until state.a returns true for that
            // value and its copy. Each attempt starts from the latest value, and every attempt
            // clears isSendingReceipt.
            while (true) {
                val value = state.value
                if (state.a(value, (value as ReprintUiState).copy(statusMessage = message, statusIsError = isError, isSendingReceipt = false))) {
                    break
                }
            }
            Unit
        }
        1 -> {
            val viewModel = idB as InvDetailViewModel
            val uiState = viewModel.uiState
            val repository = viewModel.repository
            val type = source as DocumentType
            // The repository load runs on Dispatchers.IO and does not run on the caller's
            // dispatcher.
            val documents = withContext(Dispatchers.IO) { repository.loadDocument(type, id) }
            when (documents) {
                is Failure -> {
                    val error = documents.error
                    // NETWORK errors show OfflineState. Every other kind shows ErrorState with the
                    // error's message, its internalDetail and true.
                    uiState.i(
                        null,
                        (uiState.value as InvDetailUiState).copy(
                            loadState = if (error.kind == ErrorKind.NETWORK) OfflineState else ErrorState(error.message, error.internalDetail, true)
                        )
                    )
                }
                is Success -> uiState.i(
                    null,
                    (uiState.value as InvDetailUiState).copy(loadState = LoadedState, document = documents.value as InventoryDocDetail)
                )
            }
            Unit
        }
        2 -> {
            val viewModel = source as EditProductViewModel
            val uiState = viewModel.uiState
            // The permission check comes first, so a user without rights never triggers the
            // productDao lookup.
            if (!viewModel.canEditProducts()) {
                uiState.i(null, (uiState.value as EditProductUiState).copy(errorMessage = "You do not have permission to edit products."))
                return Unit
            }
            val product = viewModel.productDao.findById(id)
            if (product == null) {
                uiState.i(null, (uiState.value as EditProductUiState).copy(errorMessage = "That product is no longer in this terminal's catalogue."))
            } else {
                val productType = product.productType
                // Only a null productType or exactly "single" gets past this check; any other type
                // keeps the current fields and sets only errorMessage.
                if (productType != null && productType != "single") {
                    uiState.i(null, (uiState.value as EditProductUiState).copy(errorMessage = "Edit this product through its variations or Back Office."))
                } else {
                    // loadedProduct is set before uiState, so anything reacting to the new state
                    // sees the matching product.
                    viewModel.loadedProduct = product
                    uiState.i(
                        null,
                        (uiState.value as EditProductUiState).copy(
                            productId = product.id,
                            name = product.name,
                            description = product.description ?: "",
                            barcode = product.barcode ?: product.defaultCode ?: "",
                            category = product.category,
                            imageUrl = product.imageUrl ?: "",
                            price = product.price,
                            cost = product.cost,
                            active = product.active,
                        )
                    )
                }
            }
            Unit
        }
        3 -> {
            val repository = source as ComboRepository
            val result = try {
                val response = repository.api.getProductCombo(id)
                val body = response.b
                val raw = response.a
                val code = raw.M
                if (raw.k() && body != null) {
                    Success(body)
                } else if (raw.k()) {
                    Failure(
                        ApiError(
                            kind = ErrorKind.UNKNOWN,
                            code = "empty_success_body",
                            message = "Something went wrong. Please try again.",
                            httpStatus = code,
                            retryable = true,
                            internalDetail = "HTTP $code succeeded but the response body was null or did not match the expected shape.",
                        )
                    )
                } else {
                    Failure(ApiErrorMapper.fromResponse(response))
                }
            } catch (e: Throwable) {
                Failure(ApiErrorMapper.fromThrowable(e))
            }
            // An HTTP-level Failure is returned unchanged. A successful HTTP response can still
            // fail when the payload's own success flag is false.
            when (result) {
                is Failure -> result
                is Success -> {
                    val payload = result.value as PosComboPayloadDto
                    if (!payload.success) {
                        // The failure is tagged SERVER. The payload's message is used when
                        // present, with a fixed fallback otherwise.
                        Failure(
                            ApiError(
                                kind = ErrorKind.SERVER,
                                message = payload.message ?: "Could not load combo composition.",
                            )
                        )
                    } else {
                        // Writes the cache only for a successful payload; the components are
                        // mapped in list order, and an empty component list is passed on as an
                        // empty list.
                        repository.comboDao.replaceComponents(
                            id,
                            payload.components.map {
                                // childProductId is stored as its String form, and storeId takes
                                // the same id used to fetch the combo.
                                ComboComponentCacheEntity(storeId = id, comboProductId = it.comboProductId, childProductId = it.childProductId.toString(), childDefaultCode = it.childDefaultCode, quantity = it.quantity, sortOrder = it.sortOrder)
                            }
                        )
                        // Wraps the same payload object that was received, so the caller gets the
                        // server data as well as the cache write.
                        Success(result.value)
                    }
                }
            }
        }
        else -> {
            val repository = source as ShiftCloseRepository
            val session = repository.session
            val needed = arrayOf("close_cash_register", "si.pos.sales.cash_mgmt.full")
            // A superuser passes without any permission; otherwise either one of the two
            // permission names is enough.
            val present = session.isSuperUser() || needed.any { it in session.permissions() }
            if (!present) {
                // When denied, no network call is made, and this call's return value becomes the
                // coroutine's result.
                repository.closeShiftPermissionDenied()
            } else {
                val result = try {
                    val response = repository.api.closeShift(id)
                    val body = response.b
                    val raw = response.a
                    val code = raw.M
                    if (raw.k() && body != null) {
                        Success(body)
                    } else if (raw.k()) {
                        Failure(
                            ApiError(
                                kind = ErrorKind.UNKNOWN,
                                code = "empty_success_body",
                                message = "Something went wrong. Please try again.",
                                httpStatus = code,
                                retryable = true,
                                internalDetail = "HTTP $code succeeded but the response body was null or did not match the expected shape.",
                            )
                        )
                    } else {
                        Failure(ApiErrorMapper.fromResponse(response))
                    }
                } catch (e: Throwable) {
                    Failure(ApiErrorMapper.fromThrowable(e))
                }
                // The response body is discarded; callers get Success(Unit) or the Failure
                // unchanged.
                when (result) {
                    is Failure -> result
                    is Success -> Success(Unit)
                }
            }
        }
    }
}
