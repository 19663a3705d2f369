package app.animation

import app.graphics.LayerScope

// Sets the layer's enabled flag: off when [invert] is set, otherwise taken from [predicate].
class EnabledSetterLambda(
    private val invert: Boolean,
    private val predicate: Function0<Boolean>,
) : Function1<Any?, Unit> {
    /**
     * Because && short-circuits, predicate is never called when invert is true.
     */
    override fun invoke(node: Any?) {
        (node as LayerScope).setEnabled(!invert && predicate())
    }
}
