// Stand-in for the POS back end (remote/api/PosApi.java): an HTTP server on 127.0.0.1 over an in-memory store.
package zw.co.intuitone.pos.stubs

import at.favre.lib.crypto.bcrypt.BCrypt
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.booleanOrNull
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.security.KeyFactory
import java.security.MessageDigest
import java.security.PublicKey
import java.security.Signature
import java.security.spec.X509EncodedKeySpec
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId
import java.util.Base64
import java.util.UUID
import kotlin.concurrent.thread
import javax.crypto.SecretKeyFactory
import javax.crypto.spec.PBEKeySpec
import kotlin.math.abs

/**
 * Serves the endpoints the app calls under api/pos/ from one seeded business (a shop, two terminals,
 * users, categories, products, a tax and payment methods). Sign-in issues a token that every other
 * call must carry; once a terminal is bound to a device key, that terminal's requests must carry a
 * valid device signature (X-Device-*). The entitlement answer is the licence server's and always refuses ("lock"). A
 * gateway payment stays pending until [markGatewayPaid] is called.
 */
class PosBackendStandIn {
    class User(val id: Long, val name: String, val email: String, val username: String, val password: String, val pin: String, val role: String, val permissions: List<String>, val all: Boolean)
    class Product(val id: Long, val variationId: Long, var name: String, var sku: String, var categoryId: Long?, var price: Double, val cost: Double, var stock: Double, var updatedAt: Instant)
    class Category(val id: Long, var name: String, var parentId: Long?, var shortCode: String?, var updatedAt: Instant)
    class Line(val id: Long, val product: Product, val qty: Double, val price: Double, val discount: Double, val tax: Double) { var returned = 0.0; val total get() = qty * price - discount }
    class Sale(val id: Long, val clientUuid: String, val receiptNo: String, val userId: Long, val registerId: Long?, val lines: List<Line>, val payments: List<Pair<String, Double>>, val roundOff: Double, val at: Instant) {
        val total get() = lines.sumOf { it.total } + roundOff
        var contactId: Long? = null; var settled = 0.0
        /** What was paid: the tenders other than credit (the customer's account), and what was settled since. */
        val paid get() = payments.filter { it.first != "credit" }.sumOf { it.second } + settled
        val status get() = if (paid >= total - 0.005) "paid" else if (paid > 0) "partial" else "due"
    }
    class Refund(val id: Long, val clientUuid: String, val sale: Sale, val amount: Double, val method: String, val registerId: Long?, val at: Instant, val userId: Long, val lines: List<Pair<Line, Double>>)
    class Register(val id: Long, val userId: Long, val terminalUuid: String?, val opening: Double, val openedAt: Instant) {
        var closedAt: Instant? = null; var counted: Double? = null; var closeUuid: String? = null; var clientUuid: String? = null
        val drawer = mutableListOf<JsonObject>()
    }
    class Customer(val id: Long, val name: String, val mobile: String, val creditLimit: Double)
    class Adjustment(val id: Long, val refNo: String, val type: String, val reason: String, val date: String, val userName: String, val lines: List<Triple<Product, Double, Double>>)
    /** A goods received note (grn), purchase order (po) or transfer (tog): lines of product, quantity and unit cost. */
    class Document(val id: Long, val kind: String, val refNo: String, val supplier: Pair<Long, String>?, val toShop: Pair<Long, String>?, val paymentType: String?,
        val paid: Double, val date: String, val userName: String, val lines: List<Triple<Product, Double, Double>>) { val total get() = lines.sumOf { it.second * it.third } }
    class Estimate(val id: Long, val refNo: String, val contactId: Long?, val lines: List<Line>, val at: Instant) { val total get() = lines.sumOf { it.total } }
    class Order(val id: Long, val refNo: String, val contactId: Long?, val lines: List<Line>, val requiredDate: String?, val advance: Double, val advanceMethod: String?, val at: Instant) {
        var status = "ordered"; var sale: Sale? = null
        val total get() = lines.sumOf { it.total }
    }
    class Attendance(val id: Long, val userId: Long, val clockIn: Instant, val note: String?) { var clockOut: Instant? = null }
    class Payment(val reference: String, val key: String, val amount: String, val currency: String, val channel: String, val phone: String) { var status = "pending"; var consumed = false }

    /** The till's own zone (the JVM's, which a test may set), so a sale falls on the day the till asks for. */
    private val zone get() = ZoneId.systemDefault()
    private val json = Json { ignoreUnknownKeys = true }
    private val businessId = 1L
    private val businessName = "Chikore General Dealers"
    private val shop = obj("id" to 1, "name" to "Main Shop", "location_id" to "BL0001", "city" to "Harare", "country" to "Zimbabwe")
    private val terminals = linkedMapOf(
        UUID.nameUUIDFromBytes("terminal-1".toByteArray()).toString() to "Till 1",
        UUID.nameUUIDFromBytes("terminal-2".toByteArray()).toString() to "Till 2",
    )
    private val boundDevice = mutableMapOf<String, String>()
    private val deviceKeys = mutableMapOf<String, PublicKey>()
    private val usedNonces = mutableSetOf<String>()
    val users = mutableListOf(
        User(1, "Tendai Moyo", "owner@chikore.example", "tendai", "Harare#2024", "1357", "Admin", listOf("sell.create", "sell.view", "shift.open", "shift.close", "reports.view", "product.update"), true),
        User(2, "Rudo Banda", "rudo@chikore.example", "rudo", "Rudo#2024", "2468", "Cashier", listOf("sell.create", "sell.view", "shift.open", "shift.close"), false),
    )
    val adjustments = mutableListOf<Adjustment>()
    val documents = mutableListOf<Document>()
    private val documentTokens = mutableMapOf<String, Document>()
    val suppliers = listOf(301L to "Delta Beverages", 302L to "Bakers Inn")
    /** The business's other shop (no till of its own; a transfer's target) and the stock it holds, by variation id. */
    private val branch = 2L to "Borrowdale Branch"
    val branchStock = mutableMapOf<Long, Double>()
    /** Server ids of the categories and products made from outbox rows, by the row's client uuid. */
    private val createdIds = mutableMapOf<String, Long>()
    val combos = mutableMapOf<Long, List<Pair<Product, Double>>>()
    val variations = mutableMapOf<Long, List<Pair<String, List<Pair<String, Double>>>>>()
    val categories = mutableListOf(Category(1, "Beverages", null, "BEV", Instant.now()), Category(2, "Bakery", null, "BAK", Instant.now()), Category(3, "Groceries", null, "GRO", Instant.now()))
    val products = mutableListOf(
        Product(101, 1001, "Coca-Cola 500ml", "BEV-001", 1, 1.00, 0.62, 48.0, Instant.now()),
        Product(102, 1002, "Mazoe Orange Crush 2L", "BEV-002", 1, 3.50, 2.40, 20.0, Instant.now()),
        Product(103, 1003, "White Bread Loaf", "BAK-001", 2, 1.20, 0.85, 30.0, Instant.now()),
        Product(104, 1004, "Sugar 2kg", "GRO-001", 3, 2.80, 2.10, 15.0, Instant.now()),
    )
    private val taxPercent = 15.0
    val customers = mutableListOf(Customer(201, "Farai Chikore", "+263771000201", 500.0), Customer(202, "Nyasha Dube", "+263771000202", 200.0))
    private val settlements = mutableMapOf<String, Long>()
    private val paymentMethods = listOf("cash" to "Cash", "card" to "Card", "ecocash" to "EcoCash", "credit" to "Credit")
    private val tokens = mutableMapOf<String, Long>()
    val sales = mutableListOf<Sale>()
    private val refunds = mutableListOf<Refund>()
    val registers = mutableListOf<Register>()
    private val payments = mutableMapOf<String, Payment>()
    /** Copies printed of each sale (by sale id), counting the original as copy 1. */
    private val copies = mutableMapOf<Long, Int>()
    /** The receipts emailed: sale id and address. */
    val emailed = mutableListOf<Pair<Long, String>>()
    val estimates = mutableListOf<Estimate>()
    val orders = mutableListOf<Order>()
    val attendance = mutableListOf<Attendance>()
    private var nextId = 5001L
    /** The business's restaurant mode (off unless a test turns it on) and the menu products marked sold out. */
    var restaurantMode = false
    val soldOut = mutableSetOf<Long>()
    /** Seated tables' open orders by order uuid, and the restaurant op uuids already applied. */
    class TableLine(val uuid: String, val name: String, val quantity: Double, val price: Double, var status: String, val seat: Int?, val note: String?, val variationId: Long? = null)
    class TableOrder(val uuid: String, val label: String, val number: String, val covers: Int) {
        val lines = mutableListOf<TableLine>()
        var paid = 0.0
        var status = "SEATED"
        var version = 1
        var server: User? = null
        var sessionUuid: String? = null
        val total get() = lines.filter { it.status != "VOID" }.sumOf { it.quantity * it.price }
    }
    val tableOrders = mutableMapOf<String, TableOrder>()
    /** The restaurant's tables; a table's state, guests, bill and server are those of its latest order (by label). */
    class Table(val id: Long, val name: String)
    val tables = (1L..6L).map { Table(it, "Table $it") }
    /** Kitchen ticket groups (name, KOT or BOT, category ids): drinks to the bar, food to the kitchen. */
    val kotGroups = mutableListOf(Triple("Bar", "BOT", listOf(1L)), Triple("Kitchen", "KOT", listOf(2L, 3L)))
    private val appliedOps = mutableSetOf<String>()

    private var server: HttpServer? = null
    val baseUrl: String get() = "http://127.0.0.1:${server!!.address.port}/"

    /** Starts on a free port of 127.0.0.1, or again on [port], keeping what it holds. */
    fun start(port: Int = 0): PosBackendStandIn {
        server = HttpServer.create(InetSocketAddress("127.0.0.1", port), 0).apply {
            createContext("/") { exchange ->
                // A call the test asked to be answered late waits on a thread of its own, so the calls after it go on.
                val wait = late["${exchange.requestMethod} ${exchange.requestURI.path.removePrefix("/api/pos/")}"]
                if (wait == null) serve(exchange) else thread(isDaemon = true) { Thread.sleep(wait); serve(exchange) }
            }
            start()
        }
        return this
    }

    fun stop() = server?.stop(0)

    private val late = java.util.concurrent.ConcurrentHashMap<String, Long>()

    /** The test's own call: GET [path] (after /api/pos/) is answered [millis] late, as a busy back end answers a heavy list. */
    fun answerLate(path: String, millis: Long) { late["GET $path"] = millis }

    /** The test's own call: a table is seated with an open order; the order's uuid. */
    @Synchronized
    fun seatTable(label: String, covers: Int): String =
        UUID.randomUUID().toString().also { tableOrders[it] = TableOrder(it, label, "R-${tableOrders.size + 1}", covers) }

    /** The test's own call: the back-end side of the order. */
    @Synchronized
    fun tableOrder(uuid: String): TableOrder = tableOrders.getValue(uuid)

    /** The test's own call: the customer approved the gateway payment. */
    @Synchronized
    fun markGatewayPaid(reference: String) {
        payments.getValue(reference).status = "paid"
    }

