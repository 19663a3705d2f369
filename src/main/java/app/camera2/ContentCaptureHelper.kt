/*
 * Multiplexes several unrelated roles behind one class. The integer javaClass picks a role, and
 * the two untyped slots context and sessionFactory hold that role's state, which each method casts
 * back to the type it expects. Each constructor sets a tag and fills both slots, so a method works
 * only on an instance built for its role; on any other role its casts throw ClassCastException.
 * The roles include a Room-backed preference store, a use-case attach map keyed by string, a
 * reader of Camera2 capture-result metadata, surface-request callbacks, a span collector, a cached
 * serializer lookup, a lock-guarded work-spec store and paired node sets. Only onResult, onFailure
 * and toString branch on javaClass themselves.
 */
package app.camera2

import android.hardware.camera2.CaptureResult
import android.os.Build
import android.text.Spannable
import android.text.SpannableString
import android.util.SparseIntArray
import android.view.Surface
import android.view.View
import android.view.WindowInsetsAnimation
import android.view.autofill.AutofillId
import android.view.contentcapture.ContentCaptureSession
import androidx.lifecycle.d0_2
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.work.impl.WorkDatabase
import async.ResultCallback
import availability.AvailabilityChecker
import callbacks.ValueConsumer
import camera.AutoExposureState
import camera.AutoFocusState
import camera.AutoWhiteBalanceState
import camera.CameraHandle
import camera.CaptureResultInfo
import camera.CaptureTags
import camera.SessionConfigBuilder
import camera.SessionSetup
import camera.StreamSetup
import camera.UseCaseAttachInfo
import camera.UseCaseSetup
import capture.CameraStateValue
import capture.RequestCancelledException
import capture.SurfaceResult
import com.google.android.gms.common.api.Status
import common.Checks
import common.DbQueries
import common.DebugLog
import common.TargetNames
import contentcapture.AutofillIds
import emoji.DatabaseSession
import emoji.ReceiptUiState
import emoji.SpanMarker
import emoji.SpanProcessCallback
import errors.StatusException
import graphics.InsetsValue
import listeners.StatusListener
import nodes.ComboComponentCache
import nodes.GatewayPrompt
import processing.OutConfig
import processing.OutputConsumer
import processing.ProcessorOutput
import serializers.CallbackDispatcher
import serializers.CategoryCache
import serializers.ClassEntries
import serializers.EntryLambda
import serializers.ItemListState
import tracking.TrackedNodeSet
import work.WorkToken
import workstore.JsonObjectBuilder
import java.util.Collections
import java.util.WeakHashMap
import java.util.concurrent.CancellationException
import kotlin.reflect.KClass
import kotlin.reflect.KType
import kotlinx.serialization.KSerializer

