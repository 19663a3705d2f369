/*
 * One class stands in for many unrelated callbacks and adapters: the constructor picks an integer
 * kind and stores whatever that behaviour needs in target, and each method then casts target to
 * the type it expects. The constructors build that state, such as a cached thread pool, camera
 * session or device wrappers chosen by API level, a list of constraint controllers, or a
 * main-looper handler. The methods then cover a one-way binder call, camera zoom limits,
 * capture-session failure teardown, glyph and key-listener setup, text selection, menu forwarding
 * and preview surface requests. A method works only on an instance whose constructor stored a
 * compatible target; otherwise its cast throws ClassCastException.
 */
package app.camera.dispatch

import android.graphics.Rect
import android.hardware.camera2.CameraCaptureSession
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraDevice
import android.hardware.camera2.TotalCaptureResult
import android.net.ConnectivityManager
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.os.Parcel
import android.text.method.KeyListener
import android.text.method.NumberKeyListener
import android.util.Rational
import androidx.room.y0_2
import app.binder.ParcelWriter
import app.calls.BinderCall
import app.calls.StreamObserver
import app.camera2.CameraSession
import app.capture.GatewayPrompt
import app.capture.ItemListState
import app.capture.Messages
import app.capture.MutableState
import app.checkout.CheckoutViewModel
import app.checkout.InventoryLine
import app.client.ServiceClient
import app.client.ServiceProxy
import app.compat.CameraInfoCache
import app.compat.DeviceAccess
import app.compat.DeviceHandler
import app.compat.LegacyDeviceAccess
import app.compat.SessionAccess
import app.compat.SessionHandler
import app.constraints.ConstraintController
import app.constraints.StateController
import app.constraints.StateMonitorController
import app.constraints.TrackerController
import app.core.AmountState
import app.core.SurfaceHandle
import app.events.EventInfo
import app.futures.ResultCallback
import app.glyphs.GlyphRegistry
import app.glyphs.widget.GlyphKeyListener
import app.glyphs.widget.GlyphWatcher
import app.handles.HandleMode
import app.layout.TextSelectionState
import app.menu.ComposerHost
import app.menu.InvalidationHelper
import app.menu.MenuModel
import app.network.ConnectivityConstants
import app.network.ConstraintTracker
import app.permission.PermissionHolder
import app.permission.PermissionStatus
import app.preview.AlternateUiState
import app.preview.CartUiState
import app.preview.CategoryCache
import app.preview.PreviewLayout
import app.preview.ProductFormState
import app.requests.CallRequest
import app.selection.AdjustmentRule
import app.state.Updater
import app.surface.CartItem
import app.surface.SurfaceRequestHandler
import app.sync.SyncPhase
import app.tasks.TaskSource
import app.text.AnimationFrameListener
import app.textrange.SelectionUtils
import app.threads.WorkerThreadFactory
import app.trackers.TrackerSet
import app.ui2.CameraLog
import app.ui2.CartScreens
import app.ui2.PermissionCheck
import app.ui3.HandlerFactory
import app.widget.CartScreen
import app.widget.ComboComponentCache
import app.widget.DatabaseSession
import app.wrapper.TaggedWrapper
import cursormap.CartValidator
import java.util.Objects
import java.util.concurrent.CancellationException
import java.util.concurrent.SynchronousQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.atomic.AtomicReference
import kotlinx.serialization.json.Json