    /** The test's own look-up: the gateway payment started for the sale with this client uuid. */
    @Synchronized
    fun gatewayReferenceFor(saleClientUuid: String): String? = payments.values.firstOrNull { it.key.startsWith("sale:$saleClientUuid:") }?.reference

    private class Reply(val status: Int, val body: JsonObject)
    private class Refused(val reply: Reply) : Exception()

    private fun serve(exchange: HttpExchange) {
        val reply = try {
            synchronized(this) { route(exchange) }
        } catch (e: Refused) {
            e.reply
        } catch (e: Exception) {
            refuse(500, "server_error", "${e.javaClass.simpleName}: ${e.message}").reply
        }
        val bytes = reply.body.toString().toByteArray()
        exchange.responseHeaders.add("Content-Type", "application/json")
        exchange.sendResponseHeaders(reply.status, bytes.size.toLong())
        exchange.responseBody.use { it.write(bytes) }
    }

    private fun route(ex: HttpExchange): Reply {
        val path = ex.requestURI.path.removePrefix("/api/pos/")
        val query = ex.requestURI.rawQuery.orEmpty().split('&').filter { it.contains('=') }.associate {
            it.substringBefore('=') to URLDecoder.decode(it.substringAfter('='), "UTF-8")
        }
        val bytes = ex.requestBody.readBytes()
        val text = bytes.decodeToString()
        val body = if (text.isBlank()) JsonObject(emptyMap()) else json.parseToJsonElement(text).jsonObject
        val call = "${ex.requestMethod} $path"
        if (call == "POST auth/login") return login(body)
        if (call == "POST onboarding/register-business") return registerBusiness(body)
        val user = tokens[ex.requestHeaders.getFirst("Authorization")?.removePrefix("Bearer ")]?.let { id -> users.first { it.id == id } }
            ?: throw refuse(401, "unauthenticated", "Sign in first.")
        val terminalUuid = ex.requestHeaders.getFirst("X-Terminal-UUID")
        val key = deviceKeys[terminalUuid]
        if (key != null && !path.startsWith("device/")) checkDeviceProof(ex, bytes, terminalUuid!!, key)
        val segments = path.split('/')
        return when {
            call == "GET entitlement" -> ok("business_id" to businessId, "location_id" to 1, "terminal_uuid" to terminalUuid, "subscription_status" to "inactive",
                "license_status" to "inactive", "effective_decision" to "lock", "decision_reason" to "The licence server refused this business.",
                "valid_until" to null, "grace_until" to null, "allowed_features" to JsonArray(emptyList()),
                "offline_policy" to obj("server_authoritative" to true, "requires_periodic_validation" to true, "allow_new_fiscalization_offline" to false), "server_time" to now())
            call == "GET device/options" -> ok("business" to obj("id" to businessId, "name" to businessName), "shops" to JsonArray(listOf(shop, obj("id" to branch.first, "name" to branch.second, "city" to "Harare", "country" to "Zimbabwe"))),
                "terminals" to JsonArray(terminals.map { (uuid, name) -> terminalJson(uuid, name, ex.requestHeaders.getFirst("X-Device-UUID")) }),
                "any_available" to terminals.keys.any { it !in boundDevice })
            call == "POST device/select" -> selectDevice(body)
            call == "GET bootstrap" -> bootstrap(null, terminalUuid)
            call == "GET deltas" -> bootstrap(query["since"]?.let { runCatching { Instant.parse(it) }.getOrNull() }, terminalUuid)
            call == "GET products" -> productPage(query)
            call == "GET categories" -> ok("categories" to JsonArray(categories.map { c ->
                obj("id" to c.id, "name" to c.name, "parent_id" to c.parentId, "short_code" to c.shortCode, "product_count" to products.count { it.categoryId == c.id })
            }))
            call == "POST sync" -> ok("results" to JsonArray(body.list("queue").map { syncRow(it.jsonObject, user) }), "server_time" to now())
            call == "GET sales/status" -> saleStatus(query["client_uuid"])
            call == "GET shifts/current" -> openRegister(user)?.let { ok("open" to true, "register_id" to it.id, "x_report" to report(it)) } ?: ok("open" to false)
            call == "POST shifts/open" -> openShift(body, user, terminalUuid)
            call == "POST shifts/drawer-transaction" -> drawerTransaction(body, user)
            call == "POST shifts/close" -> closeShift(body, user)
            call == "POST payments/gateway" -> initiatePayment(body)
            call == "GET receipts/search" -> receiptSearch(query)
            call == "POST receipts/reprint" -> reprint(body)
            ex.requestMethod == "POST" && segments.size == 3 && segments[0] == "sales" && segments[2] == "email" -> emailReceipt(segments[1].toLongOrNull(), body)
            call == "GET credit/debtors" -> ok("receipts" to JsonArray(customers.flatMap { creditReceipts(it) }))
            call == "POST credit/settlements" -> ok("status" to "recorded", "settlement_id" to settle(body.long("contact_id"), body.dbl("amount"), body.str("payment_method"),
                body.str("client_uuid") ?: UUID.randomUUID().toString()), "message" to "Settlement recorded.")
            ex.requestMethod == "GET" && segments.size == 3 && segments[0] == "credit" && segments[1] == "customers" ->
                customers.firstOrNull { it.id == segments[2].toLongOrNull() }?.let { ok("customer" to creditCustomer(it), "receipts" to creditReceipts(it)) }
                    ?: throw refuse(404, "customer_not_found", "No such customer.")
            call == "GET loyalty/lookup" -> loyalty(query)
            call == "GET estimates" -> ok("estimates" to JsonArray(estimates.reversed().map { estimateJson(it) }))
            call == "POST estimates" -> createEstimate(body)
            call == "GET orders" -> ok("data" to JsonArray(orders.reversed().take(query["per_page"]?.toIntOrNull() ?: 50).map { orderJson(it) }), "total" to orders.size)
            call == "POST orders" -> createOrder(body)
            ex.requestMethod == "POST" && segments.size == 3 && segments[0] == "orders" && segments[2] == "complete" -> completeOrder(segments[1].toLongOrNull(), user)
            ex.requestMethod == "POST" && segments.size == 3 && segments[0] == "orders" && segments[2] == "cancel" -> cancelOrder(segments[1].toLongOrNull())
            call == "GET time-clock" -> timeClock(query["user_id"]?.toLongOrNull() ?: user.id)
            call == "POST time-clock" -> clock(body, user)
            call == "POST loyalty/adjust" -> adjustLoyalty(body)
            call == "GET /api/apps/android/release" -> releaseFor(query["version_code"]?.toIntOrNull() ?: 0)
            call == "POST terminal/unlock" -> unlock(body)
            ex.requestMethod == "GET" && segments.size == 3 && segments[0] == "shifts" && segments[2] == "report" ->
                registers.firstOrNull { it.id == segments[1].toLongOrNull() }?.let { ok("register_id" to it.id, "report" to report(it)) }
                    ?: throw refuse(404, "not_found", "No such shift.")
            ex.requestMethod == "GET" && segments.size == 3 && segments[0] == "sales" && segments[2] == "detail" -> saleDetail(segments[1].toLongOrNull())
            ex.requestMethod == "POST" && segments.size == 4 && segments[0] == "sales" && segments[2] == "fiscal-receipt" && segments[3] == "retry" -> fiscalRetry(segments[1].toLongOrNull())
            ex.requestMethod == "GET" && segments.size == 3 && segments[0] == "payments" && segments[1] == "gateway" ->
                payments[segments[2]]?.let { ok("payment" to paymentJson(it)) } ?: throw refuse(404, "payment_not_found", "No such payment.")
            ex.requestMethod == "GET" && segments.size == 2 && segments[0] == "reports" -> report(segments[1], query)
            call == "POST inventory/sa" -> adjustStock(body, user)
            ex.requestMethod == "GET" && segments.size == 3 && segments[0] == "restaurant" && segments[1] == "orders" -> orderJson(openOrder(segments[2]))
            call == "GET restaurant/tables" -> if (!restaurantMode) throw refuse(409, "RESTAURANT_MODE_OFF", "Restaurant mode is off for this business.")
                else ok("tables" to JsonArray(tables.map { tableJson(it) }))
            call == "POST restaurant/act/session.open" -> openSession(body, user)
            call == "POST restaurant/sync/replay" -> replay(body, user)
            ex.requestMethod == "POST" && segments.size == 4 && segments[0] == "restaurant" && segments[1] == "act" -> restaurantAct(segments[2], openOrder(segments[3]), body)
            call == "GET restaurant/bootstrap" -> if (!restaurantMode) throw refuse(409, "RESTAURANT_MODE_OFF", "Restaurant mode is off for this business.")
                else ok("active_menu_product_ids" to JsonArray(products.map { JsonPrimitive(it.id) }),
                    "availability" to obj(*soldOut.map { it.toString() to "SOLD_OUT" }.toTypedArray()),
                    "permissions" to JsonArray(user.permissions.map { JsonPrimitive(it) }),
                    "courses" to JsonArray(listOf("Starter", "Main", "Dessert").map { JsonPrimitive(it) }),
                    "kot_groups" to JsonArray(kotGroups.map { (name, kind, ids) -> obj("name" to name, "kind" to kind, "category_ids" to JsonArray(ids.map { JsonPrimitive(it) })) }))
            segments.size == 3 && segments[0] == "products" && segments[2] == "combo" -> {
                val product = products.firstOrNull { it.id == segments[1].toLongOrNull() } ?: throw refuse(404, "product_not_found", "No such product.")
                // Saving replaces the whole composition.
                if (ex.requestMethod == "POST") combos[product.id] = body.list("combo_variations").map { it.jsonObject }.map { line ->
                    (products.firstOrNull { it.variationId == line.long("variation_id") } ?: throw refuse(422, "product_not_found", "Product ${line.long("variation_id")} does not exist.")) to line.dbl("quantity")
                }
                ok("product_id" to product.id, "name" to product.name, "type" to "combo",
                    "attributes" to JsonArray(listOf(obj("values" to JsonArray(listOf(obj("variation_id" to product.variationId, "price" to money(product.price))))))),
                    "components" to JsonArray(combos[product.id].orEmpty().map { (p, qty) -> obj("variation_id" to p.variationId, "quantity" to qty, "name" to p.name, "sku" to p.sku, "price" to p.price) }))
            }
            segments.size == 3 && segments[0] == "products" && segments[2] == "variations" -> {
                val product = products.firstOrNull { it.id == segments[1].toLongOrNull() } ?: throw refuse(404, "product_not_found", "No such product.")
                // Saving replaces the whole tree: attributes, each with its values and their prices.
                if (ex.requestMethod == "POST") variations[product.id] = body.list("variations").map { it.jsonObject }.map { attribute ->
                    val values = attribute.list("variations").map { it.jsonObject }.map { (it.str("value")?.trim().orEmpty()) to it.dbl("sell_price_inc_tax") }
                    if (attribute.str("name").isNullOrBlank() || values.any { it.first.isEmpty() }) throw refuse(422, "variation_invalid", "Every attribute and value needs a name.")
                    attribute.str("name")!!.trim() to values
                }
                val tree = variations[product.id].orEmpty()
                ok("product_id" to product.id, "name" to product.name, "type" to if (tree.isEmpty()) "single" else "variable", "has_variations" to tree.isNotEmpty(),
                    "attributes" to JsonArray(tree.map { (attribute, values) ->
                        obj("attribute" to attribute, "values" to JsonArray(values.mapIndexed { i, (value, price) -> obj("value" to value, "sub_sku" to "${product.sku}-${i + 1}", "price" to money(price)) }))
                    }))
            }
            call == "GET inventory/history" -> ok("data" to JsonArray((adjustments.map { a ->
                a.id to obj("id" to a.id, "kind" to "sa", "type" to a.type, "ref" to a.refNo, "date" to a.date, "status" to a.reason, "total" to round(a.lines.sumOf { it.second * it.third }),
                    "location" to "Main Shop", "user" to a.userName)
            } + documents.filter { it.kind != "po" }.map { d ->
                d.id to obj("id" to d.id, "kind" to d.kind, "type" to d.kind.uppercase(), "ref" to d.refNo, "date" to d.date, "status" to documentStatus(d), "total" to round(d.total),
                    "location" to (d.toShop?.second ?: "Main Shop"), "user" to d.userName)
            }).sortedByDescending { it.first }.take(query["limit"]?.toIntOrNull() ?: 50).map { it.second }))
            call == "GET inventory/sa" -> ok("data" to JsonArray(adjustments.reversed().map { a ->
                obj("sa_id" to a.id, "ref_no" to a.refNo, "location_name" to "Main Shop", "transaction_date" to a.date, "final_total" to round(a.lines.sumOf { it.second * it.third }),
                    "total_qty" to a.lines.sumOf { it.second }, "adjustment_type" to a.type, "reason" to a.reason)
            }), "total" to adjustments.size)
            ex.requestMethod == "GET" && segments.size == 3 && segments[0] == "inventory" && segments[1] == "sa" ->
                adjustments.firstOrNull { it.id == segments[2].toLongOrNull() }?.let { a ->
                    ok("sa" to obj("sa_id" to a.id, "ref_no" to a.refNo, "location_name" to "Main Shop", "created_by_name" to a.userName, "transaction_date" to a.date,
                        "adjustment_type" to a.type, "reason" to a.reason, "final_total" to round(a.lines.sumOf { it.second * it.third }),
                        "lines" to JsonArray(a.lines.map { (p, qty, price) -> obj("product_id" to p.id, "variation_id" to p.variationId, "name" to p.name, "sku" to p.sku,
                            "quantity" to qty, "unit_price" to price, "current_stock" to p.stock, "amount" to round(qty * price)) })))
                } ?: throw refuse(404, "not_found", "No such stock adjustment.")
            segments[0] == "inventory" && segments.size in 2..3 && segments[1] in setOf("grn", "po", "tog") -> when {
                segments.size == 3 -> documents.firstOrNull { it.kind == segments[1] && it.id == segments[2].toLongOrNull() }?.takeIf { ex.requestMethod == "GET" }
                    ?.let { ok((if (it.kind == "tog") "tog" else "grn") to JsonObject(documentRow(it) + documentDetail(it))) } ?: throw refuse(404, "not_found", "No such document.")
                ex.requestMethod == "POST" -> createDocument(segments[1], body, user)
                else -> ok("data" to JsonArray(documents.filter { d -> d.kind == segments[1] && query["q"].let { q -> q == null || d.refNo.contains(q, true) || d.supplier?.second?.contains(q, true) == true } &&
                    query["supplier"].let { it == null || it == d.supplier?.second } && query["location"].let { it == null || it == d.toShop?.second } &&
                    // Every transfer made here leaves this shop; the other shop has no till to send one here.
                    query["direction"] != "in" }.reversed().map { documentRow(it) }))
            }
            else -> throw refuse(404, "not_found", "The back end has no $call.")
        }
    }

