package zw.co.intuitone.pos

import android.os.Looper
import android.view.View
import androidx.activity.ComponentActivity
import app.shared.Success
import kotlinx.serialization.json.addJsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import kotlinx.serialization.json.putJsonArray
import org.junit.AfterClass
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.robolectric.Shadows.shadowOf
import remote.api.PosApi
import sync.syncOutbox
import zw.co.intuitone.pos.core.session.SessionStore
import zw.co.intuitone.pos.data.remote.dto.LoginRequest
import zw.co.intuitone.pos.data.remote.dto.SyncQueueItem
import zw.co.intuitone.pos.data.remote.dto.SyncResultDto
import java.util.UUID

/** The setup steps several test classes share. */

/** Signs [email] in with the back end and keeps its tokens in this session. */
suspend fun SessionStore.signIn(api: PosApi, email: String, password: String) =
    saveTokens(api.login(LoginRequest(email, password)).body()!!.token!!)

/**
 * Signs [email] in at business 1 (at [location] and as [userId] where given) on the first terminal
 * the back end lists; that terminal's uuid.
 */
suspend fun SessionStore.signInAtTill(api: PosApi, email: String, password: String, location: Long? = 1, userId: Long? = null): String {
    signIn(api, email, password)
    setBusinessId(1)
    location?.let { setLocationId(it) }
    userId?.let { setUserId(it) }
    val terminal = api.getDeviceOptions().body()!!.terminals.first().terminalUuid
    setTerminalUuid(terminal)
    return terminal
}

/** Sends a cash sale of [quantity] of product 101 at 1.00 (paid [amount]) through the sync outbox; the back end's id for it. */
suspend fun PosApi.syncedCashSale(quantity: String, amount: String): Long {
    val sale = buildJsonObject {
        putJsonArray("products") { addJsonObject { put("product_id", 101); put("variation_id", 1001); put("quantity", quantity); put("unit_price_inc_tax", "1.00") } }
        putJsonArray("payments") { addJsonObject { put("method", "cash"); put("amount", amount) } }
    }
    val uuid = UUID.randomUUID().toString()
    @Suppress("UNCHECKED_CAST")
    return (syncOutbox(listOf(SyncQueueItem("sale", uuid, uuid, "t", "d", "2025-01-01T10:00:00Z", 1, "h", "s", sale)), null)
        as Success<List<SyncResultDto>>).value.single().effectiveId!!
}

/** Runs the main looper until [condition] holds, failing after [timeoutMillis] with what it waited for. */
fun waitFor(what: String = "the condition", timeoutMillis: Long = 10_000, condition: () -> Boolean) {
    val deadline = System.currentTimeMillis() + timeoutMillis
    while (!condition()) {
        check(System.currentTimeMillis() < deadline) { "timed out waiting for $what" }
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(10)
    }
}

/** Waits until the window of [view] shows [texts]; the clock moves in steps, so a spinner can't hold it. */
fun awaitTexts(view: () -> View, vararg texts: String, timeoutMillis: Long = 10_000): List<String> {
    val end = System.currentTimeMillis() + timeoutMillis
    while (true) {
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50))
        val shown = screenTexts(view())
        if (texts.all { t -> shown.any { it.contains(t) } }) return shown
        assertTrue("timed out; shown: $shown", System.currentTimeMillis() < end)
        Thread.sleep(10)
    }
}

/** Waits until [activity]'s window shows [texts]. */
fun awaitTexts(activity: ComponentActivity, vararg texts: String, timeoutMillis: Long = 10_000) =
    awaitTexts({ activity.window.decorView }, *texts, timeoutMillis = timeoutMillis)

/**
 * A test class whose application reaches the back end as it is created: the back end's stand-in and
 * the keystore stand-in start before the class's first test (JUnit runs a superclass's
 * @BeforeClass) and stop after its last.
 */
open class WithBackEnd {
    companion object {
        lateinit var backEnd: BackEnd

        @BeforeClass
        @JvmStatic
        fun backEndAndKeystore() {
            backEnd = BackEnd()
            backEnd.before()
        }

        @AfterClass
        @JvmStatic
        fun stopBackEnd() = backEnd.after()
    }
}
