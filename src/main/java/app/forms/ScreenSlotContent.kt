/*
 * Provides two-argument composable slots for screen states, selected by mode. The slots are an
 * empty-saved message, a loading message, a refresh icon and a back icon, while modes 0, 2 and 6
 * (and any unlisted mode) only skip or emit nothing. Each call casts its first argument to
 * Composer and tests the changed mask before drawing anything. The refresh icon is built from
 * vector path commands on first use and stored in RefreshIcon.cached for later calls. The
 * companion exposes one shared instance per mode from 0 to 6.
 */
package app.forms

import common.EmptyMessage
import common.LoadingMessage
import graphics.Colors
import graphics.SolidFill
import icons.BackIcon
import icons.RefreshIcon
import material.IconWidget
import paths.PathBuilder
import androidx.compose.runtime.Composer
import vector.VectorBuilder
import vector.VectorDefaults
import androidx.compose.ui.graphics.vector.ImageVector
import w1.isSkipping

/**
 * Modes 0 to 5 have their own branches; any other value falls into the empty branch.
 */
class ScreenSlotContent(@JvmField val mode: Int) : (Any?, Any?) -> Any? {

    override fun invoke(first: Any?, second: Any?): Any? {
        when (mode) {
            0 -> {
                val composer = first as Composer
                // This slot's skip test masks the argument with 3 and compares the result with 2.
                // For example, a mask of 2 may skip, while 3 or 0 falls through. In mode 0,
                // falling through emits nothing.
                if (((second as Number).toInt() and 3) == 2 && composer.isSkipping()) {
                    composer.skipToGroupEnd()
                }
            }
            1 -> {
                val composer = first as Composer
                if (((second as Number).toInt() and 3) == 2 && composer.isSkipping()) {
                    composer.skipToGroupEnd()
                } else {
                    // The message is passed with a fixed changed value of 6.
                    EmptyMessage.show("Nothing saved on this terminal yet.", composer, 6)
                }
            }
            2 -> {
                val composer = first as Composer
                if (((second as Number).toInt() and 3) == 2 && composer.isSkipping()) {
                    composer.skipToGroupEnd()
                }
            }
            3 -> {
                val composer = first as Composer
                if (((second as Number).toInt() and 3) == 2 && composer.isSkipping()) {
                    composer.skipToGroupEnd()
                } else {
                    LoadingMessage.show("Loading\u2026", composer, 6)
                }
            }
            4 -> {
                val composer = first as Composer
                if (((second as Number).toInt() and 3) == 2 && composer.isSkipping()) {
                    composer.skipToGroupEnd()
                } else {
                    // The vector is read from a shared static, so every instance and every later
                    // call reuses the first one built.
                    var icon: ImageVector? = RefreshIcon.cached
                    if (icon == null) {
                        // Built once, then cached.
                        val builder = VectorBuilder("Filled.Refresh", false)
                        val clipPath = VectorDefaults.emptyPath
                        val fill = SolidFill(Colors.defaultColor)
                        val path = PathBuilder(2)
                        // The path commands trace the Filled.Refresh outline. Absolute calls place
                        // points directly, the Relative variants offset from the previous point,
                        // and close() ends the figure.
                        path.moveTo(17.65f, 6.35f)
                        path.curveTo(16.2f, 4.9f, 14.21f, 4.0f, 12.0f, 4.0f)
                        path.curveToRelative(-4.42f, 0.0f, -7.99f, 3.58f, -7.99f, 8.0f)
                        path.reflectiveCurveToRelative(3.57f, 8.0f, 7.99f, 8.0f)
                        path.curveToRelative(3.73f, 0.0f, 6.84f, -2.55f, 7.73f, -6.0f)
                        path.horizontalLineToRelative(-2.08f)
                        path.curveToRelative(-0.82f, 2.33f, -3.04f, 4.0f, -5.65f, 4.0f)
                        path.curveToRelative(-3.31f, 0.0f, -6.0f, -2.69f, -6.0f, -6.0f)
                        path.reflectiveCurveToRelative(2.69f, -6.0f, 6.0f, -6.0f)
                        path.curveToRelative(1.66f, 0.0f, 3.14f, 0.69f, 4.22f, 1.78f)
                        path.lineTo(13.0f, 11.0f)
                        path.horizontalLineToRelative(7.0f)
                        path.verticalLineTo(4.0f)
                        path.lineToRelative(-2.35f, 2.35f)
                        path.close()
                        // The collected path nodes are added with the solid fill before build()
                        // turns the builder into an ImageVector.
                        VectorBuilder.addPath(builder, path.nodes, fill)
                        icon = builder.build()
                        RefreshIcon.cached = icon
                    }
                    // The !! holds because icon was either read non-null or just built and
                    // assigned.
                    IconWidget.show(icon!!, "Refresh", null, 0L, composer, 48, 12)
                }
            }
            5 -> {
                val composer = first as Composer
                if (((second as Number).toInt() and 3) == 2 && composer.isSkipping()) {
                    composer.skipToGroupEnd()
                } else {
                    // BackIcon.get() supplies the vector; unlike the refresh branch, no building
                    // happens here.
                    IconWidget.show(BackIcon.get(), "Back", null, 0L, composer, 48, 12)
                }
            }
            else -> {
                val composer = first as Composer
                if (((second as Number).toInt() and 3) == 2 && composer.isSkipping()) {
                    composer.skipToGroupEnd()
                }
            }
        }
        return Unit
    }

    /**
     * There is one shared instance per mode, so a slot passed to a composable stays the same
     * object across compositions.
     */
    companion object {
        @JvmField
        val EMPTY_STATE = ScreenSlotContent(0)

        @JvmField
        val NOTHING_SAVED = ScreenSlotContent(1)

        @JvmField
        val EMPTY_PREVIEW = ScreenSlotContent(2)

        @JvmField
        val LOADING = ScreenSlotContent(3)

        @JvmField
        val REFRESH_ICON = ScreenSlotContent(4)

        @JvmField
        val BACK_ICON = ScreenSlotContent(5)

        @JvmField
        val FILLER = ScreenSlotContent(6)
    }
}
