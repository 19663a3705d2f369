package app.orders.queue

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.db.ProductCacheEntity
import app.db.PrintJobEntity
import app.db.ProductRepository2 as SetupRepository
import app.db.TransitionRepository
import app.restaurant.RestaurantConfig
import app.shared.Failure
import app.shared.Success
import app.sync.DoneResult
import app.sync.SaleResponse as Marker
import app.sync.NetworkLostResult
import app.sync.RefusedResult
import app.sync.TerminalUnlockService
import cart.CartItem
import kitchen.KitchenTicketBuilder
import kitchen.typeValue
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.put
import java.math.BigDecimal
import java.time.LocalTime
import java.util.UUID
import pos.render.ReceiptRenderer
import printer.ConfigStore
import zw.co.intuitone.pos.core.session.SessionStore
import zw.co.intuitone.pos.core.session.businessId
import zw.co.intuitone.pos.core.session.businessName
import zw.co.intuitone.pos.core.session.hasAllCapabilities
import zw.co.intuitone.pos.core.session.permissions
import zw.co.intuitone.pos.core.session.terminalName
import zw.co.intuitone.pos.core.session.terminalUuid
import zw.co.intuitone.pos.core.session.userName
import zw.co.intuitone.pos.hardware.PrintJobWorker

/*
 * The waiter's phone flow: menu bootstrap, the table board, the filtered product
 * list and the open table's bill (its sent lines printed for the kitchen).
 */