    private fun documentStatus(d: Document) = when (d.kind) { "grn" -> "received"; "po" -> "ordered"; else -> "completed" }

    private fun documentRow(d: Document) = if (d.kind == "tog") {
        obj("tog_id" to d.id, "ref_no" to d.refNo, "transaction_date" to d.date, "status" to documentStatus(d), "final_total" to round(d.total), "from_shop" to "Main Shop", "to_shop" to d.toShop?.second)
    } else {
        obj("grn_id" to d.id, "ref_no" to d.refNo, "supplier_id" to d.supplier?.first, "supplier_name" to d.supplier?.second, "location_name" to "Main Shop", "transaction_date" to d.date,
            "final_total" to round(d.total), "payment_status" to if (d.paid <= 0.0) "due" else if (d.paid >= d.total - 0.005) "paid" else "partial")
    }

    private fun documentDetail(d: Document) = obj("status" to documentStatus(d), "payment_type" to d.paymentType, "created_by_name" to d.userName,
        "lines" to JsonArray(d.lines.map { (p, qty, cost) -> obj("product_id" to p.id, "variation_id" to p.variationId, "name" to p.name, "sku" to p.sku,
            "quantity" to qty, "cost" to cost, "current_stock" to p.stock, "amount" to round(qty * cost)) }))

    /** A GRN adds its quantities to the shop's stock, a transfer moves them to the other shop, a purchase order changes none until it is received. */
    private fun createDocument(kind: String, body: JsonObject, user: User): Reply {
        body.str("submit_token")?.let { documentTokens[it] }?.let { return documentWritten(it) }
        val supplier = suppliers.firstOrNull { it.first == body.long("supplier_id") }
        if (kind != "tog" && supplier == null) throw refuse(422, "supplier_required", "Choose a supplier.")
        val toShop = if (kind != "tog") null else branch.takeIf { it.first == body.long("to_location_id") } ?: throw refuse(422, "location_invalid", "Choose the shop to transfer to.")
        val lines = body.list("lines").map { it.jsonObject }.map { line ->
            val product = products.firstOrNull { it.variationId == line.long("variation_id") } ?: throw refuse(422, "product_not_found", "Product ${line.long("variation_id")} does not exist.")
            if (line.dbl("quantity") <= 0) throw refuse(422, "quantity_invalid", "Quantities must be above zero.")
            Triple(product, line.dbl("quantity"), if (kind == "tog") product.cost else line.dbl("cost"))
        }
        if (lines.isEmpty()) throw refuse(422, "lines_required", "A document needs at least one line.")
        if (kind == "tog") lines.groupBy({ it.first }, { it.second }).forEach { (product, qty) ->
            if (qty.sum() > product.stock) throw refuse(422, "insufficient_stock", "Insufficient stock for ${product.name}: ${money(product.stock)} left.")
        }
        if (kind != "po") for ((product, qty, _) in lines) {
            product.stock += if (kind == "grn") qty else -qty
            if (kind == "tog") branchStock[product.variationId] = (branchStock[product.variationId] ?: 0.0) + qty
            product.updatedAt = Instant.now()
        }
        val id = nextId++
        val document = Document(id, kind, "${kind.uppercase()}-%04d".format(id), supplier, toShop, body.str("payment_type"), body.dbl("pay_amount"),
            body.str("transaction_date") ?: LocalDate.now(zone).toString(), user.name, lines)
        documents += document
        body.str("submit_token")?.let { documentTokens[it] = document }
        return documentWritten(document)
    }

    private fun documentWritten(d: Document) = (if (d.kind == "tog") "tog" else "grn").let { key -> ok(key to obj("${key}_id" to d.id, "ref_no" to d.refNo, "status" to documentStatus(d))) }

    /** A stock adjustment: "Add" raises the stock, "Override" sets it to the counted quantity, any other type takes the quantity off. */
    private fun adjustStock(body: JsonObject, user: User): Reply {
        val type = body.str("adjustment_type") ?: throw refuse(422, "adjustment_type_required", "Choose an adjustment type.")
        val lines = body.list("lines").map { it.jsonObject }.map { line ->
            val product = products.firstOrNull { it.variationId == line.long("variation_id") } ?: throw refuse(422, "product_not_found", "Product ${line.long("variation_id")} does not exist.")
            Triple(product, line.dbl("quantity"), line.dbl("unit_price"))
        }
        if (lines.isEmpty()) throw refuse(422, "lines_required", "An adjustment needs at least one line.")
        for ((product, qty, _) in lines) {
            product.stock = when (type) { "Add" -> product.stock + qty; "Override" -> qty; else -> product.stock - qty }
            product.updatedAt = Instant.now()
        }
        val id = nextId++
        val adjustment = Adjustment(id, "SA-%04d".format(id), type, body.str("reason").orEmpty(), body.str("transaction_date") ?: LocalDate.now(zone).toString(), user.name, lines)
        adjustments += adjustment
        return ok("sa" to obj("sa_id" to id, "ref_no" to adjustment.refNo, "status" to "completed"))
    }

    private fun login(body: JsonObject): Reply {
        val login = body.str("email")?.trim().orEmpty()
        val user = users.firstOrNull { (it.email.equals(login, true) || it.username.equals(login, true)) && it.password == body.str("password") }
            ?: throw refuse(401, "invalid_credentials", "The email or password is wrong.")
        val token = UUID.randomUUID().toString()
        tokens[token] = user.id
        return ok("token" to token, "user" to userJson(user), "business" to obj("id" to businessId, "name" to businessName))
    }

    /** A new business with its owner, who is signed in at once (the free trial starts with no terminal). */
    private fun registerBusiness(body: JsonObject): Reply {
        val name = body.str("business_name")?.trim().orEmpty()
        val email = body.str("email")?.trim().orEmpty()
        val password = body.str("password").orEmpty()
        if (name.isEmpty() || email.isEmpty()) throw refuse(422, "validation_failed", "The business name and email are required.")
        if (password != body.str("password_confirmation")) throw refuse(422, "validation_failed", "The passwords do not match.")
        if (body["terms_accepted"]?.jsonPrimitive?.booleanOrNull != true) throw refuse(422, "validation_failed", "The terms must be accepted.")
        if (users.any { it.email.equals(email, true) }) throw refuse(422, "validation_failed", "This email is already registered.")
        val owner = User(nextId++, name, email, email, password, "", "Admin", users.first().permissions, true)
        users += owner
        val token = UUID.randomUUID().toString()
        tokens[token] = owner.id
        return ok("message" to "Your business is registered.", "data" to obj("token" to token, "user" to userJson(owner),
            "business" to obj("id" to nextId++, "name" to name), "terminal_request" to null))
    }

    private fun selectDevice(body: JsonObject): Reply {
        val uuid = body.str("terminal_uuid")
        val device = body.str("device_uuid") ?: throw refuse(422, "device_uuid_required", "device_uuid is required.")
        val name = terminals[uuid] ?: throw refuse(404, "terminal_unavailable", "This terminal does not exist.")
        if (boundDevice[uuid!!].let { it != null && it != device }) throw refuse(409, "terminal_already_claimed", "This terminal is already in use on another device.")
        val pem = body.str("public_key_pem").orEmpty().lines().filterNot { it.startsWith("-----") }.joinToString("")
        deviceKeys[uuid] = runCatching { KeyFactory.getInstance("EC").generatePublic(X509EncodedKeySpec(Base64.getMimeDecoder().decode(pem))) }
            .getOrElse { throw refuse(422, "device_key_invalid", "public_key_pem is not an EC public key.") }
        boundDevice[uuid] = device
        return ok("terminal" to terminalJson(uuid, name, device), "device_uuid" to device,
            "business" to obj("id" to businessId, "name" to businessName, "locations" to JsonArray(listOf(obj("id" to 1, "name" to "Main Shop")))), "server_time" to now())
    }

