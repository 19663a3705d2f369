/*
 * Works as a suspend function of one value: create copies the value into a fresh instance and
 * invoke runs that instance at once, so each emitted value gets its own object and nothing
 * suspends. invokeSuspend casts data to the type its caseIndex expects and writes the matching
 * fields of viewModel.uiState through update. If another writer changed the state in between,
 * update applies the copy again.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.pos.ui

import app.db.ConfigCacheEntity
import app.settings.PosSettings
import app.settings3.BannerStateValue
import cart.Cart
import java.math.BigDecimal
import java.math.RoundingMode
import java.util.Locale
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlinx.coroutines.flow.update
import zw.co.intuitone.pos.core.session.permissions

// Applies one observed value to SalesViewModel's UI state; caseIndex selects which fields change.
internal class StateUpdateLambda(
    val viewModel: SalesViewModel,
    continuation: Continuation<Any?>?,
    val caseIndex: Int
) : SuspendLambda(2, continuation), Function2<Any?, Continuation<Any?>, Any?> {
    var data: Any? = null

    override fun invokeSuspend(result: Result<Any?>): Any? {
        val ui = viewModel.uiState
        when (caseIndex) {
            0 -> {
                // Only the size is kept, so an empty list gives heldCount 0.
                val list = data as List<*>
                @Suppress("NAME_SHADOWING")
                ui.update { it.copy(heldCount = list.size) }
            }
            1 -> {
                val gen = data as PosSettings
                ui.update {
                    it.copy(
                        layout = gen.homeScreenLayout,
                        cameraScanEnabled = gen.useCameraToScanBarcode,
                        // Once checked, the shift follows the one this till keeps (opened or
                        // closed since), which the checkout reads.
                        shiftOpen = if (it.shiftLoading) it.shiftOpen else gen.hasOpenShift,
                    )
                }
            }
            2 -> {
                val banner = data as BannerStateValue
                ui.update { u ->
                    val nextShift = if (banner.isActive) u.shiftOpen else null
                    u.copy(shiftOpen = nextShift, features = banner)
                }
                // Permissions are refreshed only for an active banner and only while the session's
                // permission set is empty, so repeated banner emissions do not refresh again once
                // permissions exist.
                if (banner.isActive && viewModel.session.permissions.isEmpty()) {
                    viewModel.refreshPermissions()
                }
            }
            3 -> {
                @Suppress("UNCHECKED_CAST")
                val list = data as List<Nothing>
                ui.update {
                    it.copy(products = list)
                }
            }
            4 -> {
                @Suppress("UNCHECKED_CAST")
                val list = data as List<Nothing>
                ui.update {
                    it.copy(categories = list)
                }
            }
            5 -> {
                val row = data as ConfigCacheEntity?
                ui.update { it.copy(catalogReady = row != null) }
                if (row != null) {
                    val symbol = row.currencySymbol
                    if (symbol != null) {
                        ui.update {
                            it.copy(
                                currencySymbol = symbol,
                            )
                        }
                    }
                }
            }
            else -> {
                val cart = data as Cart
                val totals = cart.computeTotals()
                // A missing grand total counts as zero, so the total then reads 0.00.
                val grandTotal = totals.grandTotalIncTax ?: BigDecimal.ZERO
                // Rounded half-up to two places, then grouped with US separators: 1234.565 becomes
                // 1,234.57 whatever the device locale.
                val fmt = String.format(
                    Locale.US,
                    "%,.2f",
                    grandTotal.setScale(2, RoundingMode.HALF_UP),
                )
                ui.update {
                    it.copy(
                        cartCount = totals.itemCount,
                        cartTotal = fmt,
                        attachedCustomer = cart.customerName,
                    )
                }
            }
        }
        // No case suspends, so the result is always Unit.
        return Unit
    }

    @Suppress("UNCHECKED_CAST")
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        // The new instance carries the same viewModel and caseIndex, so this object serves as a
        // factory for every emitted value.
        return StateUpdateLambda(viewModel, completion as Continuation<Any?>, caseIndex).also { it.data = value }
    }

    override fun invoke(value: Any?, completion: Continuation<Any?>): Any? {
        // invokeSuspend ignores its argument, so a plain Unit success is passed.
        return (create(value, completion) as StateUpdateLambda).invokeSuspend(Result.success(Unit))
    }
}
