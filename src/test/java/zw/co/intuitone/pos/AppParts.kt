/*
 * Builds the session store, device identity, server clock, Json, Room database and Retrofit PosApi
 * the same way SwitchingProvider binds them. The database and API are lazy, so the database file
 * is not opened and no HTTP client is built until they are first read. The API shares this
 * object's session, identity and clock through its signing interceptor.
 */
package zw.co.intuitone.pos

import android.content.Context
import androidx.room.Room
import app.crypto.DeviceIdentity
import app.db.migration.Migrations
import app.network.DeviceSigningInterceptor
import clock.ServerClock
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.b_2
import lambdas.JsonBuilderLambda
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import remote.api.PosApi
import retrofit2.Retrofit
import retrofit2.converter.kotlinx.serialization.asConverterFactory
import zw.co.intuitone.pos.core.session.SessionStore
import zw.co.intuitone.pos.data.local.PosDatabase
import java.util.concurrent.TimeUnit

/** The parts SwitchingProvider binds (cases 1, 5 and 8 to 13), built the same way for the tests. */
class AppParts(val context: Context) {
    val session = SessionStore(context)
    val identity = DeviceIdentity()
    val clock = ServerClock()
    val json: Json = b_2.a(JsonBuilderLambda(16))

    /**
     * Opens pos_store.db with migrations chained one version apart from 5 up to 23, so a stored
     * database from version 5 onward upgrades step by step.
     */
    val database: PosDatabase by lazy {
        Room.databaseBuilder(context, PosDatabase::class.java, "pos_store.db").addMigrations(Migrations.migration5to6,
            Migrations.migration6to7, Migrations.migration7to8, Migrations.migration8to9,
            Migrations.migration9to10, Migrations.migration10to11, Migrations.migration11to12,
            Migrations.migration12to13, Migrations.migration13to14, Migrations.migration14to15,
            Migrations.migration15to16, Migrations.migration16to17, Migrations.migration17to18,
            Migrations.migration18to19, Migrations.migration19to20, Migrations.migration20to21,
            Migrations.migration21to22, Migrations.migration22to23).build()
    }

    val api: PosApi by lazy {
        // Connect has 15 s, read 30 s and the whole call 45 s; failed connections are retried, and
        // every request passes through the signing interceptor.
        val client = OkHttpClient.Builder().connectTimeout(15, TimeUnit.SECONDS).readTimeout(30, TimeUnit.SECONDS)
            .callTimeout(45, TimeUnit.SECONDS).retryOnConnectionFailure(true)
            .addInterceptor(DeviceSigningInterceptor(session, identity, clock)).build()
        // Bodies are converted with the json above as application/json.
        Retrofit.Builder().baseUrl(BuildConfig.BASE_URL).client(client)
            .addConverterFactory(json.asConverterFactory("application/json".toMediaType())).build()
            .create(PosApi::class.java)
    }
}