    /** Checks the X-Device-* proof the app's request signing adds, over the same string it signs. */
    private fun checkDeviceProof(ex: HttpExchange, body: ByteArray, terminalUuid: String, key: PublicKey) {
        val headers = ex.requestHeaders
        val timestamp = headers.getFirst("X-Device-Timestamp")
        val nonce = headers.getFirst("X-Device-Nonce")
        val signature = headers.getFirst("X-Device-Signature")
        if (timestamp == null || nonce == null || signature == null) throw refuse(403, "device_proof_missing", "Requests of this terminal must be signed by its device.")
        val skew = abs((timestamp.toLongOrNull() ?: 0L) - Instant.now().epochSecond)
        if (skew > 300) throw refuse(403, "device_clock_skew", "The device clock is $skew seconds off.")
        if (!usedNonces.add(nonce)) throw refuse(403, "device_nonce_reused", "This request was already sent.")
        val bodyHash = MessageDigest.getInstance("SHA-256").digest(body).joinToString("") { "%02x".format(it) }
        val signed = listOf(ex.requestMethod.uppercase(), "/" + ex.requestURI.rawPath.trimStart('/'), timestamp, nonce, bodyHash, terminalUuid, headers.getFirst("X-Device-UUID")).joinToString("\n")
        val valid = runCatching {
            Signature.getInstance("SHA256withECDSAinP1363Format").run { initVerify(key); update(signed.toByteArray()); verify(Base64.getDecoder().decode(signature)) }
        }.getOrDefault(false)
        if (!valid) throw refuse(403, "device_signature_invalid", "The device signature does not match this terminal's key.")
    }

    private fun terminalJson(uuid: String, name: String, device: String?): JsonObject {
        val holder = boundDevice[uuid]
        return obj("id" to terminals.keys.indexOf(uuid) + 1, "terminal_uuid" to uuid, "name" to name, "business_location_id" to 1, "platform" to "android",
            "status" to if (holder != null) "active" else "available", "available" to (holder == null || holder == device),
            "unavailable_reason" to if (holder != null && holder != device) "In use on another device" else null, "in_use" to (holder != null))
    }

    /** The whole catalogue, or (with [since]) only what changed after it. */
    private fun bootstrap(since: Instant?, terminalUuid: String?): Reply {
        val changed = products.filter { since == null || it.updatedAt > since }
        return ok(
            "products" to JsonArray(changed.map { p ->
                obj("product_id" to p.id, "name" to p.name, "sku" to p.sku, "type" to "single", "category_id" to p.categoryId, "tax_rate_id" to 1,
                    "enable_stock" to 1, "available_for_sale" to true, "updated_at" to p.updatedAt.toString(),
                    "variations" to JsonArray(listOf(obj("variation_id" to p.variationId, "name" to "DUMMY", "sub_sku" to p.sku, "default_sell_price" to money(p.price / (1 + taxPercent / 100)),
                        "sell_price_inc_tax" to money(p.price), "qty_available" to money(p.stock), "default_purchase_price" to money(p.cost), "dpp_inc_tax" to money(p.cost)))))
            }),
            "categories" to JsonArray(categories.filter { since == null || it.updatedAt > since }.mapIndexed { i, c ->
                obj("id" to c.id, "name" to c.name, "parent_id" to c.parentId, "short_code" to c.shortCode, "sort_order" to i)
            }),
            "customers" to JsonArray(if (since == null) customers.map { c ->
                obj("id" to c.id, "name" to c.name, "mobile" to c.mobile, "is_credit_allowed" to true, "credit_limit" to c.creditLimit.toString())
            } else emptyList()),
            "suppliers" to JsonArray(if (since == null) suppliers.map { (id, name) -> obj("id" to id, "name" to name) } else emptyList()),
            "taxes" to JsonArray(if (since == null) listOf(obj("id" to 1, "name" to "VAT 15%", "amount" to "15", "is_tax_group" to 0)) else emptyList()),
            "payment_methods" to JsonArray(if (since == null) paymentMethods.mapIndexed { i, (key, label) ->
                obj("id" to i + 1, "key" to key, "label" to label, "cash_drawer" to (key == "cash"), "credit" to (key == "credit"))
            } else emptyList()),
            "config" to obj("business_id" to businessId, "business_name" to businessName, "currency_id" to 1, "currency_symbol" to "$", "tax_label_1" to "VAT",
                "tax_number_1" to "10023456", "negative_stock_policy" to "block", "fiscalization_enabled" to false,
                "currencies" to JsonArray(listOf(obj("code" to "USD", "symbol" to "$", "rate" to 1, "is_primary" to true), obj("code" to "ZWG", "symbol" to "ZiG", "rate" to 26.8, "is_primary" to false))),
                "location" to obj("id" to 1, "name" to "Main Shop", "location_id" to "BL0001"),
                "features" to obj("shifts" to true, "multipayment" to true, "gateways" to true, "estimation" to true, "open_orders" to true, "time_clock" to true),
                "payment_gateways" to JsonArray(listOf(obj("payment_method" to "ecocash", "provider" to "ecocash", "channel" to "ecocash", "currency" to "USD", "label" to "EcoCash"))),
                "kot_groups" to JsonArray(listOf(obj("name" to "Bakery", "kind" to "KOT", "category_ids" to JsonArray(listOf(JsonPrimitive(2))))))),
            "deleted" to obj("products" to JsonArray(emptyList()), "categories" to JsonArray(emptyList()), "customers" to JsonArray(emptyList())),
            "catalogue" to obj("count" to products.size, "sum" to products.sumOf { it.variationId }.toString()),
            "subscription" to obj("subscription_state" to "inactive", "effective_decision" to "lock", "reason" to "licence_refused", "period_end" to null, "grace_end" to null),
            "offline_employees" to terminalUuid?.let { uuid ->
                obj("business_id" to businessId, "location_id" to 1, "terminal_uuid" to uuid, "version" to "1", "employees" to JsonArray(users.map { u ->
                    obj("id" to u.id, "name" to u.name, "username" to u.username, "active" to true, "role" to u.role, "permissions" to JsonArray(u.permissions.map { JsonPrimitive(it) }),
                        "allowed_location_ids" to "all", "has_all_capabilities" to u.all, "can_manage_operations" to u.all, "offline_credential" to offlineCredential(u))
                }))
            },
            "server_time" to now(),
        )
    }

    private val credentials = mutableMapOf<Long, JsonObject>()

    /** The PIN verifier a device may keep for offline sign-in: bcrypt for users with all capabilities, PBKDF2 for the others. */
    private fun offlineCredential(u: User): JsonObject = credentials.getOrPut(u.id) {
        if (u.all) {
            obj("algorithm" to "bcrypt", "hash" to BCrypt.with(BCrypt.Version.VERSION_2Y).hashToString(10, u.pin.toCharArray()), "version" to "pin-${u.id}-1")
        } else {
            val salt = ByteArray(16).also { java.security.SecureRandom().nextBytes(it) }
            val hash = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA256").generateSecret(PBEKeySpec(u.pin.toCharArray(), salt, 20_000, 256)).encoded
            obj("algorithm" to "PBKDF2-HMAC-SHA256", "salt" to hex(salt), "hash" to hex(hash), "iterations" to 20_000, "version" to "pin-${u.id}-1")
        }
    }

    private fun hex(bytes: ByteArray) = bytes.joinToString("") { "%02x".format(it) }

    private fun productPage(query: Map<String, String>): Reply {
        val q = query["q"]?.lowercase()
        val matching = products.filter { p ->
            (q == null || p.name.lowercase().contains(q) || p.sku.lowercase() == q) && (query["category_id"] == null || p.categoryId == query["category_id"]!!.toLong())
        }
        val perPage = query["per_page"]?.toIntOrNull() ?: 40
        val page = matching.drop(((query["page"]?.toIntOrNull() ?: 1) - 1) * perPage).take(perPage)
        return ok("products" to JsonArray(page.map { p ->
            obj("product_id" to p.id, "variation_id" to p.variationId, "name" to p.name, "sku" to p.sku, "sub_sku" to p.sku, "category_id" to p.categoryId,
                "category_name" to categories.firstOrNull { it.id == p.categoryId }?.name, "type" to "single", "sell_price_inc_tax" to money(p.price),
                "last_purchase_cost" to money(p.cost), "qty_available" to money(p.stock), "enable_stock" to 1, "tax_rate_id" to 1)
        }), "total" to matching.size)
    }

