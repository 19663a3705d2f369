/*
 * Wraps one delegate object behind a numeric kind tag so that a single class can serve many
 * unrelated interfaces. Each secondary constructor fixes the kind and builds or stores the
 * delegate, and each method casts delegate to the type its kind expects. Calling a method on a
 * wrapper of another kind therefore fails with ClassCastException instead of being routed. Only b,
 * m and toString switch on kind themselves. Three members work with Coil's memory cache:
 * buildMemoryCacheKey makes the key, findMemoryCacheValue looks it up and checks the size, and
 * createResult turns a hit into a SuccessResult.
 */
package app.wrapper

import app.pos.remotecalls.z_2

import a9.d_2
import a9.e_2
import a9.k_2

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.os.Build
import android.os.Parcel
import android.os.SystemClock
import android.view.MenuItem
import android.view.View
import android.view.autofill.AutofillManager

import androidx.room.e1_2

import b2.m_2

import b7.f_2

import c0.n_2

import app.cache.h

import d4.o_2

import app.pos.action.l_2

import app.ui.content.m0_2

import g2.r_2

import g3.h2_2
import g3.l0_2

import h6.c_2

import app.cache2.g_2

import i4.j_2

import j7.i_2
import coil3.request.SuccessResult

import java.util.ArrayList
import java.util.Arrays
import java.util.LinkedHashMap
import java.util.concurrent.CountDownLatch

import k.c0_2
import k.f1_2

import kotlin.math.abs

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

import r0.d0_2
import r0.v

import tb.b1_2
import tb.o0_2

import app.state.b2_2
import app.state.q_2

import app.ui2.a1_2
import app.ui2.d1_2

import app.ui3.w_2
import androidx.compose.ui.unit.Density

/**
 * kind is fixed at construction, but delegate is mutable, and applyDelta replaces it.
 */
