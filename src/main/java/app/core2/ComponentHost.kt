/*
 * Implements several platform-facing interfaces by forwarding each call to an Android or JCA API
 * or to a helper, so callers depend only on those interfaces. The kind passed to the primary
 * constructor chooses what createComponents builds; the secondary constructors fix it at 11 or 18.
 * The only shared state touched is FirelogHolder.registry, which is created lazily under a lock on
 * the FirelogHolder class. The companion adds hex decoding and UTF-8 encoding into ByteData.
 */
package app.core2

import android.content.Context
import android.media.CamcorderProfile
import android.util.Log
import android.view.GestureDetector
import android.view.ViewConfiguration
import helpers.FiscalRetryManager
import helpers.ServiceConfig
import java.nio.ByteOrder
import java.security.Provider
import javax.crypto.Mac
import callbacks.CallbackDispatcher
import caches.ColorDefaults
import caches.InventoryCache
import caches.ReceiptViewModel
import modules.ModifierEntry
import modules.ModuleInstaller
import components.InventoryLine
import components.MacSource
import cart.CartLine
import profiles.ProfileSource
import resources.ResourceSource
import gestures.GestureCallbacks
import input.GestureAdapter
import categories.CategoryManagerViewModel
import firelog.ComponentRegistry
import firelog.ComposerHost
import firelog.FirelogComponent
import firelog.FirelogHolder
import buffers.ByteReader
import buffers.CategoryCache
import buffers.PreviewColors
import bytestring.ByteData
import hex.HexCodec
import results.ComponentResult

class ComponentHost(val kind: Int): MacSource, ProfileSource, CartLine
    , ResourceSource, CallbackDispatcher, ModuleInstaller, CategoryManagerViewModel, PreviewColors {

    // A null provider uses the JCA lookup across all registered providers; otherwise only the
    // given provider is asked, and either path throws NoSuchAlgorithmException if the algorithm is
    // unavailable.
    override fun getMacInstance(algorithm: String, provider: Provider?): Any {
        if (provider ==null){
            return Mac.getInstance(algorithm)
        }else{
            return  Mac.getInstance(algorithm, provider)
        }
    }

    // Callers can check hasCamcorderProfile with the same camera id and quality before asking for
    // the profile.
    override fun getCamcorderProfile(cameraId: Int, quality: Int): CamcorderProfile? {
        return CamcorderProfile.get(cameraId, quality)
    }

    override fun getResourceId(context: Context, name: String): Int {
        return ModifierEntry.lookupResourceId(context, name)
    }

    override fun hasCamcorderProfile(cameraId: Int, quality: Int): Boolean {
        return CamcorderProfile.hasProfile(cameraId, quality)
    }

    // The caller's byte order is handed to CategoryCache, which serves as the ByteReader over
    // these bytes.
    override fun createBufferReader(bytes: ByteArray, order: ByteOrder): ByteReader {
        return CategoryCache(bytes, order)
    }

    override fun getResourceIdChecked(
        context: Context,
        name: String,
        checked: Boolean
    ): Int {
        return ModifierEntry.lookupResourceIdChecked(context, name, checked)
    }

    // Kind 1 yields a FiscalRetryManager; every other kind looks up ServiceConfig, registers a
    // Firelog component, and returns a fresh ComponentResult.
    override fun createComponents(container: InventoryLine): Any {
        return when (kind) {
            1 -> FiscalRetryManager()
            else -> {
                val serviceConfig = container.getService(ServiceConfig::class.java)
                synchronized(FirelogHolder::class.java) {
                    // Bit 1 and bit 2 mark the two required properties as set
                    val setFlags = (1 or 2).toByte()
                    if (setFlags.toInt() == 0b11){
                        val composerHost = ComposerHost()
                        // This lock takes the same monitor as the outer block; JVM monitors are
                        // reentrant, so the thread does not block on itself.
                        synchronized(FirelogHolder::class.java) {
                            // Checking and creating under the lock means concurrent callers share
                            // one registry rather than each making their own.
                            if (FirelogHolder.registry == null) {
                                FirelogHolder.registry = ComponentRegistry(0)
                            }
                            val component = FirelogHolder.registry!!.create(composerHost) as FirelogComponent
                        }
                    }else{
                        // Each clear bit adds its property name, so a flag value of 1 would give
                        // "Missing required properties: firelogEventType".
                        val missingProperties = "Missing required properties:" + run{
                            val builder = StringBuilder()
                            if ((setFlags.toInt() and 1) == 0)  builder.append(" enableFirelog")
                            if ((setFlags.toInt() and 2) == 0)  builder.append(" firelogEventType")
                            builder.toString()
                        }
                        throw IllegalStateException(missingProperties)
                    }
                }

                ComponentResult()
            }
        }
    }

    override fun logInstallFailure(e: Exception) {
        Log.e("OptionalModuleUtils", "Failed to request modules install request", e)
    }

    override fun onScrollLimit(
        eventTime: Int,
        startTime: Int,
        duration: Int,
        isStart: Boolean
    ) {
    }

    override fun onScrollProgress(
        eventTime: Int,
        startTime: Int,
        duration: Int,
        phase: Int
    ) {
    }

    companion object {

        @JvmStatic
        fun decodeHex(hex: String): ByteData {
            // An odd length is rejected by require with IllegalArgumentException before any digit
            // is read.
            require(hex.length % 2 == 0) { "Unexpected hex string: $hex" }

            val result = ByteArray(hex.length / 2)
            for (i in result.indices) {
                // The first character of each pair is the high nibble; for "a3", 10 shl 4 gives
                // 160 and 3 is added.
                val d1 = HexCodec.decodeDigit(hex[i * 2]) shl 4
                val d2 = HexCodec.decodeDigit(hex[i * 2 + 1])
                // The sum ranges from 0 to 255, and toByte wraps the upper half to negatives, so
                // 163 is stored as -93.
                result[i] = (d1 + d2).toByte()
            }
            return ByteData(result)
        }

        @JvmStatic
        fun encodeUtf8(s: String): ByteData {
            val byteString = ByteData(s.toByteArray(Charsets.UTF_8))
            // The source string is kept in utf8 on the ByteData alongside its encoded bytes.
            byteString.utf8 = s
            return byteString
        }
    }

    // This constructor fixes kind at 11 and builds a GestureDetector whose callbacks go through a
    // GestureAdapter over this host.
    constructor(context: Context, listener: GestureCallbacks): this(kind = 11) {
        ViewConfiguration.get(context).scaledTouchSlop
        GestureDetector(context, GestureAdapter(this))
    }
    // This constructor fixes kind at 18.
    constructor(): this(kind = 18) {
        InventoryCache(16)
        ReceiptViewModel.defaultWords
        ColorDefaults()
    }
}