    /** Stores one outbox row and answers for it; a refused row carries error and no id. */
    private fun syncRow(row: JsonObject, user: User): JsonObject {
        val type = row.str("type").orEmpty()
        val uuid = row.str("client_uuid").orEmpty()
        val data = row["data"] as? JsonObject ?: JsonObject(emptyMap())
        val answer = { fields: Array<out Pair<String, Any?>> -> obj("client_uuid" to uuid, "type" to type, *fields) }
        return try {
            when (type) {
                "sale" -> answer(saleRow(uuid, data, user))
                "refund" -> answer(refundRow(uuid, data, user))
                "shift_open" -> {
                    val register = registers.firstOrNull { it.clientUuid == uuid } ?: run {
                        openRegister(user)?.let { throw refuse(409, "shift_already_open", "A shift is already open (register ${it.id}).") }
                        Register(nextId++, data.long("operator_id") ?: user.id, row.str("terminal_uuid"), data.dbl("opening_amount"),
                            data.long("opened_at_ms")?.let { Instant.ofEpochMilli(it) } ?: Instant.now()).also { it.clientUuid = uuid; registers += it }
                    }
                    answer(arrayOf("status" to "open", "server_id" to register.id))
                }
                "cash_event" -> {
                    val register = shiftOf(data)
                    val movement = data.str("movement")
                    if (movement != "pay_in" && movement != "pay_out") throw refuse(422, "invalid_movement", "movement must be pay_in or pay_out.")
                    if (register.drawer.none { it.str("client_uuid") == uuid }) {
                        register.drawer += obj("id" to nextId++, "time" to now(), "movement" to movement, "type" to movement, "amount" to data.dbl("amount"),
                            "pay_method" to "cash", "reason" to data.str("reason"), "note" to data.str("note"), "client_uuid" to uuid)
                    }
                    answer(arrayOf("status" to "recorded", "server_id" to register.id))
                }
                "credit_settlement" -> answer(arrayOf("status" to "recorded", "server_id" to settle(data.long("contact_id"), data.dbl("amount"), data.str("payment_method"), uuid)))
                "shift_close" -> {
                    val register = shiftOf(data)
                    close(register, data.dbl("closing_amount"), uuid)
                    answer(arrayOf("status" to "closed", "server_id" to register.id))
                }
                "category" -> {
                    val id = createdIds[uuid] ?: Category(nextId++, data.str("name") ?: throw refuse(422, "name_required", "A category needs a name."), parentOf(data), data.str("short_code"), Instant.now())
                        .also { categories += it; createdIds[uuid] = it.id }.id
                    answer(arrayOf("status" to "created", "server_id" to id))
                }
                "category_update" -> {
                    val category = categoryOf(data)
                    category.name = data.str("name") ?: category.name
                    category.shortCode = data.str("short_code")
                    category.parentId = parentOf(data)
                    category.updatedAt = Instant.now()
                    answer(arrayOf("status" to "updated", "server_id" to category.id))
                }
                "category_delete" -> {
                    val category = categoryOf(data)
                    categories -= category
                    products.filter { it.categoryId == category.id }.forEach { it.categoryId = null; it.updatedAt = Instant.now() }
                    answer(arrayOf("status" to "deleted", "server_id" to category.id))
                }
                // Products named by server id, or by the client uuid of a product row, are filed under the category or taken out of it.
                "category_assign", "category_unassign" -> {
                    val category = categoryOf(data)
                    val named = data.list("product_ids").mapNotNull { it.jsonPrimitive.contentOrNull?.toLongOrNull() } +
                        data.list("product_client_uuids").mapNotNull { createdIds[it.jsonPrimitive.content] }
                    for (product in products.filter { it.id in named }) {
                        if (type == "category_assign") product.categoryId = category.id else if (product.categoryId == category.id) product.categoryId = null
                        product.updatedAt = Instant.now()
                    }
                    answer(arrayOf("status" to "recorded", "server_id" to category.id))
                }
                "product" -> {
                    val product = products.firstOrNull { it.id == createdIds[uuid] } ?: run {
                        val price = data.str("default_sell_price")?.toDoubleOrNull() ?: throw refuse(422, "price_required", "A product needs a selling price.")
                        val id = nextId++
                        Product(id, nextId++, data.str("name") ?: throw refuse(422, "name_required", "A product needs a name."), data.str("sku") ?: "P$id",
                            data.long("category_id") ?: data.str("category_client_uuid")?.let {
                                // A category made on the till whose own row has not arrived yet: the row is tried again.
                                createdIds[it] ?: throw refuse(409, "category_not_found", "The product's category has not reached the back end yet.")
                            }, price, data.str("default_purchase_price")?.toDoubleOrNull() ?: price,
                            data.str("opening_stock")?.toDoubleOrNull() ?: 0.0, Instant.now()).also { products += it; createdIds[uuid] = it.id }
                    }
                    answer(arrayOf("status" to "created", "server_id" to product.id, "variation_id" to product.variationId))
                }
                "customer" -> {
                    val name = listOfNotNull(data.str("first_name"), data.str("last_name")).joinToString(" ").trim()
                    if (name.isEmpty()) throw refuse(422, "name_required", "A customer needs a name.")
                    val customer = Customer(nextId++, name, data.str("mobile").orEmpty(), 0.0)
                    customers += customer
                    answer(arrayOf("status" to "created", "server_id" to customer.id))
                }
                "product_update" -> {
                    val product = products.firstOrNull { it.id == data.long("product_id") } ?: throw refuse(404, "product_not_found", "No such product.")
                    data.str("name")?.let { product.name = it }
                    data.str("sku")?.let { product.sku = it }
                    data.str("default_sell_price")?.toDoubleOrNull()?.let { product.price = it }
                    if (data.containsKey("category_id") || data.containsKey("category_client_uuid")) product.categoryId = data.long("category_id") ?: data.str("category_client_uuid")?.let { createdIds[it] }
                    product.updatedAt = Instant.now()
                    answer(arrayOf("status" to "updated", "server_id" to product.id, "variation_id" to product.variationId))
                }
                else -> answer(arrayOf("status" to "failed", "error" to "The back end does not take '$type' rows."))
            }
        } catch (e: Refused) {
            answer(arrayOf("status" to "failed", "code" to e.reply.body.str("code"), "error" to e.reply.body.str("message")))
        }
    }

    /** The category a row names, by server id or by the client uuid of the row that made it. */
    private fun categoryOf(data: JsonObject) = categories.firstOrNull { it.id == (data.long("category_id") ?: data.str("category_client_uuid")?.let { createdIds[it] }) }
        ?: throw refuse(404, "category_not_found", "No such category.")

    private fun parentOf(data: JsonObject) = data.long("parent_id") ?: data.str("parent_client_uuid")?.let { createdIds[it] }

    private fun saleRow(uuid: String, data: JsonObject, user: User): Array<Pair<String, Any?>> {
        sales.firstOrNull { it.clientUuid == uuid }?.let { return saleAnswer(it, duplicate = true) }
        val wanted = data.list("products").map { it.jsonObject }.map { line ->
            val product = products.firstOrNull { it.variationId == line.long("variation_id") } ?: throw refuse(422, "product_not_found", "Product ${line.long("variation_id")} does not exist.")
            product to line
        }
        if (wanted.isEmpty()) throw refuse(422, "empty_sale", "A sale needs at least one product.")
        wanted.groupBy({ it.first }, { it.second.dbl("quantity") }).forEach { (product, qty) ->
            if (qty.sum() > product.stock) throw refuse(422, "insufficient_stock", "Insufficient stock for ${product.name}: ${money(product.stock)} left.")
        }
        val tendered = data.list("payments").map { it.jsonObject }
        tendered.mapNotNull { it.str("gateway_reference") }.forEach { ref ->
            val payment = payments[ref] ?: throw refuse(422, "payment_not_found", "Gateway payment $ref does not exist.")
            if (payment.status != "paid") throw refuse(402, "payment_not_paid", "Gateway payment $ref has not been paid.")
            if (payment.consumed) throw refuse(409, "payment_consumed", "Gateway payment $ref already settled another sale.")
            payment.consumed = true
        }
        val lines = wanted.map { (product, line) ->
            val qty = line.dbl("quantity")
            val price = line.str("unit_price_inc_tax")?.toDoubleOrNull() ?: product.price
            val discount = line.dbl("discount_amount").let { if (line.str("discount_type") == "percentage") qty * price * it / 100 else it }
            product.stock -= qty
            product.updatedAt = Instant.now()
            Line(nextId++, product, qty, price, discount, (qty * price - discount) * taxPercent / (100 + taxPercent))
        }
        val registerId = data.long("register_id")?.takeIf { id -> registers.any { it.id == id && it.closedAt == null } } ?: openRegister(user)?.id
        val id = nextId++
        val sale = Sale(id, uuid, "INV%05d".format(id), data.long("operator_id") ?: user.id, registerId, lines,
            tendered.map { (it.str("method") ?: "cash") to it.dbl("amount") }, data.dbl("round_off_amount"), Instant.now())
        sale.contactId = data.long("contact_id")
        sales += sale
        return saleAnswer(sale, duplicate = false)
    }

    private fun saleAnswer(sale: Sale, duplicate: Boolean): Array<Pair<String, Any?>> = arrayOf(
        "status" to "success", "server_id" to sale.id, "transaction_id" to sale.id, "receipt_no" to sale.receiptNo, "invoice_no" to sale.receiptNo,
        "transaction_date" to sale.at.toString(), "sell_due" to (sale.total - sale.paid).coerceAtLeast(0.0), "total_paid" to sale.paid,
        "payment_status" to sale.status, "duplicate" to duplicate,
        "stock" to JsonArray(sale.lines.map { obj("variation_id" to it.product.variationId, "qty_available" to it.product.stock) }),
    )

    private fun refundRow(uuid: String, data: JsonObject, user: User): Array<Pair<String, Any?>> {
        refunds.firstOrNull { it.clientUuid == uuid }?.let { return arrayOf("status" to "success", "server_id" to it.id, "duplicate" to true, "return_reference" to "RET%05d".format(it.id)) }
        val sale = sales.firstOrNull { it.id == data.long("transaction_id") } ?: throw refuse(404, "sale_not_found", "The sale to refund does not exist.")
        var amount = 0.0
        val returned = mutableListOf<Pair<Line, Double>>()
        for (row in data.list("products").map { it.jsonObject }) {
            val line = sale.lines.firstOrNull { it.id == row.long("sell_line_id") || it.product.variationId == row.long("variation_id") } ?: throw refuse(422, "line_not_found", "The sale has no such line.")
            val qty = row.dbl("quantity")
            if (qty > line.qty - line.returned) throw refuse(422, "over_refund", "Only ${money(line.qty - line.returned)} of ${line.product.name} can be returned.")
            line.returned += qty
            returned += line to qty
            line.product.stock += qty
            line.product.updatedAt = Instant.now()
            amount += qty * (row.str("unit_price_inc_tax")?.toDoubleOrNull() ?: line.price)
        }
        val refund = Refund(nextId++, uuid, sale, data.str("refund_amount")?.toDoubleOrNull() ?: amount, data.str("refund_method") ?: "cash", openRegister(user)?.id, Instant.now(), user.id, returned)
        refunds += refund
        return arrayOf("status" to "success", "server_id" to refund.id, "transaction_id" to refund.id, "return_reference" to "RET%05d".format(refund.id), "total_paid" to -refund.amount)
    }

    private fun saleStatus(clientUuid: String?): Reply {
        val sale = sales.firstOrNull { it.clientUuid == clientUuid } ?: return ok("found" to false, "server_state" to "NOT_FOUND", "client_uuid" to clientUuid, "match_count" to 0)
        return ok("found" to true, "accepted" to true, "server_state" to "ACCEPTED", "client_uuid" to clientUuid, "server_id" to sale.id, "transaction_id" to sale.id,
            "match_count" to 1, "receipt_no" to sale.receiptNo, "invoice_no" to sale.receiptNo, "total" to sale.total, "total_paid" to sale.paid,
            "payment_status" to sale.status, "sell_due" to (sale.total - sale.paid).coerceAtLeast(0.0), "type" to "sell", "transaction_date" to sale.at.toString())
    }

    /** The seeded business does not fiscalise (its config says so), so no fiscal receipt can be issued for its sales. */
    private fun fiscalRetry(id: Long?): Reply {
        sales.firstOrNull { it.id == id } ?: throw refuse(404, "sale_not_found", "No such sale.")
        throw refuse(422, "fiscalization_disabled", "Fiscalisation is not enabled for this business.")
    }