// javaClass selects the role this instance plays; context and sessionFactory hold the state of that role.
class ContentCaptureHelper(
    @JvmField val javaClass: Int,
    @JvmField var context: Any?,
    @JvmField var sessionFactory: Any?
) : SpanProcessCallback, EntryLambda, ResultCallback, CaptureResultInfo {

    /**
     * The flag is not used and both slots start null; attachSpan and getSpannableBuilder accept a
     * null context.
     */
    constructor(javaClass: Int, flag: Boolean) : this(javaClass, null, null)

    /**
     * Tag 0 puts the Room database in context and, in sessionFactory, an insert adapter built over
     * that same database; getLongPreference and insertPreference use this pair.
     */
    constructor(database: WorkDatabase) : this(0, database, PreferenceInsertAdapter(database))

    /**
     * Tag 10 keeps the camera handle in context and, in sessionFactory, a d0_2 instance that
     * receives CameraStateValue(5, null) through i before it is stored.
     */
    constructor(camera: CameraHandle) : this(
        10,
        camera,
        d0_2<CameraStateValue>().apply { i(CameraStateValue(5, null)) }
    )

    /**
     * Tag 16 keeps the camera id, which only collectActiveUseCases reads for its log line, and an
     * insertion-ordered map from name to attach info, so every use-case query iterates in
     * registration order.
     */
    constructor(cameraId: String) : this(16, cameraId, LinkedHashMap<String, UseCaseAttachInfo>())

    /**
     * Tag 8 keeps the work-spec store in context and a fresh private object in sessionFactory;
     * that object serves only as the monitor for hasId and the getWorkSpec methods.
     */
    constructor(delegate: JsonObjectBuilder) : this(8, delegate, Any())

    /**
     * Fills the slots by tag: 5 gives the two maps read by notifyListeners, 6 a SparseIntArray
     * plus the AvailabilityChecker instance, 11 two insertion-ordered maps, and any other tag two
     * TrackedNodeSet instances used by hasPending and updateSets.
     */
    constructor(javaClass: Int) : this(javaClass, null, null) {
        when (javaClass) {
            5 -> {
                // Weak keys let entries drop out once nothing else refers to them. The
                // synchronized wrapper guards only single calls, so notifyListeners also takes the
                // map's lock while it copies.
                context = Collections.synchronizedMap(WeakHashMap<Any?, Boolean>())
                sessionFactory = Collections.synchronizedMap(WeakHashMap<StatusListener, Boolean>())
            }
            6 -> {
                val checker = AvailabilityChecker.instance
                context = SparseIntArray()
                sessionFactory = checker
            }
            11 -> {
                context = LinkedHashMap<Any?, Any?>()
                sessionFactory = LinkedHashMap<Any?, Any?>()
            }
            else -> {
                context = TrackedNodeSet(0.toByte(), 20)
                sessionFactory = TrackedNodeSet(0.toByte(), 20)
            }
        }
    }

    /**
     * Tag 2 keeps the serializer factory in context and a per-class cache in sessionFactory, both
     * read by getSerializer.
     */
    constructor(compute: (KClass<Any>, List<KType>) -> KSerializer<Any?>?) : this(2, compute, ClassEntries())

    /**
     * The arguments are stored in swapped order, so context holds the out config and
     * sessionFactory the holder; onResult and onFailure depend on this layout.
     */
    constructor(holder: ProcessorNodeHolder, config: OutConfig) : this(4, config, holder)

    /**
     * Tag 12 keeps the lower and upper insets of the animation bounds, which toString prints.
     */
    constructor(bounds: WindowInsetsAnimation.Bounds) : this(
        12,
        InsetsValue.of(bounds.lowerBound),
        InsetsValue.of(bounds.upperBound)
    )

    /**
     * Locking on sessionFactory keeps this check in step with the getWorkSpec methods; if
     * sessionFactory is null, the !! throws before any lookup.
     */
    fun hasId(id: WorkId): Boolean {
        synchronized(sessionFactory!!) {
            val delegate = context as JsonObjectBuilder
            return delegate.entries.containsKey(id)
        }
    }

    /**
     * Content-capture autofill ids need API 29 or later; on older devices this returns null
     * without touching the session.
     */
    fun createAutofillId(l: Long): AutofillId? {
        return if (Build.VERSION.SDK_INT >= 29) AutofillIds.create(
            context as ContentCaptureSession,
            (sessionFactory as View).autofillId,
            l
        ) else null
    }

    override fun getSettings(): CaptureTags {
        return context as CaptureTags
    }

    override fun getTimestamp(): Long {
        // Returns -1 when the result carries no sensor timestamp, so negative values mean the
        // timestamp is missing.
        return (sessionFactory as CaptureResult).get(CaptureResult.SENSOR_TIMESTAMP) ?: -1L
    }

    /**
     * Tag 4 forwards the processor output to the holder's consumer. Every other tag reports
     * success by passing SurfaceResult code 0 with the stored surface to the consumer in context.
     */
    override fun onResult(result: Any?) {
        when (javaClass) {
            4 -> {
                val output = result as ProcessorOutput
                ((sessionFactory as ProcessorNodeHolder).outputConsumer as OutputConsumer).onOutput(output)
            }
            else -> {
                val consumer = context as ValueConsumer<SurfaceResult>
                val surface = sessionFactory as Surface
                consumer.accept(SurfaceResult(0, surface))
            }
        }
    }

    override fun onFailure(error: Throwable) {
        when (javaClass) {
            4 -> {
                val targets = (context as OutConfig).targets
                // Only target value 2 combined with a cancellation is logged at debug level,
                // matching the VideoCapture message. Every other combination is logged as an error
                // that names the targets.
                if (targets == 2 && error is CancellationException) {
                    DebugLog.debug("SurfaceProcessorNode", "Downstream VideoCapture failed to provide Surface.")
                } else {
                    DebugLog.error(
                        "SurfaceProcessorNode",
                        "Downstream node failed to provide Surface. Target: ${TargetNames.describe(targets)}",
                        error
                    )
                }
            }
            else -> {
                // Only a RequestCancelledException is expected here. After the check, the failure
                // is reported as SurfaceResult code 1 with the same surface, in contrast to code 0
                // in onResult.
                Checks.check(
                    "Camera surface session should only fail with request cancellation. Instead failed due to:\n$error",
                    error is RequestCancelledException
                )
                val consumer = context as ValueConsumer<SurfaceResult>
                val surface = sessionFactory as Surface
                consumer.accept(SurfaceResult(1, surface))
            }
        }
    }

    override fun getCaptureResult(): CaptureResult {
        return sessionFactory as CaptureResult
    }

    override fun attachSpan(sequence: CharSequence?, start: Int, end: Int, span: DatabaseSession): Boolean {
        // Spans whose flags have bit 4 set are skipped, but the method still returns true, as it
        // does for spans it attaches.
        if (span.flags and 4 > 0) {
            return true
        }
        // The ReceiptUiState is created on the first attached span. It reuses the sequence when it
        // is already Spannable and otherwise wraps it in a SpannableString. Later spans land on
        // the same object, which getSpannableBuilder returns; that result stays null if no span
        // was ever attached.
        if (context as ReceiptUiState? == null) {
            context = ReceiptUiState(if (sequence is Spannable) sequence else SpannableString(sequence))
        }
        val marker = SpanMarker(span)
        (context as ReceiptUiState).setSpan(marker, start, end, 33)
        return true
    }

    /**
     * Results are cached first per class and then per list of type arguments wrapped in
     * CategoryCache. The factory runs only when that list has no entry yet. runCatching stores any
     * exception as a failed Result instead of throwing it, so failures are cached too.
     */
    override fun getSerializer(key: KClass<Any>, types: ArrayList<KType>): Result<KSerializer<Any?>?> {
        val entry: CallbackDispatcher = (sessionFactory as ClassEntries).get(key.java)
        // When the entry's reference yields null, getOrSet supplies a new ItemListState for this
        // class.
        val state = (entry.reference.get() ?: entry.getOrSet { ItemListState() }) as ItemListState
        val keys = types.map { CategoryCache(it) }
        val compute = context as (KClass<Any>, List<KType>) -> KSerializer<Any?>?
        return state.serializers.getOrPut(keys) {
            runCatching { compute(key, types) }
        }
    }

    override fun getAwbState(): AutoWhiteBalanceState {
        // A missing AWB key yields UNKNOWN with no warning; only values outside the known
        // CONTROL_AWB_STATE range are logged.
        val state = (sessionFactory as CaptureResult).get(CaptureResult.CONTROL_AWB_STATE)
            ?: return AutoWhiteBalanceState.UNKNOWN
        return when (state) {
            0 -> AutoWhiteBalanceState.INACTIVE
            1 -> AutoWhiteBalanceState.METERING
            2 -> AutoWhiteBalanceState.CONVERGED
            3 -> AutoWhiteBalanceState.LOCKED
            else -> {
                DebugLog.warn("C2CameraCaptureResult", "Undefined awb state: $state")
                AutoWhiteBalanceState.UNKNOWN
            }
        }
    }

    override fun getAfState(): AutoFocusState {
        val state = (sessionFactory as CaptureResult).get(CaptureResult.CONTROL_AF_STATE)
            ?: return AutoFocusState.UNKNOWN
        return when (state) {
            0 -> AutoFocusState.INACTIVE
            // Camera2 AF states 1 (passive scan) and 3 (active scan) both become SCANNING. For
            // example, a triggered focus sweep reports 3 and reads the same as continuous-focus
            // scanning.
            1, 3 -> AutoFocusState.SCANNING
            2 -> AutoFocusState.PASSIVE_FOCUSED
            4 -> AutoFocusState.LOCKED_FOCUSED
            5 -> AutoFocusState.LOCKED_NOT_FOCUSED
            6 -> AutoFocusState.PASSIVE_NOT_FOCUSED
            else -> {
                DebugLog.warn("C2CameraCaptureResult", "Undefined af state: $state")
                AutoFocusState.UNKNOWN
            }
        }
    }

    override fun getAeState(): AutoExposureState {
        val state = (sessionFactory as CaptureResult).get(CaptureResult.CONTROL_AE_STATE)
            ?: return AutoExposureState.UNKNOWN
        return when (state) {
            0 -> AutoExposureState.INACTIVE
            // AE states 1 (searching) and 5 (precapture) both map to SEARCHING, so a running
            // precapture sequence cannot be told apart from ordinary searching.
            1, 5 -> AutoExposureState.SEARCHING
            2 -> AutoExposureState.CONVERGED
            3 -> AutoExposureState.LOCKED
            4 -> AutoExposureState.FLASH_REQUIRED
            else -> {
                DebugLog.warn("C2CameraCaptureResult", "Undefined ae state: $state")
                AutoExposureState.UNKNOWN
            }
        }
    }

    override fun getSpannableBuilder(): Any? {
        return context as ReceiptUiState?
    }

    /**
     * Reads long_value from the matching Preference row; no row and a SQL NULL both give null. The
     * finally block closes the cursor and calls F on the query, even when the read throws.
     */
    fun getLongPreference(key: String): Long? {
        val acquire = RoomSQLiteQuery.b(1, "SELECT long_value FROM Preference where `key`=?")
        acquire.bindString(1, key)
        val database = context as RoomDatabase
        database.assertNotSuspendingTransaction()
        val cursor = DbQueries.query(database, acquire)
        try {
            return if (cursor.moveToFirst() && !cursor.isNull(0)) cursor.getLong(0) else null
        } finally {
            cursor.close()
            acquire.F()
        }
    }

    /**
     * The adapter insert runs inside a transaction. If insert throws, setTransactionSuccessful is
     * skipped and endTransaction rolls the work back.
     */
    fun insertPreference(preference: CartLine) {
        val database = context as RoomDatabase
        database.assertNotSuspendingTransaction()
        database.beginTransaction()
        try {
            (sessionFactory as PreferenceInsertAdapter).insert(preference)
            database.setTransactionSuccessful()
        } finally {
            database.endTransaction()
        }
    }

    /**
     * An unknown name returns false, the same as a name that is registered but not attached.
     */
    fun isUseCaseActive(s: String): Boolean {
        val useCaseMap = sessionFactory as LinkedHashMap<String, UseCaseAttachInfo>
        if (!useCaseMap.containsKey(s)) {
            return false
        }
        return useCaseMap[s]!!.attached
    }

    /**
     * Only attached entries contribute. Their session setups go into a new builder in map order,
     * and their names are logged together with the camera id.
     */
    fun collectActiveUseCases(): SessionConfigBuilder {
        val p = SessionConfigBuilder()
        val names = ArrayList<String>()
        for ((key, value) in sessionFactory as LinkedHashMap<String, UseCaseAttachInfo>) {
            if (value.attached) {
                p.add(value.sessionSetup)
                names.add(key)
            }
        }
        DebugLog.debug("UseCaseAttachState", "All use case: $names for camera: ${context as String}")
        return p
    }

    /**
     * Returns a read-only snapshot: later changes to the map do not show up in it, and callers
     * cannot modify it.
     */
    fun getActiveConfigs(): Collection<*> {
        val collection = ArrayList<UseCaseSetup>()
        for ((_, value) in sessionFactory as LinkedHashMap<String, UseCaseAttachInfo>) {
            if (value.attached) {
                collection.add(value.useCaseSetup)
            }
        }
        return Collections.unmodifiableCollection(collection)
    }

    fun getActiveUseCases(): Collection<*> {
        val collection = ArrayList<SessionSetup>()
        for ((_, value) in sessionFactory as LinkedHashMap<String, UseCaseAttachInfo>) {
            if (value.attached) {
                collection.add(value.sessionSetup)
            }
        }
        return Collections.unmodifiableCollection(collection)
    }

    /**
     * Only an existing entry is replaced, so this never registers a new name. The attached and
     * active flags carry over from the old entry. For example, an attached entry stays attached
     * and appears in getActiveUseCases with its new setup.
     */
    fun replaceUseCase(
        cameraId: String,
        newUseCase: SessionSetup,
        newConfig: UseCaseSetup,
        workRequest: StreamSetup,
        data: List<*>?
    ) {
        val useCaseMap = sessionFactory as LinkedHashMap<String, UseCaseAttachInfo>
        if (!useCaseMap.containsKey(cameraId)) {
            return
        }

        val attachInfo = UseCaseAttachInfo(
            newUseCase,
            newConfig,
            workRequest,
            data
        )

        val previous = useCaseMap[cameraId]!!
        attachInfo.attached = previous.attached
        attachInfo.active = previous.active

        useCaseMap.put(cameraId, attachInfo)
    }

    /**
     * Delegates under the same monitor as hasId, so reads that go through this helper do not
     * interleave.
     */
    fun getWorkSpecs(workSpecId: String): List<WorkToken> {
        synchronized(sessionFactory!!) {
            return (context as JsonObjectBuilder).getWorkSpecs(workSpecId)
        }
    }

    fun getWorkSpec(id: WorkId): WorkToken? {
        synchronized(sessionFactory!!) {
            return (context as JsonObjectBuilder).getWorkSpec(id)
        }
    }

    fun getWorkSpecOrNull(id: WorkId): WorkToken? {
        synchronized(sessionFactory!!) {
            return (context as JsonObjectBuilder).getWorkSpecOrNull(id)
        }
    }

    /**
     * Returns true when either set's delegate is non-empty, and false only when both are empty.
     */
    fun hasPending(): Boolean {
        val second = sessionFactory as TrackedNodeSet
        if ((second.delegate as ComboComponentCache).isEmpty()) {
            val first = context as TrackedNodeSet
            if ((first.delegate as ComboComponentCache).isEmpty()) {
                return false
            }
        }
        return true
    }

    /**
     * With addToBoth the node goes into both sets. Otherwise it is added to the second set only
     * when the first set does not already hold it.
     */
    fun updateSets(node: GatewayPrompt, addToBoth: Boolean) {
        val second = sessionFactory as TrackedNodeSet
        val first = context as TrackedNodeSet
        if (addToBoth) {
            first.addNode(node)
            second.addNode(node)
        } else {
            if (!(first.delegate as ComboComponentCache).contains(node)) {
                second.addNode(node)
            }
        }
    }

    fun notifyListeners(z: Boolean, statusCode: Status) {
        val pendingResults = context as MutableMap<Any?, Boolean>
        // Each map is copied under its own lock, so iteration never meets concurrent changes and
        // listener callbacks run outside the locks.
        val pendingSnapshot = synchronized(pendingResults) { HashMap(pendingResults) }
        val listeners = sessionFactory as MutableMap<StatusListener, Boolean>
        val listenerSnapshot = synchronized(listeners) { HashMap(listeners) }
        for ((_, notify) in pendingSnapshot) {
            if (z || notify) {
                // No entry of this map has a type that can be notified here.
                throw ClassCastException()
            }
        }
        for ((listener, notify) in listenerSnapshot) {
            // When z is true every listener is notified; otherwise only listeners whose map value
            // is true receive a StatusException carrying statusCode.
            if (z || notify) {
                listener.onStatus(StatusException(statusCode))
            }
        }
    }

    override fun toString(): String {
        return when (javaClass) {
            // Tag 12 prints both insets as Bounds{lower=... upper=...}; every other tag falls back
            // to the default Object text.
            12 -> "Bounds{lower=" + (context as InsetsValue) + " upper=" + (sessionFactory as InsetsValue) + "}"
            else -> super.toString()
        }
    }
}
