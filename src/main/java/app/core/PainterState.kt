package app.core

import androidx.compose.ui.graphics.painter.Painter

/**
 * What an image painter shows at one moment: SuccessState or ErrorState, each with its painter.
 */
abstract class PainterState {
    abstract val painter: Painter?
}