    private fun saleDetail(id: Long?): Reply {
        // A refund is a transaction of its own, a "sell_return" of the sale's lines it took back.
        refunds.firstOrNull { it.id == id }?.let { r ->
            return ok("id" to r.id, "server_id" to r.id, "receipt" to "RET%05d".format(r.id), "transaction_date" to r.at.toString(), "type" to "sell_return", "total" to r.amount,
                "customer" to customers.firstOrNull { it.id == r.sale.contactId }?.name, "method" to r.method, "payment_status" to "paid", "total_paid" to r.amount,
                "cashier_name" to users.first { it.id == r.userId }.name, "already_credited" to true,
                "items" to JsonArray(r.lines.map { (l, qty) -> obj("sell_line_id" to l.id, "product_id" to l.product.id, "variation_id" to l.product.variationId,
                    "name" to l.product.name, "qty" to qty, "qty_returned" to 0, "qty_refundable" to 0, "price" to l.price, "line_total" to qty * l.price) }))
        }
        val sale = sales.firstOrNull { it.id == id } ?: throw refuse(404, "sale_not_found", "No such sale.")
        return ok("id" to sale.id, "server_id" to sale.id, "receipt" to sale.receiptNo, "transaction_date" to sale.at.toString(), "type" to "sell", "total" to sale.total,
            "customer" to customers.firstOrNull { it.id == sale.contactId }?.name, "method" to sale.payments.firstOrNull()?.first, "payment_status" to sale.status, "total_paid" to sale.paid,
            "cashier_name" to users.first { it.id == sale.userId }.name, "already_credited" to sale.lines.all { it.returned >= it.qty },
            "items" to JsonArray(sale.lines.map { l ->
                obj("sell_line_id" to l.id, "product_id" to l.product.id, "variation_id" to l.product.variationId, "name" to l.product.name, "qty" to l.qty,
                    "qty_returned" to l.returned, "qty_refundable" to l.qty - l.returned, "price" to l.price, "line_total" to l.total)
            }))
    }

    /** The shift a queued row names: by its server id, or by the client uuid it was opened under offline. */
    private fun shiftOf(data: JsonObject) = registers.firstOrNull { r -> data.long("register_id")?.let { it == r.id } ?: (r.clientUuid == data.str("register_client_uuid")) }
        ?: throw refuse(404, "register_not_found", "No such shift.")

    /** Unpaid credit sales of [contactId], oldest first. */
    private fun creditSales(contactId: Long?) = sales.filter { it.contactId == contactId && contactId != null && it.status != "paid" }.sortedBy { it.at }

    /** Settles [amount] against [contactId]'s credit sales, oldest first; a replayed [clientUuid] is settled once. */
    private fun settle(contactId: Long?, amount: Double, method: String?, clientUuid: String): Long {
        settlements[clientUuid]?.let { return it }
        val customer = customers.firstOrNull { it.id == contactId } ?: throw refuse(404, "customer_not_found", "No such customer.")
        if (amount <= 0) throw refuse(422, "invalid_amount", "The amount must be above zero.")
        var left = amount
        for (sale in creditSales(customer.id)) {
            if (left <= 0.005) break
            val part = minOf(left, round(sale.total - sale.paid))
            sale.settled = round(sale.settled + part)
            left = round(left - part)
        }
        if (left > 0.005) throw refuse(422, "amount_exceeds_balance", "The amount is more than the customer owes.")
        return nextId++.also { settlements[clientUuid] = it }
    }

    private fun creditReceipts(customer: Customer) = JsonArray(creditSales(customer.id).map { s ->
        obj("transaction_id" to s.id, "receipt" to s.receiptNo, "date" to s.at.toString(), "due_date" to null, "contact_id" to customer.id, "customer" to customer.name,
            "credit_limit" to customer.creditLimit, "total" to round(s.total), "paid" to round(s.paid), "balance" to round(s.total - s.paid), "status" to s.status,
            "age" to java.time.Duration.between(s.at, Instant.now()).toDays().toInt())
    })

    private fun creditCustomer(customer: Customer): JsonObject {
        val owed = round(creditSales(customer.id).sumOf { it.total - it.paid })
        return obj("id" to customer.id, "name" to customer.name, "customer_number" to customer.mobile, "is_credit_allowed" to true, "credit_status" to "active",
            "credit_limit" to customer.creditLimit, "outstanding" to owed, "available_credit" to round(customer.creditLimit - owed), "oldest_due_days" to 0)
    }

    private fun openRegister(user: User) = registers.firstOrNull { it.userId == user.id && it.closedAt == null }

    private fun openShift(body: JsonObject, user: User, terminalUuid: String?): Reply {
        openRegister(user)?.let { throw refuse(409, "shift_already_open", "A shift is already open (register ${it.id}).") }
        val register = Register(nextId++, body.long("operator_id") ?: user.id, terminalUuid, body.dbl("opening_amount"), Instant.now())
        registers += register
        return ok("status" to "open", "register_id" to register.id, "opening_amount" to register.opening, "opened_at" to register.openedAt.toString(), "x_report" to report(register))
    }

    private fun drawerTransaction(body: JsonObject, user: User): Reply {
        val register = openRegister(user) ?: throw refuse(409, "no_open_shift", "Open a shift first.")
        val movement = body.str("movement")
        if (movement != "pay_in" && movement != "pay_out") throw refuse(422, "invalid_movement", "movement must be pay_in or pay_out.")
        val id = nextId++
        register.drawer += obj("id" to id, "time" to now(), "movement" to movement, "type" to movement, "amount" to body.dbl("amount"), "pay_method" to "cash",
            "reason" to body.str("reason"), "note" to body.str("note"))
        return ok("status" to "recorded", "transaction_id" to id, "x_report" to report(register))
    }

    private fun closeShift(body: JsonObject, user: User): Reply {
        val closeUuid = body.str("close_uuid")
        registers.firstOrNull { closeUuid != null && it.closeUuid == closeUuid }?.let { return closeReply(it, replayed = true) }
        val register = body.long("register_id")?.let { id -> registers.firstOrNull { it.id == id } } ?: openRegister(user)
            ?: throw refuse(409, "no_open_shift", "There is no open shift to close.")
        if (register.closedAt != null) return closeReply(register, replayed = false, alreadyClosed = true)
        close(register, body.dbl("closing_amount"), closeUuid)
        return closeReply(register, replayed = false)
    }

    private fun close(register: Register, counted: Double, closeUuid: String?) {
        if (register.closedAt != null) return
        register.counted = counted
        register.closeUuid = closeUuid
        register.closedAt = Instant.now()
    }

    private fun closeReply(register: Register, replayed: Boolean, alreadyClosed: Boolean = false): Reply {
        val expected = expectedCash(register)
        val counted = register.counted ?: 0.0
        val report = report(register)
        return ok("accepted" to true, "replayed" to replayed, "already_closed" to alreadyClosed, "shift_id" to register.id, "status" to "closed",
            "opened_at" to register.openedAt.toString(), "closed_at" to register.closedAt.toString(), "opening_float" to register.opening,
            "expected_cash" to expected, "counted_cash" to counted, "variance" to round(counted - expected), "report_reference" to "Z%05d".format(register.id),
            "printable_report" to report, "z_report" to report)
    }

    private fun cashIn(register: Register) = sales.filter { it.registerId == register.id }.sumOf { s -> s.payments.filter { it.first == "cash" }.sumOf { it.second } }
    private fun cashOut(register: Register) = refunds.filter { it.registerId == register.id && it.method == "cash" }.sumOf { it.amount }
    private fun drawer(register: Register, movement: String) = register.drawer.filter { it.str("movement") == movement }.sumOf { it.dbl("amount") }
    private fun expectedCash(register: Register) = round(register.opening + cashIn(register) - cashOut(register) + drawer(register, "pay_in") - drawer(register, "pay_out"))

    /** The X (open) or Z (closed) report of a shift, totalled from the stored sales. */
    private fun report(register: Register): JsonObject {
        val shiftSales = sales.filter { it.registerId == register.id }
        val shiftRefunds = refunds.filter { it.registerId == register.id }
        val gross = shiftSales.sumOf { it.total }
        val refunded = shiftRefunds.sumOf { it.amount }
        return obj("shift_id" to register.id, "terminal" to terminals[register.terminalUuid], "terminal_uuid" to register.terminalUuid,
            "opened_at" to register.openedAt.toString(), "closed_at" to register.closedAt?.toString(), "user_name" to users.first { it.id == register.userId }.name,
            "location" to "Main Shop",
            "cash_drawer" to obj("starting_cash" to register.opening, "cash_sale" to round(cashIn(register)), "cash_refunds" to round(cashOut(register)),
                "cash_expense" to round(drawer(register, "pay_out")), "expected_cash" to expectedCash(register), "actual_cash" to register.counted,
                "difference" to register.counted?.let { round(it - expectedCash(register)) }),
            "sales_summary" to obj("sales_count" to shiftSales.size, "refund_count" to shiftRefunds.size, "gross_sales" to round(gross), "refunds" to round(refunded), "net_sales" to round(gross - refunded)),
            "payment_type_wise" to JsonObject(shiftSales.flatMap { it.payments }.groupBy({ it.first }, { it.second }).mapValues { JsonPrimitive(money(it.value.sum())) }),
            "tax_summary" to JsonArray(listOf(obj("tax_id" to 1, "tax_amount" to round(shiftSales.sumOf { s -> s.lines.sumOf { it.tax } })))),
            "credit_settlements" to JsonObject(emptyMap()),
            "drawer_events" to JsonArray(register.drawer),
            "sales_by_user" to JsonArray(shiftSales.groupBy { it.userId }.map { (userId, list) ->
                obj("user_id" to userId, "user_name" to users.first { it.id == userId }.name, "receipts" to list.size, "gross" to round(list.sumOf { it.total }),
                    "net" to round(list.sumOf { it.total }), "tax" to round(list.sumOf { s -> s.lines.sumOf { it.tax } }))
            }))
    }

    private fun initiatePayment(body: JsonObject): Reply {
        val key = body.str("idempotency_key") ?: throw refuse(422, "idempotency_key_required", "idempotency_key is required.")
        val payment = payments.values.firstOrNull { it.key == key } ?: Payment("GW%05d".format(nextId++), key, body.str("amount") ?: "0", body.str("currency") ?: "USD",
            body.str("channel") ?: "ecocash", body.str("phone").orEmpty()).also { payments[it.reference] = it }
        return ok("payment" to paymentJson(payment))
    }

    /** Stored sales and refunds ("sell_return") of the days start_date..end_date (shop time) whose receipt or cashier matches q. */
    private fun receiptSearch(query: Map<String, String>): Reply {
        val from = query["start_date"]?.takeIf { it.isNotBlank() }?.let { LocalDate.parse(it) } ?: LocalDate.MIN
        val to = query["end_date"]?.takeIf { it.isNotBlank() }?.let { LocalDate.parse(it) } ?: LocalDate.MAX
        val q = query["q"].orEmpty().trim()
        val rows = (sales.map { s ->
                obj("id" to s.id, "invoice_no" to s.receiptNo, "date" to s.at.toString(), "type" to "sell", "cashier" to users.first { it.id == s.userId }.name,
                    "payment_method" to s.payments.firstOrNull()?.first, "total" to money(s.total), "payment_status" to s.status, "client_uuid" to s.clientUuid)
            } + refunds.map { r ->
                obj("id" to r.id, "invoice_no" to "RET%05d".format(r.id), "date" to r.at.toString(), "type" to "sell_return", "cashier" to users.first { it.id == r.userId }.name,
                    "payment_method" to r.method, "total" to money(r.amount), "payment_status" to "paid", "client_uuid" to r.clientUuid)
            }).filter { row -> Instant.parse(row.str("date")).atZone(zone).toLocalDate() in from..to }
            .filter { row -> q.isEmpty() || row.str("invoice_no")!!.contains(q, true) || row.str("cashier")!!.contains(q, true) }
            .sortedByDescending { Instant.parse(it.str("date")) }
        return ok("data" to JsonArray(rows), "total" to rows.size, "last_page" to 1, "page" to 1)
    }