class OrderViewModel(
    private val context: Context,
    private val repo: TerminalUnlockService,
    private val products: SetupRepository,
    val session: SessionStore,
    private val printJobs: TransitionRepository,
    private val printers: ConfigStore,
    private val engine: ReceiptRenderer,
) : ViewModel() {

    // Completed elsewhere with the text asked for through WaiterUiState.prompt.
    var pendingInput: CompletableDeferred<String?>? = null
    var pendingResult by ::pendingInput

    private val _state = MutableStateFlow(WaiterUiState())
    val uiState: StateFlow<WaiterUiState> = _state.asStateFlow()

    // Menu/modifier cache. Set when the bootstrap succeeds.
    private var activeProductIds: Set<Long> = emptySet()
    private var soldOutIds: Set<Long> = emptySet()
    private var modifierGroups: Map<Long, List<ModifierGroup>> = emptyMap()
    // The kitchen groups (KOT/BOT by category) that sent lines print to, from the bootstrap.
    private var kitchen = RestaurantConfig()

    init {
        // Bootstrap and the product search run concurrently, so the first list can be filtered
        // before the menu caches are filled; loadBootstrap re-filters through launchSync once they
        // are set.
        viewModelScope.launch { loadBootstrap() }
        viewModelScope.launch { refreshProducts() }
        viewModelScope.launch { refreshOrder() }
        viewModelScope.launch { refreshOrder() }
        viewModelScope.launch { refreshTables() }
    }

    // Shows the prompt, suspends until an answer arrives, then clears it.
    private suspend fun askForInput(prompt: String): String {
        val deferred = CompletableDeferred<String?>()
        // A newer prompt replaces this field, so only the latest deferred can be completed from
        // outside.
        pendingInput = deferred
        _state.update { it.copy(prompt = prompt) }
        // A prompt closed without an answer (completed with null) answers with nothing.
        val answer = deferred.await() ?: ""
        _state.update { it.copy(prompt = null) }
        return answer
    }

    private suspend fun refreshProducts() {
        // At most 300 matches are read for the current query, and the filter runs on that capped
        // list.
        val query = _state.value.query
        val list = products.search(300, null, query).first()
        _state.update { s ->
            // A result for text no longer in the search box is dropped.
            if (s.query != query) s else s.copy(
                products = list.filter { p ->
                    p.type != "modifier" &&
                        (activeProductIds.isEmpty() || p.id in activeProductIds) &&
                        p.id !in soldOutIds
                },
            )
        }
    }

    // Reports a queued action's outcome; a done action also reloads the open bill.
    private suspend fun handleOutcome(outcome: Marker, doneMessage: String) {
        when (outcome) {
            is DoneResult -> {
                showMessage(doneMessage)
                // Only a completed action reloads the bill; a network loss or refusal just shows a
                // message.
                refreshOrder()
            }
            is NetworkLostResult -> showMessage("No connection \u2014 saved on this phone, sent when the line is back.")
            is RefusedResult -> showMessage(outcome.error.message)
        }
    }

    suspend fun loadBootstrap() {
        _state.update { it.copy(loading = true) }
        when (val b = repo.fetch("bootstrap")) {
            is Failure -> _state.update {
                // Only RESTAURANT_MODE_OFF turns restaurant mode off; any other failure keeps the
                // previous flag and leaves the menu caches as they were.
                it.copy(
                    restaurantOn = if (b.error.code == "RESTAURANT_MODE_OFF") false else it.restaurantOn,
                    message = b.error.message,
                )
            }
            is Success -> {
                val m = b.value
                // Ids that are missing, non-primitive or non-numeric are dropped rather than
                // failing the bootstrap.
                activeProductIds = (m["active_menu_product_ids"] as? JsonArray).orEmpty()
                    .mapNotNull { (it as? JsonPrimitive)?.contentOrNull?.toLongOrNull() }.toSet()
                // Availability is keyed by product id as text; a missing object means nothing is
                // sold out, and non-numeric keys are skipped.
                soldOutIds = ((m["availability"] as? JsonObject) ?: JsonObject(emptyMap()))
                    .filter { TerminalUnlockService.stringOf(it.value) == "SOLD_OUT" }
                    .keys.mapNotNull { it.toLongOrNull() }.toSet()
                // permissions + courses let the screen gate "Split bill" to
                // restaurant.bill.split holders and show the coursing chip row.
                val perms = (m["permissions"] as? JsonArray).orEmpty()
                    .mapNotNull { (it as? JsonPrimitive)?.contentOrNull }.toSet()
                // A missing set_id or variation_id becomes 0, so such options only join a group
                // whose set id is also 0.
                val options = TerminalUnlockService.objects(m["modifier_options"]).map { o ->
                    ModifierOption(
                        TerminalUnlockService.longOf(o["set_id"]) ?: 0L,
                        TerminalUnlockService.longOf(o["variation_id"]) ?: 0L,
                        TerminalUnlockService.stringOf(o["name"]) ?: "",
                        TerminalUnlockService.doubleOf(o["price"]),
                    )
                }
                val rules = TerminalUnlockService.objects(m["modifier_rules"])
                // Rows without a product_id collect under 0; duplicate set ids per product
                // collapse, and a group left with no options is dropped.
                val byProduct = TerminalUnlockService.objects(m["modifier_sets"])
                    .groupBy(
                        { TerminalUnlockService.longOf(it["product_id"]) ?: 0L },
                        { TerminalUnlockService.longOf(it["modifier_set_id"]) ?: 0L },
                    )
                    .mapValues { (productId, setIds) ->
                        setIds.distinct().map { setId ->
                        // A rule without a product id applies to every product.
                        val rule = rules
                            .firstOrNull { r -> TerminalUnlockService.longOf(r["modifier_set_id"]) == setId &&
                                (TerminalUnlockService.longOf(r["product_id"]) == productId || TerminalUnlockService.stringOf(r["product_id"]) == null) }
                        // Get the group name from the product row
                        val productRow = products.removeById(setId)
                        // "Options" is used when no row is found for the set id.
                        val name = productRow?.name ?: "Options"
                        // Only "1" or "true" marks a group required; a missing rule or max_select
                        // gives 0 for the limit.
                        val required = rule?.get("is_required")?.let { TerminalUnlockService.stringOf(it) }
                        ModifierGroup(
                            setId,
                            name,
                            required == "1" || required == "true",
                            (TerminalUnlockService.longOf(rule?.get("max_select")) ?: 0L).toInt(),
                            options.filter { it.setId == setId },
                        )
                        }.filter { it.options.isNotEmpty() }
                    }
                // The whole map is replaced, so groups from an earlier bootstrap never linger.
                modifierGroups = byProduct
                kitchen = RestaurantConfig.parseConfig(emptyList(), emptyList(), TerminalUnlockService.objects(m["kot_groups"]))
                val courses = (m["courses"] as? JsonArray).orEmpty()
                    .mapNotNull { (it as? JsonPrimitive)?.contentOrNull }
                // Paying needs full capabilities or one of the sell permissions.
                val canPay = session.hasAllCapabilities ||
                    listOf("sell.create", "direct_sell.access").any { it in session.permissions }
                val canSplit = "restaurant.bill.split" in perms
                _state.update {
                    it.copy(
                        restaurantOn = true, message = null,
                        courses = courses, canPay = canPay, canSplit = canSplit,
                    )
                }
                // Re-filters the product list now that the active and sold-out sets are current.
                launchSync()
            }
        }
        // Runs after both branches, so loading is cleared on failure too.
        _state.update { it.copy(loading = false) }
    }

    fun closeOrder() {
        _state.update { it.copy(order = null) }
        launchSync()
        viewModelScope.launch { refreshTables() }
    }

    /** The table board: the tables the back end holds, with their state; a failed fetch keeps the board on screen. */
    suspend fun refreshTables() {
        val result = repo.fetch("tables")
        if (result !is Success) return
        _state.update { s ->
            s.copy(tables = TerminalUnlockService.objects(result.value["tables"]).map { t ->
                WaiterTable(
                    TerminalUnlockService.longOf(t["id"]) ?: 0L,
                    TerminalUnlockService.stringOf(t["name"]) ?: "",
                    TerminalUnlockService.stringOf(t["state"]) ?: "",
                    TerminalUnlockService.longOf(t["covers"])?.toInt(),
                    TerminalUnlockService.doubleOf(t["total"]),
                    TerminalUnlockService.stringOf(t["server"]),
                    TerminalUnlockService.longOf(t["server_id"]),
                    TerminalUnlockService.stringOf(t["session_uuid"]),
                    TerminalUnlockService.stringOf(t["order_uuid"]),
                )
            })
        }
    }

    /** A table with an open order: that order is opened. */
    suspend fun openOrder(table: WaiterTable) {
        SetStatusCoroutine(0, this, table.currentOrder ?: return).run()
    }

    /** Seats a free table with [covers] guests: its session and order are opened at the back end, then the order is shown. */
    suspend fun openTableOrder(table: WaiterTable, covers: Int) {
        // The order uuid is made here, so the order can be shown before the back end answers.
        val orderUuid = UUID.randomUUID().toString()
        val outcome = repo.post("session.open", null, buildJsonObject {
            put("table_id", table.id)
            put("covers", covers)
            put("session_uuid", UUID.randomUUID().toString())
            put("order_uuid", orderUuid)
            put("sale_client_uuid", UUID.randomUUID().toString())
        })
        if (outcome is RefusedResult) {
            showMessage(outcome.error.message)
            return
        }
        if (outcome is NetworkLostResult) showMessage("No connection \u2014 saved on this phone, sent when the line is back.")
        _state.update { it.copy(order = WaiterOrder(orderUuid, table.name, null, 0, emptyList(), 0.0, 0.0, 0.0, null), seatCount = covers) }
        refreshOrder()
        refreshTables()
    }

    fun launchSync() {
        viewModelScope.launch { refreshProducts() }
    }

    suspend fun refreshOrder() {
        // With no open bill there is nothing to fetch.
        val open = _state.value.order ?: return
        val result = repo.fetch("orders/${open.uuid}")
        // A failed fetch keeps the bill already on screen.
        if (result !is Success) return
        val o = result.value
        val bill = o["bill"] as? JsonObject
        _state.update { s ->
            s.copy(
                order = WaiterOrder(
                    open.uuid,
                    TerminalUnlockService.stringOf(o["label"]) ?: open.label,
                    TerminalUnlockService.stringOf(o["order_number"]),
                    (TerminalUnlockService.longOf(o["version"]) ?: 0L).toInt(),
                    TerminalUnlockService.objects(o["items"]).map { item ->
                        WaiterItem(
                            TerminalUnlockService.stringOf(item["item_uuid"]) ?: "",
                            TerminalUnlockService.stringOf(item["name"]) ?: "",
                            TerminalUnlockService.doubleOf(item["quantity"]),
                            TerminalUnlockService.doubleOf(item["unit_price"]),
                            TerminalUnlockService.stringOf(item["status"]) ?: "",
                            TerminalUnlockService.stringOf(item["kitchen_status"]),
                            TerminalUnlockService.stringOf(item["course"]),
                            TerminalUnlockService.longOf(item["seat_no"])?.toInt(),
                            TerminalUnlockService.stringOf(item["note"]),
                            false,
                            TerminalUnlockService.longOf(item["variation_id"]),
                        )
                    },
                    TerminalUnlockService.doubleOf(bill?.get("total")),
                    TerminalUnlockService.doubleOf(bill?.get("paid")),
                    TerminalUnlockService.doubleOf(bill?.get("balance")),
                    TerminalUnlockService.stringOf(o["sale_client_uuid"]),
                ),
                seatCount = (TerminalUnlockService.longOf(o["covers"]) ?: 0L).toInt(),
            )
        }
    }

    fun showMessage(text: String?) {
        // Passing null clears the current message.
        _state.update { it.copy(message = text) }
    }

    // The error the compiled screen reads is the message on show (WaiterUiState.error).
    fun setError(text: String?) = showMessage(text)

    // The "All tables" / "My tables" chips flip this (ConditionalRefreshAction).
    fun toggleFlag() {
        _state.update { it.copy(mineOnly = !it.mineOnly) }
    }

    fun togglePanel() {
        _state.update { it.copy(panelExpanded = !it.panelExpanded) }
    }

    // What the waiter screen (app.ui3.CheckoutScreenKt) calls.

    val state: MutableStateFlow<WaiterUiState> get() = _state

    // The menu and the open order reloaded under the names the compiled order screen calls (SetStatusCoroutine).
    suspend fun loadMenu() = refreshProducts()

    suspend fun loadOrder() = refreshOrder()

    // The bootstrap and the menu reloaded under the names the waiter screen's actions call (ViewModelActionReference).
    suspend fun loadQueue() = loadBootstrap()

    suspend fun syncQueue() = refreshProducts()

    // The sync that the waiter screen's actions launch (ViewModelAction) is the same one.
    suspend fun enqueueSync() = syncQueue()

    /** Each menu product's modifier options, group by group in menu order. */
    val modifierOptions: Map<Long, List<ModifierOption>> get() = modifierGroups.mapValues { (_, groups) -> groups.flatMap { it.options } }

    fun toggleTab() {
        _state.update { it.copy(secondTab = !it.secondTab) }
    }

    /** The menu grid: the whole menu for the query, or on the second tab its favourites. */
    fun menuFor(state: WaiterUiState): List<ProductCacheEntity> =
        if (state.secondTab) state.products.filter { it.isFavorite } else state.products

    fun search(query: String) {
        _state.update { it.copy(query = query) }
        launchSync()
    }

    fun refresh() {
        viewModelScope.launch {
            loadBootstrap()
            refreshOrder()
            refreshTables()
        }
    }

    fun resetState() {
        _state.update { it.copy(order = null, message = null, prompt = null) }
    }

    fun answerPrompt(answer: String) {
        pendingInput?.complete(answer)
    }

    // A dismissed prompt answers with nothing.
    fun dismissPrompt() {
        pendingInput?.complete("")
    }

    fun addSearchResult(pick: ProductCacheEntity, quantity: Int) = addItem(pick, quantity, null, "", null, emptyList())

    fun addItem(item: ProductCacheEntity, quantity: Int, seat: Int?, note: String, priceOverride: Double?, options: List<ModifierOption>) {
        val order = _state.value.order ?: return
        // A required modifier group with nothing picked from it blocks the add.
        val missing = modifierGroups[item.id].orEmpty().firstOrNull { g -> g.required && options.none { it.setId == g.setId } }
        if (missing != null) {
            showMessage("Choose ${missing.name}.")
            return
        }
        val itemUuid = UUID.randomUUID().toString()
        val line = buildJsonObject {
            put("item_uuid", itemUuid)
            put("variation_id", item.variationId)
            put("quantity", quantity)
            seat?.let { put("seat_no", it) }
            note.takeIf { it.isNotBlank() }?.let { put("note", it) }
            priceOverride?.let { put("unit_price", it) }
            put("modifiers", JsonArray(options.map { m -> buildJsonObject { put("set_id", m.setId); put("variation_id", m.variationId); put("quantity", 1) } }))
        }
        viewModelScope.launch {
            val outcome = repo.post("order.add_items", order.uuid, buildJsonObject { put("items", JsonArray(listOf(line))) })
            // Kept on this phone, the line shows as queued until the order is reloaded.
            if (outcome is NetworkLostResult) _state.update { s ->
                s.copy(order = s.order?.let { o ->
                    o.copy(items = o.items + WaiterItem("q-$itemUuid", item.name, quantity.toDouble(),
                        (priceOverride ?: item.sellPriceIncTax.toDoubleOrNull() ?: 0.0) + options.sumOf { it.price }, "QUEUED", null, null, seat, note, true, item.variationId))
                })
            }
            handleOutcome(outcome, "Added.")
        }
    }

    /** Sends the pending lines to the kitchen; once the back end has them, they print on the configured printer, a ticket per kitchen group. */
    fun send() {
        val order = _state.value.order ?: return
        val sent = order.items.filter { it.status == "PENDING" }
        viewModelScope.launch {
            val outcome = repo.post("order.send", order.uuid, JsonObject(emptyMap()))
            if (outcome is DoneResult) printKitchenTickets(order, sent)
            handleOutcome(outcome, "Sent to the kitchen.")
        }
    }

    /**
     * Queues a kitchen ticket per KOT group for [lines] on the configured printer (as the checkout
     * queues its KOT jobs) and starts the print worker. Lines whose category no group names, or
     * no printer, print nothing.
     */
    private suspend fun printKitchenTickets(order: WaiterOrder, lines: List<WaiterItem>) {
        val printer = printers.currentConfig ?: return
        val terminal = session.terminalUuid ?: return
        val menu = products.findByVariationIds(lines.mapNotNull { it.variationId }).associateBy { it.variationId }
        val items = lines.mapNotNull { line ->
            menu[line.variationId]?.let { p ->
                CartItem(productId = p.productId, variationId = p.variationId, name = line.name, unitPriceIncTax = BigDecimal.valueOf(line.price),
                    quantity = BigDecimal.valueOf(line.qty), taxRatePercent = BigDecimal.ZERO, note = line.note)
            }
        }
        // One key per send, so a second round of the same order prints again.
        val sendUuid = UUID.randomUUID().toString()
        val tickets = KitchenTicketBuilder.build(items, { menu[it]?.typeValue() }, kitchen, true, order.number ?: order.label, null, null,
            session.userName, LocalTime.now().toString().take(5))
        for (ticket in tickets) {
            printJobs.nextSequence(PrintJobEntity(
                idempotencyKey = "KOT:${session.businessId}:$terminal:$sendUuid:${ticket.group}",
                businessId = session.businessId,
                terminalUuid = terminal,
                saleUuid = order.saleUuid ?: order.uuid,
                printerTransport = printer.transportType.name,
                printerAddress = printer.addressText,
                payload = engine.renderKitchenTicket(ticket.copy(table = order.label), session.businessName, session.terminalName, printer.paperWidthText, printer.isAutoCut),
            ))
        }
        if (tickets.isNotEmpty()) PrintJobWorker.schedule(context)
    }

    /** Asks for the bill (the table turns BILL_REQUESTED). */
    fun guestCheck() = act("order.bill", JsonObject(emptyMap()), "Bill requested.")

    fun splitBySeat() = act("order.split_seats", JsonObject(emptyMap()), "Bill split by seat.")

    /** Voids a line; where the back end wants a manager, the manager's PIN is asked for and the void sent again with it. */
    fun voidLine(line: WaiterItem, reason: String) {
        val order = _state.value.order ?: return
        viewModelScope.launch {
            val body = buildJsonObject { put("item_uuid", line.uuid); put("reason", reason) }
            var outcome = repo.post("order.void_item", order.uuid, body)
            if (outcome is RefusedResult && outcome.error.code == "MANAGER_APPROVAL_REQUIRED") {
                val pin = askForInput(outcome.error.message)
                if (pin.isBlank()) return@launch
                outcome = repo.post("order.void_item", order.uuid, JsonObject(body + ("approval" to buildJsonObject { put("pin", pin) })))
            }
            handleOutcome(outcome, "Item voided.")
        }
    }

    /** Takes a payment on the open order; a payment that settles the balance closes the order on this phone. */
    fun pay(method: String, amount: Double, reference: String) {
        val order = _state.value.order ?: return
        if (!_state.value.canPay) {
            showMessage("Your role cannot take payments.")
            return
        }
        viewModelScope.launch {
            val outcome = repo.post("order.pay", order.uuid, buildJsonObject {
                put("payment_uuid", UUID.randomUUID().toString())
                put("method", method)
                put("amount", amount)
                reference.takeIf { it.isNotBlank() }?.let { put("reference", it) }
            })
            handleOutcome(outcome, "Payment taken.")
            // Once the reloaded bill is settled the table's order is done on this phone: the board shows again, with the outcome.
            if (outcome is DoneResult && (_state.value.order?.balance ?: 0.0) <= 0.0) closeOrder()
        }
    }

    private fun act(action: String, payload: JsonObject, doneMessage: String) {
        val order = _state.value.order ?: return
        viewModelScope.launch { handleOutcome(repo.post(action, order.uuid, payload), doneMessage) }
    }
}

// The product-cache reads under the names this view model calls them by: the menu search (at most
// limit rows of the category, matching the query) and the row of one product id.
private fun SetupRepository.search(limit: Int, categoryId: Long?, query: String) = observeMatches(limit, categoryId, query)

private suspend fun SetupRepository.removeById(productId: Long) = findById(productId)

/** The menu's product ids are the cached rows' product ids. */
val ProductCacheEntity.id: Long get() = productId