open class DispatchHandler : ComposerHost,
    DatabaseSession,
    BinderCall,
    SurfaceRequestHandler,
    PermissionHolder,
    ResultCallback,
    ItemListState {

    // Selects which of the merged behaviours this instance performs.
    val kind: Int
    /**
     * Holds the state for the chosen kind. Each method casts it to the type it needs, so callers
     * must pair a method with a constructor that stored a matching type.
     */
    var target: Any? = null

    /**
     * Sends target as a CallRequest over the service binder, then completes the task with a null
     * result. Transaction code 1 is sent with flag 1, which is IBinder.FLAG_ONEWAY, so no reply
     * parcel is passed.
     */
    override fun accept(first: Any?, second: Any?) {
        val service = (first as ServiceClient).q() as ServiceProxy
        val taskSource = second as TaskSource
        val request = target as CallRequest
        val parcel = Parcel.obtain()
        parcel.writeInterfaceToken(service.descriptor)
        ParcelWriter.writeParcelable(parcel, request)
        try {
            service.remote.transact(1, parcel, null, 1)
        } finally {
            parcel.recycle()
        }
        taskSource.task.setResult(null)
    }

    /**
     * Only checks that the value is a Void or null; nothing is stored or forwarded.
     */
    override fun onValue(value: Any?) {
        when (kind) {
            23 -> {
                value as Void?
            }

            else -> {
                value as Void?
            }
        }
    }

    override fun onCode(code: Int) = Unit

    /**
     * A missing characteristic yields 1.0, and values below 1 are raised to 1, so 0.5 gives 1.0
     * while 4.0 stays 4.0. The zoom range therefore always starts at the fixed minimum of 1.0.
     */
    override fun getMaxZoomRatio(): Float {
        var maxZoom =
            (target as CameraInfoCache).get(CameraCharacteristics.SCALER_AVAILABLE_MAX_DIGITAL_ZOOM) as Float? ?: return 1.0f
        if (maxZoom < 1.0f) maxZoom = 1.0f
        return maxZoom
    }

    override fun getMinZoomRatio(): Float = 1.0f

    override fun getPermissionStatus(): PermissionStatus = target as PermissionStatus

    constructor(format: Json) {
        this.kind = 20
        this.target = format
    }

    /**
     * Stores a counter that starts at 0 as the target.
     */
    constructor(executor: SyncPhase) {
        this.kind = 26
        this.target = AtomicInteger(0)
    }

    /**
     * listOfNotNull drops the null produced below API 28, so the list holds seven controllers
     * there and eight on API 28 and later.
     */
    constructor(trackers: TrackerSet) {
        this.kind = 21
        val list = listOfNotNull<ConstraintController>(
            TrackerController(trackers.primaryTracker),
            TrackerController(trackers.secondaryTracker, (0 and 0xFF).toByte()),
            TrackerController(trackers.auxiliaryTracker, (0.toChar().code and 0xFFFF).toChar()),
            TrackerController(trackers.sharedTracker, (2 and 0xFF)),
            TrackerController(trackers.sharedTracker, (3 and 0xFF)),
            StateController(trackers.sharedTracker),
            StateMonitorController(trackers.sharedTracker),
            // The connectivity-based controller only exists on API 28 and later.
            if (Build.VERSION.SDK_INT >= 28) {
                val context = trackers.context
                val tag = ConnectivityConstants.tag
                // "connectivity" is the value of Context.CONNECTIVITY_SERVICE, which is why the
                // result can be cast to ConnectivityManager.
                val connectivityManager =
                    context.getSystemService("connectivity") as ConnectivityManager
                ConstraintTracker(connectivityManager)
            } else null,
        )
        this.target = list
    }

    constructor(status: PermissionStatus) {
        this.kind = 22
        this.target = status
    }

    /**
     * Kind 18 starts with an Updater holding false, and kind 15 with an empty insertion-ordered
     * set. Every other kind gets a handler bound to the main looper.
     */
    constructor(kind: Int) {
        this.kind = kind
        when (kind) {
            18 -> {
                this.target = Updater.of(false)
            }

            15 -> {
                this.target = LinkedHashSet<Any>()
            }

            else -> {
                this.target = HandlerFactory.create(Looper.getMainLooper())
            }
        }
    }

    constructor(kind: Int, boolean: Boolean) {
        this.kind = kind
    }

    /**
     * Has no core threads and an unbounded maximum. Because SynchronousQueue hands each task
     * directly to a thread, a task arriving with no idle thread starts a new one. Threads left
     * idle for 60 seconds end.
     */
    constructor(threadFactory: WorkerThreadFactory) {
        this.kind = 13
        this.target = ThreadPoolExecutor(
            0,
            Int.MAX_VALUE,
            60L,
            TimeUnit.SECONDS,
            SynchronousQueue(),
            threadFactory
        )
    }

    /**
     * On API 28 and later the handler is ignored; older versions route callbacks through a
     * SessionHandler that wraps it.
     */
    constructor(session: CameraCaptureSession?, handler: Handler?) {
        this.kind = 27
        if (Build.VERSION.SDK_INT >= 28) {
            this.target = SessionAccess(session, null)
        } else {
            this.target = CameraSession(session, SessionHandler(handler))
        }
    }

    constructor(callback: ComboComponentCache?) {
        this.kind = 4
        this.target = TaggedWrapper(callback)
    }

    constructor(device: CameraDevice?, handler: Handler?) {
        this.kind = 29
        // Only the API 28 path rejects a null device, by throwing NullPointerException; the older
        // path passes it on unchecked.
        if (Build.VERSION.SDK_INT >= 28) {
            this.target = DeviceAccess(Objects.requireNonNull(device), null)
        } else {
            this.target = LegacyDeviceAccess(device, DeviceHandler(handler))
        }
    }

    constructor(kind: Int, target: Any?) {
        this.kind = kind
        this.target = target
    }

    override fun onStart() {}

    /**
     * For kind 23, the session handle is reset in every case while the prompt's lock is held. The
     * prompt is logged and closed only when its state ordinal is 3, 5 or 6 and the error is not a
     * CancellationException, so cancellations are not reported as failures.
     */
    override fun onFailure(error: Throwable) {
        when (kind) {
            23 -> {
                synchronized((target as GatewayPrompt).lock) {
                    ((target as GatewayPrompt).sessionHandle.reset())
                    val capture = Messages.ordinalOf((target as GatewayPrompt).state)
                    if (capture == 3 || capture == 5 || capture == 6) {
                        if (error !is CancellationException) {
                            CameraLog.error("CaptureSession", "Opening session with fail " + Messages.nameOf((target as GatewayPrompt).state), error)
                            (target as GatewayPrompt).close()
                        }
                    }
                }
            }

            else -> {
                // Releases every surface and clears the list under the state's lock, so a repeated
                // call finds null and skips the release. It then resets the closer, marks the
                // state closed and removes it from the registry's session set under the registry
                // lock.
                val capture1 = target as MutableState
                synchronized(capture1.lock) {
                    val imageCapture = capture1.surfaces
                    if (imageCapture != null) {
                        val it = imageCapture as List<SurfaceHandle>
                        val iterator = it.iterator()
                        while (iterator.hasNext()) {
                            iterator.next().release()
                        }
                        capture1.surfaces = null
                    }
                }
                capture1.closer.reset()
                val registry = capture1.registry
                registry.markClosed(capture1)
                synchronized(registry.lock) {
                    (registry.sessions as LinkedHashSet<Any?>).remove(capture1)
                }
            }
        }
    }

    override fun onState(state: Int) {}

    override fun onClose() {}

    override fun onEvent(event: EventInfo) {}

    fun onStop() {
    }

    /**
     * Does nothing when the flag already matches. Otherwise any existing init callback is removed
     * from the shared registry under its write lock; checkNotNull throws if the callback is read
     * back as null. Only enabling then pushes the registry's current load state to the watcher's
     * target.
     */
    fun setEnabled(enabled: Boolean) {
        val bindTo = (target as TaggedWrapper).delegate as CameraSession
        val wrapper = bindTo.watcher as GlyphWatcher
        if (wrapper.enabled != enabled) {
            if (wrapper.initCallback != null) {
                val registry = GlyphRegistry.get()
                val callback = wrapper.initCallback
                CartScreens.checkNotNull(callback, "initCallback cannot be null")
                val lock = registry.lock
                lock.writeLock().lock()
                try {
                    registry.callbacks.remove(callback)
                } finally {
                    lock.writeLock().unlock()
                }
            }
            wrapper.enabled = enabled
            if (enabled) {
                GlyphWatcher.update(wrapper.target, GlyphRegistry.get().loadState())
            }
        }
    }

    /**
     * Number listeners and existing glyph listeners are returned as they are, so a listener is
     * never wrapped twice. Null stays null, and every other listener is wrapped.
     */
    fun wrapKeyListener(listener: KeyListener?): KeyListener? {
        if (listener is NumberKeyListener) return listener
        val isEmojiWrapper = listener is GlyphKeyListener
        if (isEmojiWrapper) return listener
        return when {
            listener == null -> null
            listener is NumberKeyListener -> listener
            else -> GlyphKeyListener(listener)
        }
    }

    /**
     * Applies the selection first, then picks the handle mode from the result: a collapsed range
     * shows a cursor, and any other range shows selection handles.
     */
    fun updateSelection(scope: TextSelectionState, pageSize: Long, pageNum: Boolean, placeholders: AdjustmentRule) {
        val handle = target as AnimationFrameListener
        val errorMessage = AnimationFrameListener.applySelection(handle, scope, pageSize, pageNum, false, placeholders, false)
        handle.setHandleMode(
            if (SelectionUtils.isCollapsed(
                    errorMessage
                )
            ) HandleMode.Cursor else HandleMode.Selection
        )
    }

    override fun onCaptureResult(result: TotalCaptureResult) {
    }

    /**
     * A submenu helper first closes its root menu, passing false. The event is then forwarded to
     * the screen's menuBarOffset if one is set.
     */
    override fun onMenuOpened(toolbar: MenuModel, hidden: Boolean) {
        if (toolbar is InvalidationHelper) {
            toolbar.parentMenu.rootMenu().close(false)
        }
        val pagedList = (target as CartScreen).menuBarOffset
        pagedList?.onMenuOpened(toolbar, hidden)
    }

    /**
     * Always false for the screen's currentPosition menu. Other menus go to menuBarOffset, and the
     * answer is false when that is null.
     */
    override fun shouldHandle(menu: MenuModel): Boolean {
        return if (menu !== (target as CartScreen).currentPosition) {
            val list2 = (target as CartScreen).menuBarOffset
            list2?.shouldHandle(menu) ?: false
        } else {
            false
        }
    }

    override fun onSurfaceRequested(option: CartItem) {
        val supports = CartValidator.isMainThread()
        // Off the main thread, the request is handed to the main executor together with this
        // handler, and nothing else happens on this call.
        if (!supports) {
            // Re-dispatch onto the main thread.
            val clock = PermissionCheck.mainExecutor((target as PreviewLayout).context)
            clock.execute(y0_2(11, this, option))
        } else {
            CameraLog.debug("PreviewView", "Surface requested by Preview.")
            val camera: AmountState = option.camera
            val usageType = camera.info()
            (target as PreviewLayout).activeInfo = usageType
            val cache: CategoryCache = (target as PreviewLayout).layoutCache
            val rect: Rect = camera.sensorInfo().bounds()
            Rational(rect.width(), rect.height())
            // The bounds are written while holding the cache's monitor.
            synchronized(cache) {
                cache.bounds = rect
            }
            option.listen(PermissionCheck.mainExecutor((target as PreviewLayout).context), InventoryLine(this, camera, option, 1))
            val preview = target as PreviewLayout
            val current: CheckoutViewModel = preview.implementation
            val category: ProductFormState = preview.mode
            // The implementation is replaced when it is not a CartUiState, or when needsAlternate
            // is true for this request and mode. For example, a current CartUiState with
            // needsAlternate false is kept.
            val isCleared =
                current !is CartUiState || PreviewLayout.needsAlternate(option, category)
            if (isCleared) {
                val host = target as PreviewLayout
                val usageType2: CheckoutViewModel = if (PreviewLayout.needsAlternate(option, host.mode)) {
                    val alternate = AlternateUiState((target as PreviewLayout), (target as PreviewLayout).transform)
                    // A new alternate implementation starts disabled with an empty pending
                    // reference.
                    alternate.enabled = false
                    alternate.pendingRef = AtomicReference()
                    alternate
                } else {
                    CartUiState((target as PreviewLayout), (target as PreviewLayout).transform)
                }
                host.implementation = usageType2
            }
            val usageType3 = (target as PreviewLayout)
            // The observer is stored in observerRef and subscribed to the camera's state on the
            // main executor. The implementation is then bound to the request.
            val observer = StreamObserver(camera.info(), usageType3.stateHolder, usageType3.implementation)
            (target as PreviewLayout).observerRef.set(observer)
            camera.stateSource().observe(PermissionCheck.mainExecutor((target as PreviewLayout).context), observer)
            (target as PreviewLayout).implementation.bind(option, InventoryLine(this, observer, camera, 2))
            val layout = target as PreviewLayout
            val index = layout.indexOfChild(layout.childView)
            // indexOfChild returns -1 only when the view is absent, so the child view is added
            // once. Adding a view that already has a parent throws IllegalStateException.
            if (index == -1) {
                val parent = target as PreviewLayout
                parent.addView(parent.childView)
            }
        }
    }
}