    /**
     * A numbered duplicate of a stored sale: a reason is needed, the first copy is allowed, any
     * further copy needs an approving manager (a user with all capabilities).
     */
    private fun reprint(body: JsonObject): Reply {
        val sale = sales.firstOrNull { it.id == body.long("transaction_id") || (body.long("transaction_id") == null && it.clientUuid == body.str("client_uuid")) }
            ?: throw refuse(404, "SALE_NOT_FOUND", "No such sale.")
        if (body.str("reason").isNullOrBlank()) throw refuse(422, "REASON_REQUIRED", "Give a reason for the duplicate receipt.")
        val copy = (copies[sale.id] ?: 1) + 1
        if (copy > 2) {
            val approver = body.long("approver_id")?.let { id -> users.firstOrNull { it.id == id } }
                ?: throw refuse(422, "DUPLICATE_LIMIT_REACHED", "A duplicate of this receipt was already printed.")
            if (!approver.all) throw refuse(422, "APPROVER_NOT_AUTHORISED", "${approver.name} may not approve duplicates.")
        }
        copies[sale.id] = copy
        return ok("allowed" to true, "copy_number" to copy, "label" to "DUPLICATE / COPY $copy")
    }

    /** Emails the receipt of a stored sale to a valid address. */
    private fun emailReceipt(id: Long?, body: JsonObject): Reply {
        val sale = sales.firstOrNull { it.id == id } ?: throw refuse(404, "sale_not_found", "No such sale.")
        val address = body.str("email")?.trim().orEmpty()
        if (!Regex("[^@\\s]+@[^@\\s]+\\.[^@\\s]+").matches(address)) throw refuse(422, "invalid_email", "Enter a valid email address.")
        // This stub sends no mail: it only adds the sale id and address to emailed, where a test
        // can read them, yet it still replies that the receipt was emailed, whereas the back end
        // it imitates delivers the receipt.
        emailed += sale.id to address
        return ok("message" to "Receipt emailed.")
    }

    private fun paymentJson(p: Payment) = obj("reference" to p.reference, "status" to p.status, "amount" to p.amount, "currency" to p.currency, "channel" to p.channel,
        "provider_reference" to if (p.status == "paid") "EC-${p.reference}" else null, "instructions" to "Approve the ${p.channel} prompt sent to ${p.phone}.", "consumed" to p.consumed)

    private fun unlock(body: JsonObject): Reply {
        val pin = body.str("pin")
        val user = users.firstOrNull { it.pin == pin && (body.str("user_id") == null || body.str("user_id") == it.id.toString()) }
            ?: throw refuse(422, "INVALID_PIN", "Wrong PIN")
        return ok("operator" to userJson(user), "unlocked_at" to now(), "operator_session" to UUID.randomUUID().toString())
    }

    /** Quote or order lines ("lines" or "products"), priced as sent or at the catalogue price; the stock is not touched. */
    private fun quotedLines(body: JsonObject): List<Line> {
        val sent = (body["lines"] ?: body["products"]) as? JsonArray ?: JsonArray(emptyList())
        val lines = sent.map { it.jsonObject }.map { line ->
            val product = products.firstOrNull { it.variationId == line.long("variation_id") } ?: throw refuse(422, "product_not_found", "Product ${line.long("variation_id")} does not exist.")
            val qty = line.dbl("quantity")
            val price = line.str("unit_price_inc_tax")?.toDoubleOrNull() ?: product.price
            val discount = line.dbl("discount_amount").let { if (line.str("discount_type") == "percentage") qty * price * it / 100 else it }
            Line(nextId++, product, qty, price, discount, (qty * price - discount) * taxPercent / (100 + taxPercent))
        }
        if (lines.isEmpty()) throw refuse(422, "lines_required", "Add at least one product.")
        return lines
    }

    private fun linesJson(lines: List<Line>) = JsonArray(lines.map { obj("variation_id" to it.product.variationId, "product_id" to it.product.id, "name" to it.product.name,
        "quantity" to it.qty, "unit_price_inc_tax" to money(it.price), "discount_amount" to money(it.discount)) })

    private fun estimateJson(e: Estimate) = obj("id" to e.id, "ref_no" to e.refNo, "contact_id" to e.contactId, "customer" to customers.firstOrNull { it.id == e.contactId }?.name,
        "total" to money(e.total), "transaction_date" to e.at.toString(), "lines" to linesJson(e.lines))

    private fun createEstimate(body: JsonObject): Reply {
        val id = nextId++
        val estimate = Estimate(id, "EST%05d".format(id), body.long("contact_id"), quotedLines(body), Instant.now())
        estimates += estimate
        return ok("estimate" to estimateJson(estimate))
    }

    private fun orderJson(o: Order) = obj("order_id" to o.id, "ref_no" to o.refNo, "contact_id" to o.contactId, "customer_name" to customers.firstOrNull { it.id == o.contactId }?.name,
        "status" to o.status, "payment_status" to (o.sale?.status ?: if (o.advance <= 0.0) "due" else if (o.advance >= o.total - 0.005) "paid" else "partial"),
        "final_total" to money(o.total), "advance_amount" to money(o.advance), "required_date" to o.requiredDate, "transaction_date" to o.at.toString(), "lines" to linesJson(o.lines))

    /** A customer order; the same submit token gives back the order it made. */
    private val orderTokens = mutableMapOf<String, Order>()
    private fun createOrder(body: JsonObject): Reply {
        body.str("submit_token")?.let { orderTokens[it] }?.let { return ok("order" to orderJson(it), "duplicate" to true) }
        val id = nextId++
        val order = Order(id, "CO%05d".format(id), body.long("contact_id"), quotedLines(body), body.str("required_date"), body.dbl("advance_amount"), body.str("advance_method"), Instant.now())
        orders += order
        body.str("submit_token")?.let { orderTokens[it] = order }
        return ok("order" to orderJson(order))
    }

    /** Collecting turns the order into a sale (the deposit as its payment); the stock goes out then. */
    private fun completeOrder(id: Long?, user: User): Reply {
        val order = orders.firstOrNull { it.id == id } ?: throw refuse(404, "order_not_found", "No such order.")
        order.sale?.let { return ok("order" to orderJson(order), "sale" to obj("id" to it.id, "ref_no" to it.receiptNo, "payment_status" to it.status)) }
        if (order.status != "ordered") throw refuse(409, "order_closed", "Order ${order.refNo} is ${order.status}.")
        order.lines.forEach { it.product.stock -= it.qty; it.product.updatedAt = Instant.now() }
        val saleId = nextId++
        val sale = Sale(saleId, UUID.randomUUID().toString(), "INV%05d".format(saleId), user.id, openRegister(user)?.id, order.lines,
            if (order.advance > 0) listOf((order.advanceMethod ?: "cash") to order.advance) else emptyList(), 0.0, Instant.now())
        sale.contactId = order.contactId
        sales += sale
        order.sale = sale
        order.status = "completed"
        return ok("order" to orderJson(order), "sale" to obj("id" to sale.id, "ref_no" to sale.receiptNo, "payment_status" to sale.status))
    }

    private fun cancelOrder(id: Long?): Reply {
        val order = orders.firstOrNull { it.id == id } ?: throw refuse(404, "order_not_found", "No such order.")
        if (order.status != "ordered") throw refuse(409, "order_closed", "Order ${order.refNo} is ${order.status}.")
        order.status = "cancelled"
        return ok("order" to orderJson(order))
    }

    private fun attendanceJson(a: Attendance) = obj("id" to a.id, "user_id" to a.userId, "clock_in_time" to a.clockIn.atZone(zone).toLocalDateTime().withNano(0).toString(),
        "clock_out_time" to a.clockOut?.atZone(zone)?.toLocalDateTime()?.withNano(0)?.toString(),
        "minutes" to ((a.clockOut ?: Instant.now()).epochSecond - a.clockIn.epochSecond) / 60, "note" to a.note)

    /** The user's open entry (or null) and their last ten entries. */
    private fun timeClock(userId: Long) = ok("open" to attendance.firstOrNull { it.userId == userId && it.clockOut == null }?.let { attendanceJson(it) },
        "recent" to JsonArray(attendance.filter { it.userId == userId }.reversed().take(10).map { attendanceJson(it) }))

    private fun clock(body: JsonObject, user: User): Reply {
        val userId = body.long("user_id") ?: user.id
        if (users.none { it.id == userId }) throw refuse(422, "user_not_found", "No such user.")
        val open = attendance.firstOrNull { it.userId == userId && it.clockOut == null }
        val entry = when (body.str("action")) {
            "in" -> if (open != null) throw refuse(409, "already_clocked_in", "Already clocked in.") else Attendance(nextId++, userId, Instant.now(), body.str("note")).also { attendance += it }
            "out" -> (open ?: throw refuse(409, "not_clocked_in", "Not clocked in.")).also { it.clockOut = Instant.now() }
            else -> throw refuse(422, "invalid_action", "action must be in or out.")
        }
        return ok("attendance" to attendanceJson(entry))
    }

    private fun openOrder(uuid: String) = tableOrders[uuid] ?: throw refuse(404, "order_not_found", "No such order.")

    private fun orderJson(o: TableOrder) = ok("order_uuid" to o.uuid, "label" to o.label, "order_number" to o.number, "version" to o.version, "covers" to o.covers,
        "status" to o.status, "items" to JsonArray(o.lines.map { l ->
            obj("item_uuid" to l.uuid, "variation_id" to l.variationId, "name" to l.name, "quantity" to l.quantity, "unit_price" to l.price, "status" to l.status, "seat_no" to l.seat, "note" to l.note)
        }), "bill" to obj("total" to round(o.total), "paid" to round(o.paid), "balance" to round(o.total - o.paid)))

    private fun tableJson(table: Table): JsonObject {
        val order = tableOrders.values.lastOrNull { it.label == table.name }
        val state = when {
            order == null -> "AVAILABLE"
            order.total > 0 && order.paid >= order.total - 0.005 -> "CLEANING"
            order.status == "BILL_REQUESTED" -> "BILL_REQUESTED"
            order.lines.any { it.status == "SENT" } -> "ORDER_SENT"
            else -> "SEATED"
        }
        return obj("id" to table.id, "name" to table.name, "state" to state, "covers" to order?.covers, "total" to round(order?.total ?: 0.0),
            "server" to order?.server?.name, "server_id" to order?.server?.id, "session_uuid" to order?.sessionUuid, "order_uuid" to order?.uuid)
    }

