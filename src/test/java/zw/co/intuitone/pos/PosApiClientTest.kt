package zw.co.intuitone.pos

import app.network.ApiErrorMapper
import app.shared.ErrorKind
import app.shared.Success
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.b_2
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import kotlinx.serialization.json.putJsonArray
import kotlinx.serialization.json.addJsonObject
import androidx.test.core.app.ApplicationProvider
import app.crypto.DeviceIdentity
import app.network.DeviceSigningInterceptor
import clock.ServerClock
import lambdas.JsonBuilderLambda
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import remote.api.PosApi
import retrofit2.Retrofit
import retrofit2.converter.kotlinx.serialization.asConverterFactory
import sync.syncOutbox
import zw.co.intuitone.pos.data.remote.dto.LoginRequest
import zw.co.intuitone.pos.data.remote.dto.ShiftCloseRequest
import zw.co.intuitone.pos.data.remote.dto.ShiftOpenRequest
import zw.co.intuitone.pos.data.remote.dto.SyncQueueItem
import zw.co.intuitone.pos.data.remote.dto.SyncResultDto
import zw.co.intuitone.pos.data.remote.dto.UnlockTerminalRequest
import zw.co.intuitone.pos.core.session.SessionStore
import zw.co.intuitone.pos.data.remote.dto.DeviceSelectRequest
import java.util.UUID
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class PosApiClientTest {
    @get:Rule val backEnd = BackEnd()
    private lateinit var api: PosApi
    private lateinit var session: SessionStore
    private lateinit var identity: DeviceIdentity

    @Before
    fun startBackend() {
        session = SessionStore(ApplicationProvider.getApplicationContext())
        identity = DeviceIdentity()
        // Built as SwitchingProvider builds it: case 5 (Json), 11 (signing), 10 (OkHttp), 9 (Retrofit), 8 (PosApi).
        val json = b_2.a(JsonBuilderLambda(16))
        val signing = DeviceSigningInterceptor(session, identity, ServerClock())
        val client = OkHttpClient.Builder().connectTimeout(15, TimeUnit.SECONDS).readTimeout(30, TimeUnit.SECONDS)
            .callTimeout(45, TimeUnit.SECONDS).retryOnConnectionFailure(true).addInterceptor(signing).build()
        val retrofit = Retrofit.Builder().baseUrl(BuildConfig.BASE_URL).client(client)
            .addConverterFactory(json.asConverterFactory("application/json".toMediaType())).build()
        api = retrofit.create(PosApi::class.java)
    }

    /**
     * Returns the login body and saves its token in the session; it fails with a null-pointer
     * error if the body or the token is missing.
     */
    private fun signIn() = runBlocking {
        val login = api.login(LoginRequest("rudo@chikore.example", "Rudo#2024")).body()!!
        session.saveTokens(login.token!!)
        login
    }

    @Test
    fun signInBootstrapSaleAndShiftThroughTheClient() = runBlocking {
        val login = signIn()
        assertEquals("Rudo Banda", login.user!!.name)
        assertEquals("Chikore General Dealers", login.business!!.name)

        val bootstrap = api.getBootstrap().body()!!
        // The bootstrap lists the four products in this order; the second has one variation priced
        // 3.50.
        assertEquals(listOf("Coca-Cola 500ml", "Mazoe Orange Crush 2L", "White Bread Loaf", "Sugar 2kg"), bootstrap.products.map { it.name })
        assertEquals("3.50", bootstrap.products[1].variations.single().sellPriceIncTax)
        // The bootstrap's subscription and the entitlement call both report "lock".
        assertEquals("lock", bootstrap.subscription!!.effectiveDecision)
        assertEquals("lock", api.getEntitlement().body()!!.effectiveDecision)

        // Kept as the point from which getDeltas later reports changes.
        val catalogueTime = bootstrap.serverTime
        val open = api.openShift(ShiftOpenRequest(20.0)).body()!!
        // Sells 2 of variation 1002 at 3.50, which is 7.00, paid with 7.00 cash.
        val sale = buildJsonObject {
            put("register_id", open.registerId)
            putJsonArray("products") {
                addJsonObject { put("product_id", 102); put("variation_id", 1002); put("quantity", "2"); put("unit_price_inc_tax", "3.50") }
            }
            putJsonArray("payments") { addJsonObject { put("method", "cash"); put("amount", "7.00") } }
        }
        val uuid = UUID.randomUUID().toString()
        val item = SyncQueueItem("sale", uuid, uuid, "t", "d", "2025-01-01T10:00:00Z", 1, "h", "s", sale)
        // One sale queued gives exactly one result row, and the cast expects a Success.
        val row = (api.syncOutbox(listOf(item), null) as Success<List<SyncResultDto>>).value.single()
        assertEquals(null, row.error)
        assertEquals("paid", row.paymentStatus)
        // The receipt number is "INV" plus effectiveId zero-padded to five digits, e.g. 42 gives
        // INV00042.
        assertEquals("INV${"%05d".format(row.effectiveId)}", row.receiptNo)
        val changed = api.getDeltas(catalogueTime).body()!!.products
        // Only product 102 changed since the bootstrap, and its stock reads 18.00 after the two
        // were sold.
        assertEquals(listOf(102L), changed.map { it.productId })
        assertEquals("18.00", changed.single().variations.single().qtyAvailable)

        val closed = api.closeShift(ShiftCloseRequest(27.5, registerId = open.registerId)).body()!!
        // Expected cash 27.0 is the 20.0 float plus 7.00 cash sales; the variance is 27.5 counted
        // minus 27.0, which is 0.5.
        assertEquals(27.0, closed.expectedCash, 0.001)
        assertEquals(0.5, closed.variance, 0.001)
        assertEquals(1, closed.zReport!!.salesSummary!!.salesCount)
        assertEquals("7.00", closed.zReport!!.paymentTypeWise["cash"])
    }

    @Test
    fun refusedCallsMapToTheirErrorKind() = runBlocking {
        // A wrong password maps to UNAUTHORIZED with HTTP 401.
        val badLogin = ApiErrorMapper.fromResponse(api.login(LoginRequest("rudo@chikore.example", "wrong")))
        assertEquals(ErrorKind.UNAUTHORIZED, badLogin.kind)
        assertEquals(401, badLogin.httpStatus)

        signIn()
        api.openShift(ShiftOpenRequest(10.0))
        // Opening a second shift while one is open gives CONFLICT with code shift_already_open,
        // which is not retryable.
        val twice = ApiErrorMapper.fromResponse(api.openShift(ShiftOpenRequest(10.0)))
        assertEquals(ErrorKind.CONFLICT, twice.kind)
        assertEquals("shift_already_open", twice.code)
        assertFalse(twice.retryable)

        // A wrong PIN gives VALIDATION with the back end's message, while the roster's PIN
        // unlocks.
        val pin = ApiErrorMapper.fromResponse(api.unlockTerminal(UnlockTerminalRequest("0000")))
        assertEquals(ErrorKind.VALIDATION, pin.kind)
        assertEquals("Wrong PIN", pin.message)
        assertTrue(api.unlockTerminal(UnlockTerminalRequest("2468")).isSuccessful)
    }

    @Test
    fun aBoundTerminalsRequestsCarryTheDeviceSignatureTheBackEndChecks() = runBlocking {
        signIn()
        val terminal = api.getDeviceOptions().body()!!.terminals.first().terminalUuid
        val bound = api.selectDevice(DeviceSelectRequest(terminal, session.getOrCreateDeviceUuid(), publicKeyPem = identity.getPublicKeyPem()))
        assertTrue(bound.isSuccessful)
        // The session holds the bound terminal before the next signed call.
        session.setTerminalUuid(terminal)
        assertTrue(api.getBootstrap().isSuccessful)

        // A key the terminal was not bound with signs: the back end refuses the proof.
        identity.deleteKey()
        identity.generateKey()
        // After the key is replaced, requests are signed with a key the terminal was not bound
        // with, and this maps to DEVICE_PROOF.
        val refused = ApiErrorMapper.fromResponse(api.getBootstrap())
        assertEquals(ErrorKind.DEVICE_PROOF, refused.kind)
        assertEquals("device_signature_invalid", refused.code)
    }
}