class TaggedWrapper(
    @JvmField val kind: Int,
    @JvmField var delegate: Any?,
) : e_2, d_2, a9.b_2, j_2, c0.a_2, g_2, f1_2 {

    constructor(owner: ja.d_2, first: Int, second: Int) : this(28, owner)

    constructor(imageLoader: z6.g_2, ignored: l1.n_2) : this(22, imageLoader)

    /**
     * The marker byte only tells this overload apart from the primary constructor. Kinds not
     * listed in the when leave delegate null, and kind 18 sets null explicitly.
     */
    constructor(marker: Byte, kind: Int) : this(kind, null) {
        when (kind) {
            1 -> delegate = v(null)
            // Kind 2 nests a kind-5 wrapper, so its delegate chain ends in a k_2. clearResult
            // relies on exactly this shape.
            2 -> delegate = TaggedWrapper(0.toByte(), 5)
            4 -> delegate = CountDownLatch(1)
            5 -> delegate = k_2()
            17 -> {
                val converter = b2_2.a
                val initialValue = 0.0f
                // Kind 17 starts the state at 0.0f with both long fields at Long.MIN_VALUE and the
                // flag false. applyDelta later reads and replaces this u0.l_2.
                delegate = u0.l_2(
                    converter,
                    initialValue,
                    converter.a.invoke(initialValue) as q_2,
                    Long.MIN_VALUE,
                    Long.MIN_VALUE,
                    false,
                )
            }
            18 -> delegate = null
            20 -> delegate = h2_2(g3.p_2.a)
            24 -> delegate = mc.l_2(lc.d_2.i)
        }
    }

    constructor(source: c0_2) : this(15, e5.g_2(source))

    constructor(menu: k.m_2) : this(14, t6.s_2(menu))

    /**
     * A null array gives an empty list created with 16 as its argument. Otherwise the values are
     * copied first, so later changes to the caller's array do not reach the list.
     */
    constructor(values: LongArray?) : this(19, null) {
        val list: r0.q_2
        if (values != null) {
            val elements = Arrays.copyOf(values, values.size)
            list = d0_2(elements.size)
            // Inserts the given values at the end of the new list.
            val index = list.b
            // index is read from the list's own size, so these bounds checks pass for a list that
            // is correctly formed.
            if (index < 0) {
                s0.a_2.d("")
                throw NullPointerException()
            }
            val size = list.b
            if (index > size) {
                s0.a_2.d("")
                throw NullPointerException()
            }
            if (elements.size != 0) {
                val required = size + elements.size
                val storage = list.a
                if (storage.size < required) {
                    // Growth takes the larger of the required length and 1.5 times the current
                    // length. For example, storage of 4 holding 4 values that receives 3 more
                    // needs 7, while 4*3/2 is 6, so it grows to 7.
                    list.a = Arrays.copyOf(storage, Math.max(required, storage.size * 3 / 2))
                }
                val content = list.a
                val currentSize = list.b
                if (index != currentSize) {
                    content.copyInto(content, elements.size + index, index, currentSize)
                }
                // The size counter is raised only after the copy, so b never counts slots that
                // have not been filled.
                elements.copyInto(content, index, 0, elements.size)
                list.b += elements.size
            }
        } else {
            list = d0_2(16)
        }
        delegate = list
    }

    /**
     * Kind 7 holds one version counter per table, all starting at zero, for incrementCounters.
     */
    constructor(tableCount: Int) : this(7, o0_2.c(IntArray(tableCount)))

    /**
     * Only valid on a kind-2 wrapper, whose nested kind-5 delegate holds the k_2.
     */
    fun clearResult() {
        ((delegate as TaggedWrapper).delegate as k_2).j(null)
    }

    /**
     * The lookup runs while holding the lock on cache, with diskCache.a(true) always called before
     * x. A null snapshot gives null, and a non-null one is wrapped in h.
     */
    fun fetchEntry(): h? {
        val diskCache = delegate as c7.a_2
        val cache = diskCache.d as c7.f_2
        val snapshot = synchronized(cache) {
            diskCache.a(true)
            cache.x((diskCache.b as c7.b_2).a)
        }
        return snapshot?.let { h(it) }
    }

    override fun a() {
        (delegate as CountDownLatch).countDown()
    }

    override fun apply(t: Any?): c9.a_2 {
        return c0.j_2.c((delegate as n.a_2).apply_2(t))
    }

    /**
     * Kind 3 reaches through a nested wrapper to an a9.g_2. Every other kind counts down a latch,
     * like a() and i().
     */
    override fun b(t: Any?) {
        when (kind) {
            3 -> ((delegate as TaggedWrapper).delegate as a9.g_2).a.i()
            else -> (delegate as CountDownLatch).countDown()
        }
    }

    override fun c(key: h7.a_2): h7.b_2? = null

    /**
     * Removes only the runnable that f posted with this same token, leaving other pending messages
     * in place.
     */
    override fun d(token: j.i_2, callback: MenuItem) {
        (delegate as j.f_2).O.removeCallbacksAndMessages(token)
    }

    /**
     * An unattached node is reported through d3.a_2.b, but the add still runs afterwards.
     */
    fun addNode(key: l0_2) {
        if (!key.H()) {
            d3.a_2.b("DepthSortedSet.add called on an unattached node")
        }
        (delegate as h2_2).add(key)
    }

    /**
     * Clears every pending callback, then finds the first item whose b is t. If found, it
     * schedules j.d_2 200 ms from now with the following item, or null when t belongs to the last
     * item. Nothing is posted when t is absent.
     */
    override fun f(t: j.i_2, listener: j.j_2) {
        val f = this.delegate as j.f_2
        val handler = f.O
        handler.removeCallbacksAndMessages(null)
        val items = f.Q
        val itemCount = items.size
        var index = -1
        var i = 0
        while (true) {
            if (i >= itemCount) break
            if (t === (items[i] as j.e_2).b) {
                index = i
                break
            }
            i++
        }
        if (index != -1) {
            val nextMenu = if (index + 1 < items.size) {
                items[index + 1] as j.e_2
            } else {
                null
            }
            // Posting with t as the token is what lets d cancel this runnable later.
            handler.postAtTime(j.d_2(this, nextMenu, listener, t), t, SystemClock.uptimeMillis() + 200L)
        }
    }

    override fun g(t: Int) {
        // No-op.
    }

    override fun h(key: h7.a_2, value: Bitmap, v: Map<*, *>) {
        (delegate as m_2).h(key, value, v, w_2.a(value))
    }

    override fun i(t: Exception?) {
        (delegate as CountDownLatch).countDown()
    }

    /**
     * The Nothing return type means callers never see a normal return. Once collect completes,
     * c_2(0) is thrown.
     */
    suspend fun collectInto(collector: e1_2): Nothing {
        (delegate as b1_2).collect(collector)
        throw c_2(0)
    }

    /**
     * Same attachment check as addNode. Returns what the h2_2 removal reports.
     */
    fun removeNode(key: l0_2): Boolean {
        if (!key.H()) {
            d3.a_2.b("DepthSortedSet.remove called on an unattached node")
        }
        return (delegate as h2_2).remove(key)
    }

    /**
     * Both branches assert that the result slot is still null before writing t, so a second call
     * trips the check in d1_2.j. Kind 8 writes to a chain, and any other kind to a future.
     */
    override fun m(t: i4.i_2?): String {
        when (kind) {
            8 -> {
                val chain = delegate as c0.d_2
                d1_2.j(
                    "The result can only set once!",
                    chain.K == null,
                )
                chain.K = t
                return "FutureChain[$chain]"
            }

            else -> {
                val future = delegate as n_2
                d1_2.j(
                    "The result can only set once!",
                    future.O == null,
                )
                future.O = t
                return "ListFuture[$this]"
            }
        }
    }

    fun writeByte(value: Byte) {
        (delegate as Parcel).writeByte(value)
    }

    fun writeFloat(value: Float) {
        (delegate as Parcel).writeFloat(value)
    }

    /**
     * The type is mapped to a byte: 0, 1 or 2 for the three recognised constants, and 0 for
     * anything else. The float value is written only when the type is not 0L, so a reader must
     * check the type byte before reading a float.
     */
    fun writeTextUnit(value: Long) {
        val type = o_2.b(value)
        val typeInt = if (d4.p_2.a(type, 0L)) {
            0
        } else if (d4.p_2.a(type, 4294967296L)) {
            1
        } else if (d4.p_2.a(type, 8589934592L)) {
            2
        } else {
            0
        }

        writeByte(typeInt.toByte())
        if (!d4.p_2.a(o_2.b(value), 0L)) {
            writeFloat(o_2.c(value))
        }
    }

    fun findMemoryCacheValue(
        request: i_2,
        cacheKey: h7.a_2,
        size: k7.g_2,
        scale: k7.f_2,
    ): h7.b_2? {
        // When this request flag is off, neither cache is consulted.
        if (!request.n.J) {
            return null
        }

        val cache = (delegate as z6.g_2).c.value as h7.c_2?
        var match: h7.b_2? = null
        if (cache != null) {
            // The strong cache is tried first. The weak cache is only searched on a miss.
            match = cache.a.c(cacheKey)
            if (match == null) {
                val weakCache = cache.b
                synchronized(weakCache) {
                    val entries = (weakCache.c as LinkedHashMap<Any?, Any?>)[cacheKey] as ArrayList<*>?
                    if (entries != null) {
                        val entryCount = entries.size
                        // The first entry whose bitmap has not been cleared wins, together with
                        // its extras in entry.c.
                        for (i in 0 until entryCount) {
                            val entry = entries[i] as h7.f_2
                            val bitmap = entry.b.get() as Bitmap?
                            val candidate = if (bitmap != null) {
                                h7.b_2(bitmap, entry.c)
                            } else {
                                null
                            }
                            if (candidate != null) {
                                match = candidate
                                break
                            }
                        }
                        // The post-increment compares the old count. With a count of 10,
                        // weakCache.b() runs and the counter moves to 11. The counter only
                        // advances when the key has an entry list.
                        if (weakCache.b++ >= 10) {
                            weakCache.b()
                        }
                    }
                }
            }
        }

        val cachedValue = match ?: return null
        val cachedBitmap = cachedValue.a

        // Ensure the size of the cached bitmap is valid for the request.
        val config = cachedBitmap.config
        // A bitmap whose config is null counts as ARGB_8888. A HARDWARE bitmap is rejected unless
        // request.k allows it.
        val isValid = if ((config ?: Bitmap.Config.ARGB_8888) == Bitmap.Config.HARDWARE && !request.k) {
            false
        } else {
            val isSampled = cachedValue.b["coil#is_sampled"] as? Boolean ?: false
            // For this size value, any unsampled bitmap fits, and a sampled one never does.
            if (size == k7.g_2.c) {
                !isSampled
            } else {
                val transformationSize = cacheKey.K["coil#transformation_size"] as String?
                if (transformationSize != null) {
                    transformationSize == size.toString()
                } else {
                    val width = cachedBitmap.width
                    val height = cachedBitmap.height
                    val dstWidthDimension = size.a
                    // A dimension that is not a k7.a_2 becomes Int.MAX_VALUE, which the exact
                    // check below treats as matching any size.
                    val dstWidth = if (dstWidthDimension is k7.a_2) dstWidthDimension.a else Int.MAX_VALUE
                    val dstHeightDimension = size.b
                    val dstHeight = if (dstHeightDimension is k7.a_2) dstHeightDimension.a else Int.MAX_VALUE
                    val multiplier = a1_2.a(
                        width,
                        height,
                        dstWidth,
                        dstHeight,
                        scale,
                    )
                    val allowInexactSize = n7.e_2.a(request)
                    val matchesSize = if (allowInexactSize) {
                        // The multiplier is capped at 1.0 so only downscaling counts. For example,
                        // a 200-pixel-wide bitmap with multiplier 0.5 and target 100 gives |100 -
                        // 100| = 0, which matches. A match on either axis is enough.
                        val downsampleMultiplier = if (multiplier > 1.0) 1.0 else multiplier
                        abs(dstWidth - width * downsampleMultiplier) <= 1.0 ||
                            abs(dstHeight - downsampleMultiplier * height) <= 1.0
                    } else {
                        (dstWidth == Int.MIN_VALUE || dstWidth == Int.MAX_VALUE || abs(dstWidth - width) <= 1) &&
                            (dstHeight == Int.MIN_VALUE || dstHeight == Int.MAX_VALUE || abs(dstHeight - height) <= 1)
                    }
                    // Without a size match, the entry is still accepted when the multiplier is 1.0
                    // or inexact sizes are allowed. The exception is a sampled bitmap that would
                    // have to be scaled up.
                    matchesSize ||
                        ((multiplier == 1.0 || allowInexactSize) && (!(multiplier > 1.0) || !isSampled))
                }
            }
        }
        return if (isValid) cachedValue else null
    }

    /**
     * Builds a new array with 1 added at each index in tableIds and offers it through versions.a.
     * When that returns false, it rereads versions.value and starts over. For example, [0,3,5]
     * with ids {0,2} becomes [1,3,6]. Ids outside the array are ignored, and an empty set returns
     * without touching versions.
     */
    fun incrementCounters(tableIds: Set<Int>) {
        if (!tableIds.isEmpty()) {
            val versions = delegate as b1_2
            while (true) {
                val cur = versions.value as IntArray
                var i = cur.size
                val newVal = IntArray(i)
                var i2 = 0
                while (i2 < i) {
                    val a = tableIds.contains(i2)
                    val b = cur[i2]
                    newVal[i2] = if (a) b + 1 else b
                    i2++
                }
                if (versions.a(cur, newVal)) {
                    break
                }
            }
        }
    }

    /**
     * Keyers are tried in order. The first one whose registered class accepts data's class and
     * that returns a non-null string supplies the base. If none does, there is no key, and the
     * result is null.
     */
    fun buildMemoryCacheKey(
        request: i_2,
        data: Any,
        options: j7.m_2,
        eventListener: z6.c_2,
    ): h7.a_2? {
        val transformations = request.f
        val keyers = (delegate as z6.g_2).h.c
        val keyerCount = keyers.size
        var i = 0
        var base: String? = null
        while (true) {
            if (i >= keyerCount) {
                base = null
                break
            }
            val pair = keyers[i] as Pair<*, *>
            val keyer = pair.first as f7.b_2<Any>?
            if ((pair.second as Class<*>).isAssignableFrom(data.javaClass)) {
                base = keyer!!.a(data, options)
                if (base != null) {
                    break
                }
            }
            i++
        }
        if (base == null) {
            return null
        }

        val parameters = request.x.J
        val emptyExtras = kotlin.collections.s_2.J
        val parameterKeys: Map<String, String>
        if (parameters.isEmpty()) {
            kotlin.collections.x_2.y()
            parameterKeys = emptyExtras as Map<String, String>
        } else {
            parameterKeys = LinkedHashMap()
            val iterator = parameters.entries.iterator()
            if (iterator.hasNext()) {
                // Any parameter entry makes the cast fail.
                iterator.next().value!!
                throw ClassCastException()
            }
        }
        // With no transformations and no parameters, the key carries the shared empty extras
        // instead of a new map.
        if (transformations.isEmpty() && parameterKeys.isEmpty()) {
            kotlin.collections.x_2.y()
            return h7.a_2(base, emptyExtras as Map<String, String>)
        }
        val extras = kotlin.collections.x_2.I(parameterKeys)
        if (!transformations.isEmpty()) {
            if (transformations.size > 0) {
                // Any transformation makes the cast fail.
                transformations[0]!!
                throw ClassCastException()
            }
            // The recorded size is what findMemoryCacheValue later compares against the requested
            // size.
            extras.put("coil#transformation_size", options.d.toString())
        }
        return h7.a_2(base, extras)
    }

    /**
     * Only kind 20 prints its h2_2. Every other kind uses Object's default text.
     */
    override fun toString(): String {
        if (kind != 20) {
            return super.toString()
        }
        return (delegate as h2_2).toString()
    }

    /**
     * AutofillManager.notifyViewVisibilityChanged(View, int, boolean) exists only from API 27, so
     * on older releases this does nothing.
     */
    fun notifyViewVisibility(view: View?, id: Int, isVisible: Boolean) {
        if (Build.VERSION.SDK_INT >= 27) {
            (delegate as AutofillManager).notifyViewVisibilityChanged(view, id, isVisible)
        }
    }

    /**
     * Produces one change per pointer in the event, pairing current values with what was stored
     * for the same id on the previous call. delegate holds that per-id memory between calls.
     */
    fun mergeItemStates(event: l1.n_2, positionCalculator: h3.y_2): a3.j_2 {
        val previousStates = delegate as v
        val changes = v((event.J as List<*>).size)
        val pointers = event.J as List<*>
        val pointerCount = pointers.size
        for (i in 0 until pointerCount) {
            val item = pointers[i] as z_2
            val id = item.a
            val index = s0.a_2.b(
                previousStates.K,
                previousStates.M,
                id,
            )
            var stored: Any? = null
            if (index >= 0) {
                stored = previousStates.L[index]
                // A slot holding the r0.w_2.a marker is treated the same as a missing id.
                if (stored === r0.w_2.a) {
                    stored = null
                }
            }
            val state = stored as a3.y_2?
            val previousTime: Long
            val previousPosition: Long
            val previousDown: Boolean
            // A pointer with no stored state reports its own current time and position as the
            // previous ones, with previousDown false.
            if (state == null) {
                previousTime = item.b
                previousPosition = item.d
                previousDown = false
            } else {
                previousTime = state.a
                previousDown = state.c
                previousPosition = positionCalculator.G(state.b)
            }

            changes.b(
                item.a,
                a3.x_2(
                    item.a,
                    item.b,
                    item.d,
                    item.e,
                    item.f,
                    previousTime,
                    previousPosition,
                    previousDown,
                    item.g,
                    item.i,
                    item.j,
                    item.k,
                ),
            )

            val down = item.e
            // Only pointers that are still down are remembered. Releasing a pointer deletes its
            // entry, so if it comes back it is treated as new.
            if (down) {
                previousStates.b(
                    id,
                    a3.y_2(
                        item.b,
                        item.c,
                        down,
                    ),
                )
            } else {
                previousStates.c(id)
            }
        }
        return a3.j_2(
            changes,
            event,
        )
    }

    /**
     * The cast only asserts the delegate's type, so the wrong kind throws before the k_2 is
     * created.
     */
    fun wrapList(value: Any?): k_2 {
        delegate as ja.d_2
        val list = value as List<*>?
        val task = k_2()
        task.h(list)
        return task
    }

    /**
     * Deltas at or below the threshold from density.A are ignored. The try/finally makes sure
     * r_2.f restores the previous snapshot state even if a cast or launch throws.
     */
    fun applyDelta(delta: Float, density: Density, scope: CoroutineScope) {
        if (delta <= density.A(m0_2.a)) {
            return
        }
        val snapshot = r_2.c()
        val readObserver = snapshot?.e()
        val previous = r_2.d(snapshot)
        try {
            val current = ((delegate as u0.l_2).K.value as Number).toFloat()
            val state = delegate as u0.l_2
            // When state.O is set, the state moves from current minus delta (for example, 10 with
            // delta 4 gives 6) and launches with flag 0. Otherwise it starts a fresh state at
            // -delta and launches with flag 1.
            if (state.O) {
                delegate = u0.e_2.f(state, current - delta, 0.0f, 30)
                scope.launch(block = f1.l0_2(this, null, 0) as suspend CoroutineScope.() -> Unit)
            } else {
                delegate = u0.l_2(b2_2.a, -delta, null, 60)
                scope.launch(block = f1.l0_2(this, null, 1) as suspend CoroutineScope.() -> Unit)
            }
        } finally {
            r_2.f(snapshot, previous, readObserver)
        }
    }

    companion object {
        @JvmStatic
        fun createResult(chain: l_2?, request: i_2, key: h7.a_2, value: h7.b_2): SuccessResult {
            val bitmap = value.a
            val resources = request.a.resources
            val drawable = BitmapDrawable(resources, bitmap)
            val dataSource = f_2.MEMORY_CACHE
            val extras = value.b
            val diskCacheKey = extras["coil#disk_cache_key"] as? String
            val isSampled = extras["coil#is_sampled"] as? Boolean ?: false
            n7.f_2.a
            val chainFlag = chain != null && chain.K
            return SuccessResult(drawable, request, dataSource, key, diskCacheKey, isSampled, chainFlag)
        }
    }
}