    /** Seats an available table: its session's open order, served by the waiter who opened it (once per order uuid). */
    private fun openSession(body: JsonObject, user: User): Reply {
        if (!restaurantMode) throw refuse(409, "RESTAURANT_MODE_OFF", "Restaurant mode is off for this business.")
        val table = tables.firstOrNull { it.id == body.long("table_id") } ?: throw refuse(404, "table_not_found", "No such table.")
        body.str("order_uuid")?.let { tableOrders[it] }?.let { return orderJson(it) }
        if (tableJson(table).str("state") != "AVAILABLE") throw refuse(409, "TABLE_NOT_AVAILABLE", "${table.name} is not available.")
        val order = TableOrder(body.str("order_uuid") ?: UUID.randomUUID().toString(), table.name, "R-${tableOrders.size + 1}", body.long("covers")?.toInt() ?: 1)
        order.server = user
        order.sessionUuid = body.str("session_uuid")
        tableOrders[order.uuid] = order
        return orderJson(order)
    }

    /** A waiter's op on an open order; an op uuid already applied is answered without applying it again. */
    private fun restaurantAct(action: String, order: TableOrder, body: JsonObject): Reply {
        if (!restaurantMode) throw refuse(409, "RESTAURANT_MODE_OFF", "Restaurant mode is off for this business.")
        if (!appliedOps.add(body.str("op_uuid") ?: UUID.randomUUID().toString())) return orderJson(order)
        when (action) {
            "order.add_items" -> body.list("items").map { it.jsonObject }.forEach { line ->
                val product = products.firstOrNull { it.variationId == line.long("variation_id") }
                    ?: throw refuse(422, "product_not_found", "Product ${line.long("variation_id")} does not exist.")
                if (product.id in soldOut) throw refuse(409, "SOLD_OUT", "${product.name} is sold out.")
                order.lines += TableLine(line.str("item_uuid") ?: UUID.randomUUID().toString(), product.name, line.dbl("quantity"),
                    line.str("unit_price")?.toDoubleOrNull() ?: product.price, "PENDING", line.long("seat_no")?.toInt(), line.str("note"), product.variationId)
            }
            "order.send" -> order.lines.filter { it.status == "PENDING" }.forEach { it.status = "SENT" }
            "order.void_item" -> {
                val line = order.lines.firstOrNull { it.uuid == body.str("item_uuid") } ?: throw refuse(404, "item_not_found", "No such item on this order.")
                // A line the kitchen already has is voided only with a manager's PIN.
                val pin = (body["approval"] as? JsonObject)?.str("pin")
                if (line.status != "PENDING" && pin == null) throw refuse(403, "MANAGER_APPROVAL_REQUIRED", "A manager must approve voiding a sent item.")
                if (line.status != "PENDING" && users.none { it.all && it.pin == pin }) throw refuse(403, "MANAGER_PIN_INVALID", "That is not a manager's PIN.")
                line.status = "VOID"
            }
            "order.bill" -> order.status = "BILL_REQUESTED"
            "order.pay" -> order.paid += body.dbl("amount")
            else -> throw refuse(422, "unknown_action", "Unknown restaurant action $action.")
        }
        order.version++
        return orderJson(order)
    }

    /** The waiter's ops kept offline, applied in order as their act/... calls apply them: a result per op uuid, accepted or refused (conflict for a 409). */
    private fun replay(body: JsonObject, user: User) = ok("results" to JsonArray(body.list("ops").map { it.jsonObject }.map { op ->
        val data = JsonObject((op["data"] as? JsonObject).orEmpty() + ("op_uuid" to JsonPrimitive(op.str("op_uuid"))))
        try {
            if (op.str("type") == "session.open") openSession(data, user) else restaurantAct(op.str("type").orEmpty(), openOrder(op.str("uuid").orEmpty()), data)
            obj("op_uuid" to op.str("op_uuid"), "status" to "accepted")
        } catch (e: Refused) {
            obj("op_uuid" to op.str("op_uuid"), "status" to if (e.reply.status == 409) "conflict" else "refused", "code" to e.reply.body.str("code"), "message" to e.reply.body.str("message"))
        }
    }))

    /** A customer's loyalty account, found by mobile: one point per unit of the customer's sales, plus the adjustments made to it. */
    private fun loyalty(query: Map<String, String>): Reply {
        val customer = customers.firstOrNull { it.mobile == query["mobile"] } ?: throw refuse(404, "customer_not_found", "No loyalty customer with that card or mobile.")
        val points = loyaltyPoints(customer)
        return ok("customer" to obj("id" to customer.id, "name" to customer.name, "mobile" to customer.mobile),
            "loyalty" to obj("balance" to points, "earn_rate" to 1.0, "redeem_rate" to 0.01, "min_redeem_points" to 100))
    }

    /** Points added to (or taken off) each customer's loyalty account by hand, by customer id. */
    val loyaltyAdjustments = mutableMapOf<Long, Int>()

    private fun loyaltyPoints(customer: Customer) = sales.filter { it.contactId == customer.id }.sumOf { it.total }.toInt() + (loyaltyAdjustments[customer.id] ?: 0)

    /** Adds points to a customer's account, or takes them off; the balance never goes below zero. */
    private fun adjustLoyalty(body: JsonObject): Reply {
        val customer = customers.firstOrNull { it.id == body.long("contact_id") } ?: throw refuse(404, "customer_not_found", "No such customer.")
        val points = body.dbl("points").toInt()
        if (points == 0) throw refuse(422, "points_required", "Give the points to add or take off.")
        if (loyaltyPoints(customer) + points < 0) throw refuse(422, "insufficient_points", "The customer has only ${loyaltyPoints(customer)} points.")
        loyaltyAdjustments[customer.id] = (loyaltyAdjustments[customer.id] ?: 0) + points
        return loyalty(mapOf("mobile" to customer.mobile))
    }

    /** A release of the Android app: its version name and build, the lowest build still supported, notes and download link. */
    class Release(val version: String, val versionCode: Int, val minimumVersionCode: Int, val notes: String?, val url: String?)

    /** The release the business offers its tills (none until one is published). */
    var release: Release? = null

    /** The published release as the till with build [installed] sees it: newer or not, and mandatory below the minimum build. */
    private fun releaseFor(installed: Int): Reply = release?.let { r ->
        ok("published" to true, "version" to r.version, "version_code" to r.versionCode, "update_available" to (r.versionCode > installed),
            "eligible" to (r.versionCode > installed), "mandatory" to (installed < r.minimumVersionCode), "notes" to r.notes, "url" to r.url)
    } ?: ok("published" to false)

    /** Sales reports over stored sales between date_from and date_to (inclusive, shop time). */
    private fun report(kind: String, query: Map<String, String>): Reply {
        val from = query["date_from"]?.let { LocalDate.parse(it) } ?: LocalDate.MIN
        val to = query["date_to"]?.let { LocalDate.parse(it) } ?: LocalDate.MAX
        val inRange = sales.filter { it.at.atZone(zone).toLocalDate().let { d -> d in from..to } }
        val lines = inRange.flatMap { s -> s.lines.map { s to it } }
        val net = inRange.sumOf { it.total }
        val tax = lines.sumOf { it.second.tax }
        val cost = lines.sumOf { it.second.qty * it.second.product.cost }
        fun rows(key: (Pair<Sale, Line>) -> Any?, name: String, label: (Any?) -> String) = lines.groupBy(key).map { (k, group) ->
            obj(name to label(k), "net_quantity" to group.sumOf { it.second.qty }, "net_sales" to round(group.sumOf { it.second.total }),
                "transactions" to group.map { it.first.id }.distinct().size, "gross_profit" to round(group.sumOf { it.second.total - it.second.tax - it.second.qty * it.second.product.cost }))
        }
        val rows = when (kind) {
            "by-product" -> rows({ it.second.product }, "product_name") { (it as Product).name }
            "by-category" -> rows({ it.second.product.categoryId }, "category_name") { id -> categories.firstOrNull { it.id == id }?.name ?: "Uncategorised" }
            "daily-sales" -> rows({ it.first.at.atZone(zone).toLocalDate() }, "date") { it.toString() }
            "staff-sales" -> rows({ it.first.userId }, "staff_name") { id -> users.first { it.id == id }.name }.map { row ->
                JsonObject(row + ("user_id" to JsonPrimitive(users.first { it.name == row.str("staff_name") }.id)))
            }
            "sales-summary" -> emptyList()
            // The income summary: totals at the top of the summary, payments by method and tax by rate.
            "income-summary" -> return ok("report" to kind, "rows" to JsonArray(emptyList()), "summary" to obj("net_sales_including_tax" to round(net),
                "payments_received" to round(inRange.sumOf { s -> s.payments.sumOf { it.second } }), "tax_collected" to round(tax),
                "total_discounts" to round(lines.sumOf { it.second.discount }), "gross_profit" to round(net - tax - cost)),
                "breakdown" to obj("payment_method_mix" to JsonArray(inRange.flatMap { it.payments }.groupBy { it.first }.map { (method, list) -> obj("method" to method, "amount" to round(list.sumOf { it.second })) }),
                    "tax_breakdown" to JsonArray(if (lines.isEmpty()) emptyList() else listOf(obj("name" to "VAT 15%", "tax_amount" to round(tax))))))
            else -> throw refuse(404, "not_found", "No such report.")
        }
        return ok("report" to kind, "rows" to JsonArray(rows), "summary" to obj("transaction_count" to inRange.size,
            "revenue" to obj("gross_sales" to round(net + lines.sumOf { it.second.discount }), "net_sales_including_tax" to round(net), "net_sales_excluding_tax" to round(net - tax),
                "total_discounts" to round(lines.sumOf { it.second.discount }), "returns" to round(refunds.filter { it.sale in inRange }.sumOf { it.amount })),
            "tax" to obj("total_tax" to round(tax)),
            "cost_and_profit" to obj("gross_profit" to round(net - tax - cost), "gross_margin_percent" to if (net - tax > 0) round((net - tax - cost) / (net - tax) * 100) else 0.0)))
    }

    private fun userJson(u: User) = obj("id" to u.id, "name" to u.name, "email" to u.email, "username" to u.username, "role" to u.role,
        "permissions" to JsonArray(u.permissions.map { JsonPrimitive(it) }), "has_all_capabilities" to u.all, "can_manage_operations" to u.all)

    private fun now() = Instant.now().toString()
    private fun round(v: Double) = Math.round(v * 100) / 100.0
    private fun money(v: Double) = "%.2f".format(java.util.Locale.ROOT, v)
    private fun ok(vararg fields: Pair<String, Any?>) = Reply(200, obj("success" to true, *fields))
    private fun refuse(status: Int, code: String, message: String) = Refused(Reply(status, obj("success" to false, "code" to code, "error" to code, "message" to message)))

    private fun obj(vararg fields: Pair<String, Any?>): JsonObject = JsonObject(fields.associate { (k, v) ->
        k to when (v) {
            null -> JsonNull
            is JsonElement -> v
            is Number -> JsonPrimitive(v)
            is Boolean -> JsonPrimitive(v)
            else -> JsonPrimitive(v.toString())
        }
    })

    private fun JsonObject.str(key: String) = (this[key] as? JsonPrimitive)?.contentOrNull
    private fun JsonObject.long(key: String) = str(key)?.toDoubleOrNull()?.toLong()
    private fun JsonObject.dbl(key: String) = str(key)?.toDoubleOrNull() ?: 0.0
    private fun JsonObject.list(key: String) = this[key] as? JsonArray ?: JsonArray(emptyList())
}
