/*
 * Modifier node that draws press ripples and a state layer for one interaction source. onAttach
 * collects events: presses go to updateInteraction once size has run, and are queued before that.
 * size computes rippleSize and targetRadius and then replays the queue. A press start lazily
 * obtains a Renderer from the view group and starts a session on it; onDraw refreshes that session
 * with the current size, radius, color and alpha and then draws it. onDetach hands the session
 * back to the Renderer's recycled list.
 */
package ripple

import androidx.compose.ui.platform.LocalView
import collection.CallbackQueue
import geometry.SizeConverter
import graphics.CanvasConversions
import interaction.ActiveStateEvent
import interaction.CancelledStateEvent
import interaction.InactiveStateEvent
import interaction.PressStateEvent
import interaction.StateEventHandler
import kotlinx.coroutines.launch
import modifier.ModifierNode
import node.DrawingNode
import node.LocalReaderNode
import node.NodeActions
import node.NodeDrawScope
import node.NodeTree
import node.SizeAwareNode
import rounding.FloatRounding
import statelayer.StateLayer
import theme.AlphaSource
import theme.ColorSource

internal class RippleNode(
    val interactionSource: StateEventHandler,
    val bounded: Boolean,
    val radius: Float,
    val color: ColorSource,
    val rippleAlpha: AlphaSource
) : ModifierNode(), RippleResettable, LocalReaderNode, DrawingNode, SizeAwareNode {
    /**
     * Null until the first non-press event; nothing is drawn for it before then.
     */
    var stateLayer: StateLayer? = null

    /** Radius in pixels, computed once the size is known. */
    var targetRadius: Float = 0f

    /**
     * Set to true by the first size call and never set back to false here.
     */
    var hasValidSize: Boolean = false

    /**
     * Obtained on the first press start and kept; onDetach uses it to find this node's session.
     */
    var rippleContainer: Renderer? = null

    /**
     * Session of the latest press start; stop leaves it set, so onDraw keeps drawing it until
     * resetRipple clears it.
     */
    var activeRipple: RenderSession? = null

    /**
     * Packed size from SizeConverter; 0 until size has run.
     */
    var rippleSize: Long = 0L

    /** Press events that arrived before the size was known; replayed in [size]. */
    val pendingInteractions = CallbackQueue<PressStateEvent>()

    override fun onAttach() {
        // Press events start at once when sized; otherwise they are buffered in arrival order.
        // Other events (hover, focus, drag) go to the state layer, made on the first of them.
        coroutineScope().launch {
            interactionSource.events.collect { event ->
                if (event is PressStateEvent) {
                    if (hasValidSize) {
                        updateInteraction(event)
                    } else {
                        pendingInteractions.add(event)
                    }
                } else {
                    // The invalidateDraw makes the next frame include the newly created layer.
                    val layer = stateLayer ?: StateLayer(bounded, rippleAlpha).also {
                        NodeActions.invalidateDraw(this@RippleNode)
                        stateLayer = it
                    }
                    layer.handleInteraction(event, this)
                }
            }
        }
    }

    /**
     * If this node was never pressed, there is no container and nothing is released.
     */
    override fun onDetach() {
        val container = rippleContainer
        if (container != null) {
            // Clears the active session first so onDraw stops drawing it before it is released.
            resetRipple()
            val sessions = container.sessions
            val session = sessions.byKey[this]
            if (session != null) {
                session.release()
                val byKey = sessions.byKey
                val existing = byKey[this]
                if (existing != null) {
                    // Both lookup maps are cleared so the recycled session no longer maps back to
                    // this node.
                    sessions.bySession.remove(existing)
                }
                byKey.remove(this)
                container.recycled.add(session)
            }
        }
    }

    fun updateInteraction(interaction: PressStateEvent) {
        // Each press start makes a new session and replaces activeRipple; release and cancel only
        // stop the most recent one.
        when (interaction) {
            is ActiveStateEvent -> {
                val currentSize = rippleSize
                val currentRadius = targetRadius
                val container = rippleContainer
                    ?: RendererFactory.obtain(
                        RendererFactory.findViewGroup(NodeActions.currentValueOf(this, LocalView))
                    ).also {
                        rippleContainer = it
                    }
                val session = container.createSession(this)
                val roundedRadius = FloatRounding.roundToInt(currentRadius)
                val rippleColor = color.currentColor()
                val alpha = rippleAlpha.invoke().pressedAlpha
                // The callback lets the session request redraws of this node while it plays.
                session.start(interaction, bounded, currentSize, roundedRadius, rippleColor, alpha) {
                    NodeActions.invalidateDraw(this)
                }
                activeRipple = session
                NodeActions.invalidateDraw(this)
            }

            is InactiveStateEvent -> activeRipple?.stop()

            is CancelledStateEvent -> activeRipple?.stop()
        }
    }

    override fun resetRipple() {
        activeRipple = null
        NodeActions.invalidateDraw(this)
    }

    /**
     * Content is drawn first, then the state layer over it, then the ripple on top.
     */
    override fun onDraw(scope: NodeDrawScope) {
        scope.drawContent()
        stateLayer?.drawStateLayer(scope, targetRadius, color.currentColor())
        val canvas = scope.canvasScope.drawContext.currentCanvas()
        val session = activeRipple
        if (session != null) {
            val currentSize = rippleSize
            val roundedRadius = FloatRounding.roundToInt(targetRadius)
            val rippleColor = color.currentColor()
            val alpha = rippleAlpha.invoke().pressedAlpha
            // Updating on each draw lets size, radius, color or alpha changes apply to a ripple
            // already running.
            session.update(currentSize, roundedRadius, rippleColor, alpha)
            session.draw(CanvasConversions.nativeCanvas(canvas))
        }
    }

    /**
     * The radius is worked out before the replay so queued presses start with the final size and
     * radius.
     */
    override fun size(size: Long) {
        hasValidSize = true
        val density = NodeTree.requireLayoutNode(this).density
        rippleSize = SizeConverter.toSize(size)
        val fixedRadius = radius
        // A NaN radius means the radius is derived from the size.
        targetRadius = if (fixedRadius.isNaN()) {
            RippleRadius.endRadius(density, bounded, rippleSize)
        } else {
            density.dpToPx(fixedRadius)
        }
        val queue = pendingInteractions
        val items = queue.content
        val count = queue.size
        // Replays in arrival order, then clears the queue so each queued press starts once; later
        // size calls find it empty.
        for (index in 0 until count) {
            updateInteraction(items[index] as PressStateEvent)
        }
        queue.clear()
    }

    /**
     * Returns false; this node asks for its own redraws through invalidateDraw on layer creation,
     * press start, session callbacks and reset.
     */
    override fun shouldAutoInvalidate() = false

}
