/*
 * Builds a popup context menu in Compose. ContextMenuWithTheme resolves colors from the platform
 * popup-menu styles, falling back to defaultColors, and hands them to ContextMenuPopup. That opens
 * a focusable Popup at the place the given PopupPositionProvider picks and reports dismissal
 * through onDismiss. Inside the popup, ContextMenuItemLayout draws the shadowed, rounded,
 * scrolling column, and the content's Content is called with the same colors so items such as
 * ContextMenuTextItem can color their labels.
 */
package app.contextmenu

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicText
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.window.Popup
import androidx.compose.ui.window.PopupPositionProvider
import androidx.compose.ui.window.PopupProperties
import b1.r0_2

/**
 * focusable = true lets the popup take input focus, so key events such as Back reach it and can
 * raise the dismiss request.
 */
val defaultPopupProperties = PopupProperties(focusable = true)

/**
 * Fallback palette, in the slot order ContextMenuWithTheme also builds: a white background, black
 * for the two enabled-text slots, and black at 38% alpha for the two disabled-text slots.
 */
val defaultColors = ContextMenuColors(
    Color.White,
    Color.Black,
    Color.Black,
    Color.Black.copy(alpha = 0.38f),
    Color.Black.copy(alpha = 0.38f),
)

@Composable
fun ContextMenuItemLayout(
    colors:   ContextMenuColors,
    content:  @Composable ColumnScope.() -> Unit,
) {
    // Shadow comes before background so the shadow follows the rounded shape; IntrinsicSize.Max
    // sizes the column to its widest item's full width, and the padding stays outside the scrolling
    // region.
    Column(
        modifier = Modifier
            .shadow(ContextMenuSpec.Elevation, RoundedCornerShape(ContextMenuSpec.CornerRadius))
            .background(colors.background)
            .width(IntrinsicSize.Max)
            .padding(vertical = ContextMenuSpec.VerticalPadding)
            .verticalScroll(rememberScrollState()),
    ) {
        content()
    }
}

@Composable
fun ContextMenuTextItem(
    text:    String,
    colors:  ContextMenuColors,
    onClick: () -> Unit,
) {
    // remember keyed on onClick keeps one lambda instance until a different onClick arrives, so
    // clickable gets a stable argument across recompositions.
    val clickAction = remember(onClick) { { onClick() } }
    // fillMaxWidth inside the parent's IntrinsicSize.Max width makes every row as wide as the
    // widest one. Equal min and max heights fix each row at ItemHeight, and onClickLabel reuses
    // the text for accessibility services.
    Row(
        verticalAlignment     = ContextMenuSpec.ItemVerticalAlignment,
        horizontalArrangement = Arrangement.spacedBy(ContextMenuSpec.HorizontalPadding),
        modifier = Modifier
            .clickable(enabled = true, onClickLabel = text, onClick = clickAction)
            .fillMaxWidth()
            .sizeIn(
                minWidth  = ContextMenuSpec.ItemMinWidth,
                minHeight = ContextMenuSpec.ItemHeight,
                maxWidth  = ContextMenuSpec.ItemMaxWidth,
                maxHeight = ContextMenuSpec.ItemHeight,
            )
            .padding(horizontal = ContextMenuSpec.HorizontalPadding)
    ) {
        // Label takes the remaining width, on a single line
        BasicText(
            text     = text,
            modifier = Modifier.weight(1f),
            style    = TextStyle(
                color         = colors.ButtonTextEnabled,
                fontSize      = ContextMenuSpec.LabelFontSize,
                fontWeight    = ContextMenuSpec.LabelFontWeight,
                letterSpacing = ContextMenuSpec.LabelLetterSpacing,
                textAlign     = ContextMenuSpec.LabelTextAlign,
                lineHeight    = ContextMenuSpec.LabelLineHeight,
            ),
            maxLines = 1,
        )
    }
}


@Composable
fun ContextMenuWithTheme(
    popupPositionProvider: PopupPositionProvider,
    onDismiss: () -> Unit,
    content: r0_2,
) {
    val context       = LocalContext.current
    val configuration = LocalConfiguration.current
    val colors = remember(context, configuration) {
        // Observe configuration so we re-read resources on theme change
        val defaults = defaultColors

        val defaultBackground = defaults.background.toArgb()
        // Reads colorBackground as the platform popup-menu widget style resolves it; index 0 of
        // the TypedArray matches the single attribute requested.
        val backgroundAttrs = context.obtainStyledAttributes(
            android.R.style.Widget_PopupMenu,
            intArrayOf(android.R.attr.colorBackground),
        )
        val backgroundArgb = backgroundAttrs.getColor(0, defaultBackground)
        // A TypedArray has to be recycled once it has been read; the color is already held in
        // backgroundArgb as an int.
        backgroundAttrs.recycle()
        // A themed value equal to the default ARGB, for example opaque white, keeps the defaults'
        // Color object instead of building a new one.
        val background = if (backgroundArgb != defaultBackground) Color(backgroundArgb) else defaults.background

        val textAttrs = context.obtainStyledAttributes(
            android.R.style.TextAppearance_Widget_PopupMenu_Large,
            intArrayOf(android.R.attr.textColorPrimary),
        )
        // Text color is read as a ColorStateList, so the enabled and disabled shades can be picked
        // separately; a null list leaves both at the defaults.
        val textColors = textAttrs.getColorStateList(0)
        textAttrs.recycle()

        val defaultEnabled = defaults.ButtonTextEnabled.toArgb()
        val enabledArgb = textColors?.getColorForState(intArrayOf(android.R.attr.state_enabled), defaultEnabled)
        val enabledText = if (enabledArgb != null && enabledArgb != defaultEnabled) {
            Color(enabledArgb)
        } else {
            defaults.ButtonTextEnabled
        }

        val defaultDisabled = defaults.ButtonTextDisabled.toArgb()
        // A negated state attribute matches states in which enabled is absent, so this picks the
        // disabled shade.
        val disabledArgb = textColors?.getColorForState(intArrayOf(-android.R.attr.state_enabled), defaultDisabled)
        val disabledText = if (disabledArgb != null && disabledArgb != defaultDisabled) {
            Color(disabledArgb)
        } else {
            defaults.ButtonTextDisabled
        }

        // The enabled and disabled colors each fill two slots, the same layout as defaultColors.
        ContextMenuColors(background, enabledText, enabledText, disabledText, disabledText)
    }

    ContextMenuPopup(
        popupPositionProvider = popupPositionProvider,
        onDismiss             = onDismiss,
        colors                = colors,
        content               = content,
    )
}



@Composable
fun ContextMenuPopup(
    popupPositionProvider: PopupPositionProvider,
    onDismiss: () -> Unit,
    colors: ContextMenuColors,
    content: r0_2,
) {
    Popup(
        popupPositionProvider = popupPositionProvider,
        onDismissRequest      = onDismiss,
        properties            = defaultPopupProperties,
    ) {
        ContextMenuItemLayout(colors) {
            // The colors also reach the content, so items drawn by it use the same resolved
            // palette as the column background.
            content.Content(colors)
        }
    }
}
