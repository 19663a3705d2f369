/*
 * Provides the shared Compose building blocks for form and list screens: captions, section
 * headers, label/value rows, table rows, a search bar, a dropdown and an underlined text field,
 * all coloured from AppColors. The form inputs share one pattern: optionalLabel puts a small
 * caption above the field only once it holds a value, and FieldUnderline draws the line below it,
 * with both turning accent-coloured while the field is focused or open. Inputs keep no text of
 * their own; the caller passes the current value and gets each change back through a callback. The
 * only local state is whether a dropdown is open, whether a password is shown and the focus state.
 */
package app.forms

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.ArrowDropDown
import androidx.compose.material.icons.outlined.DateRange
import androidx.compose.material.icons.outlined.Search
import androidx.compose.material.icons.outlined.Visibility
import androidx.compose.material.icons.outlined.VisibilityOff
import androidx.compose.material3.Button
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.ui.theme.AppColors

/** Shape shared by the list action buttons. */
val ButtonShape = RoundedCornerShape(4.dp)

/** Full-width, centered accent caption. */
@Composable fun CenteredTitle(text: String) {
    // fillMaxWidth is needed for TextAlign.Center to centre the caption across the full width;
    // without it the Text would wrap its content and nothing would appear centred.
    Text(
        text = text,
        modifier = Modifier.fillMaxWidth().padding(vertical = 8.dp),
        color = AppColors.Accent,
        fontWeight = FontWeight.SemiBold,
        textAlign = TextAlign.Center,
        style = MaterialTheme.typography.titleSmall,
    )
}

/** Divider followed by the "view list" and "add to list" buttons side by side. */
@Composable fun ListActionRow(itemCount: Int, onViewList: () -> Unit, onAddToList: () -> Unit, isListEnabled: Boolean) {
    // The divider sits above the white button strip, so the strip is set off from whatever scrolls
    // above it.
    Column {
        HorizontalDivider(color = AppColors.Divider)
        Row(
            modifier = Modifier.fillMaxWidth().background(Color.White).padding(12.dp),
            horizontalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            // Both buttons use weight(1f), so they split the row width equally after the 12.dp
            // gap. The view button is enabled only when itemCount is above zero; for example, 0
            // items greys it out and 3 enables it.
            Button(
                onClick = onViewList,
                modifier = Modifier.weight(1f).height(56.dp),
                enabled = itemCount > 0,
                shape = ButtonShape,
            ) { ViewListButtonContent(itemCount)(this, currentComposer, 0) }
            // Unlike the view button, this one's enabled state comes only from isListEnabled and
            // does not depend on itemCount.
            Button(
                onClick = onAddToList,
                modifier = Modifier.weight(1f).height(56.dp),
                enabled = isListEnabled,
                shape = ButtonShape,
            ) { ButtonContent.ADD_BUTTON(this, currentComposer, 0) }
        }
    }
}

/**
 * Draws a blank strip of the screen background colour, dp units tall, to separate white sections.
 * The default of 12 gives a 12.dp gap.
 */
@Composable fun verticalGap(dp: Int = 12) {
    Box(modifier = Modifier.fillMaxWidth().height(dp.dp).background(AppColors.Background))
}

/** Row with the fixed "Amount" caption on the left and the value on the right. */
@Composable
fun amountRow(
    value: String
) {
    // SpaceBetween pushes the fixed caption to the left edge and the value to the right edge,
    // whatever their lengths.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 14.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            text = "Amount",
            color = AppColors.TextPrimary,
            fontWeight = FontWeight.Medium,
            style = MaterialTheme.typography.titleMedium,
        )
        Text(
            text = value,
            color = AppColors.TextPrimary,
            fontWeight = FontWeight.Medium,
            style = MaterialTheme.typography.titleMedium,
        )
    }
}

/**
 * Renders an accent, bold section title on a white band with a divider directly below it.
 */
@Composable fun ModuleSectionHeader(text: String) {
    Column {
        Text(
            text = text,
            modifier = Modifier.fillMaxWidth().background(Color.White).padding(horizontal = 16.dp, vertical = 12.dp),
            color = AppColors.Accent,
            fontWeight = FontWeight.Bold,
            style = MaterialTheme.typography.titleSmall,
        )
        HorizontalDivider(color = AppColors.Divider)
    }
}

/** "label : value" on one line; [compact] reduces the vertical padding. */
@Composable fun LabelValueLine(label: String, value: String, compact: Boolean = false) {
    // With compact the row gets 3.dp of vertical padding and otherwise 10.dp, so stacks of compact
    // lines sit much tighter.
    Row(modifier = Modifier.fillMaxWidth().padding(vertical = if (compact) 3.dp else 10.dp)) {
        Text(
            text = label,
            color = AppColors.TextPrimary,
            fontWeight = FontWeight.Bold,
            style = MaterialTheme.typography.titleMedium,
        )
        // The separator is its own Text so that only the label is bold while the separator and
        // value keep the normal weight.
        Text(text = " : ", color = AppColors.TextPrimary, style = MaterialTheme.typography.titleMedium)
        Text(text = value, color = AppColors.TextPrimary, style = MaterialTheme.typography.titleMedium)
    }
}

/**
 * Renders a white, tappable two-line entry with primary text on the first line and secondary text
 * on the second. The trailing divider is emitted after the Column, so it falls outside the
 * clickable area.
 */
@Composable fun TwoLineClickableRow(line1Left: String, line1Right: String, line2Left: String, line2Right: String, onClick: () -> Unit) {
    // clickable comes before padding, so the padded area is also part of the touch target.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(Color.White)
            .clickable(onClick = onClick)
            .padding(horizontal = 16.dp, vertical = 14.dp),
    ) {
        Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween) {
            // The left text takes weight(1f) and fills the remaining space, so the right text
            // keeps its natural width and stays pinned to the right edge.
            Text(text = line1Left, modifier = Modifier.weight(1f), color = AppColors.TextPrimary, style = MaterialTheme.typography.titleMedium)
            Text(text = line1Right, color = AppColors.TextPrimary, style = MaterialTheme.typography.titleMedium)
        }
        Row(modifier = Modifier.fillMaxWidth().padding(top = 2.dp), horizontalArrangement = Arrangement.SpaceBetween) {
            Text(text = line2Left, modifier = Modifier.weight(1f), color = AppColors.TextSecondary, style = MaterialTheme.typography.bodyMedium)
            Text(text = line2Right, color = AppColors.TextSecondary, style = MaterialTheme.typography.bodyMedium)
        }
    }
    HorizontalDivider(color = AppColors.Divider)
}

/** Table header; the last column is end-aligned when there are more than two columns. */
@Composable fun ColumnHeader(columns: List<String>, weights: List<Float>) {
    // weights must hold at least as many entries as columns, because each column reads
    // weights[index]; a shorter list throws an index error.
    Row(
        modifier = Modifier.fillMaxWidth().background(Color.White).padding(horizontal = 16.dp, vertical = 12.dp),
        verticalAlignment = Alignment.Top,
    ) {
        columns.forEachIndexed { index, text ->
            Text(
                text = text,
                modifier = Modifier.weight(weights[index]),
                color = AppColors.TextPrimary,
                fontWeight = FontWeight.Bold,
                textAlign = if (index == columns.lastIndex && columns.size > 2) TextAlign.End else TextAlign.Start,
                style = MaterialTheme.typography.titleSmall,
            )
        }
    }
    HorizontalDivider(color = AppColors.Divider)
}

/** Table row; the last cell is end-aligned when there are more than two cells. */
@Composable fun RowItem(cells: List<String>, weights: List<Float>) {
    // Mirrors ColumnHeader's layout and alignment rule, so cells line up under headers given the
    // same weights. Unlike the header, it uses regular weight, a bodyLarge style and no divider.
    Row(
        modifier = Modifier.fillMaxWidth().background(Color.White).padding(horizontal = 16.dp, vertical = 12.dp),
        verticalAlignment = Alignment.Top,
    ) {
        cells.forEachIndexed { index, text ->
            Text(
                text = text,
                modifier = Modifier.weight(weights[index]),
                color = AppColors.TextPrimary,
                textAlign = if (index == cells.lastIndex && cells.size > 2) TextAlign.End else TextAlign.Start,
                style = MaterialTheme.typography.bodyLarge,
            )
        }
    }
}

/** Small caption above a field; shown only when [visible], in the accent colour when [highlighted]. */
@Composable fun optionalLabel(text: String, visible: Boolean, highlighted: Boolean) {
    // When not visible nothing is emitted at all, so the field below moves up instead of leaving
    // an empty gap.
    if (!visible) return
    Text(
        text = text,
        color = if (highlighted) AppColors.Accent else AppColors.TextSecondary,
        style = MaterialTheme.typography.bodySmall,
    )
}

/** Underline below a field, thicker and accent-coloured while focused. */
@Composable fun FieldUnderline(focused: Boolean) {
    // Focus changes both the thickness (1.dp to 2.dp) and the colour together, giving a single
    // visual cue.
    HorizontalDivider(
        thickness = if (focused) 2.dp else 1.dp,
        color = if (focused) AppColors.Accent else AppColors.Divider,
    )
}

/**
 * Search bar with an optional date range button and an optional filter row below it.
 */
@Composable fun SearchBar(
    searchHint: String,
    query: String,
    onQuery: (String) -> Unit,
    onDateRangeClick: (() -> Unit)?,
    filters: (@Composable () -> Unit)?,
) {
    // The interaction source is remembered, so the same instance survives recomposition and stays
    // attached to the text field.
    val interactionSource = remember { MutableInteractionSource() }
    Column(modifier = Modifier.fillMaxWidth().background(Color.White)) {
        Row(
            modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 14.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The field is weighted to fill the row, which leaves the search icon and the optional
            // date icon at their fixed 24.dp sizes on the right.
            BasicTextField(
                value = query,
                onValueChange = onQuery,
                modifier = Modifier.weight(1f),
                textStyle = LocalTextStyle.current.copy(
                    color = AppColors.TextPrimary,
                    fontSize = MaterialTheme.typography.titleMedium.fontSize,
                ),
                singleLine = true,
                interactionSource = interactionSource,
                cursorBrush = SolidColor(AppColors.Accent),
                decorationBox = { innerTextField ->
                    Box {
                        // The hint shows only while the query is empty and disappears on the first
                        // typed character. It is drawn before innerTextField in the Box, so the
                        // cursor and text are layered on top.
                        if (query.isEmpty()) {
                            Text(text = searchHint, color = AppColors.TextSecondary, style = MaterialTheme.typography.titleMedium)
                        }
                        innerTextField()
                    }
                },
            )
            // This icon only decorates the field: it has no click handler, and searching happens
            // through onQuery as the text changes.
            Icon(
                imageVector = Icons.Outlined.Search,
                contentDescription = "Search",
                modifier = Modifier.size(24.dp),
                tint = AppColors.TextSecondary,
            )
            // A null callback removes the date button entirely rather than showing it disabled.
            if (onDateRangeClick != null) {
                // padding comes before clickable, so the 20.dp start gap separates the icon from
                // the search icon but is not itself tappable.
                Box(modifier = Modifier.padding(start = 20.dp).clickable(onClick = onDateRangeClick)) {
                    Icon(
                        imageVector = Icons.Outlined.DateRange,
                        contentDescription = "Date range",
                        modifier = Modifier.size(24.dp),
                        tint = AppColors.TextSecondary,
                    )
                }
            }
        }
        HorizontalDivider(color = AppColors.Divider)
        // The filter slot and its divider are emitted only when filters is non-null, so a bar
        // without filters ends at the first divider.
        if (filters != null) {
            Box(modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp)) {
                filters()
            }
            HorizontalDivider(color = AppColors.Divider)
        }
    }
}

/**
 * content runs in ColumnScope, so children can use Column-only modifiers such as weight or align.
 */
@Composable fun FormContainer(content: @Composable ColumnScope.() -> Unit) {
    Column(modifier = Modifier.fillMaxWidth().background(Color.White).padding(horizontal = 16.dp, vertical = 8.dp)) {
        content()
    }
}

/** Label and value inside a bordered box. */
@Composable fun BorderedValueBox(label: String, value: String) {
    // The outer 8.dp padding keeps the bordered box off the container edges. Neither Text sets a
    // colour, so both fall back to the default text colour instead of AppColors.
    Column(modifier = Modifier.fillMaxWidth().background(Color.White).padding(horizontal = 8.dp, vertical = 8.dp)) {
        // border is applied before the inner padding, so the 16.dp padding sits inside the border
        // line.
        Row(
            modifier = Modifier.fillMaxWidth().border(1.dp, AppColors.Divider).padding(horizontal = 16.dp, vertical = 16.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
        ) {
            Text(text = label, fontWeight = FontWeight.Bold, style = MaterialTheme.typography.titleMedium)
            Text(text = value, fontWeight = FontWeight.Bold, style = MaterialTheme.typography.titleMedium)
        }
    }
}

/**
 * Dropdown selector; shows [label] as placeholder while [value] is null or empty.
 * [modifier] is accepted but not applied.
 */
@Composable fun FormDropdown(
    label: String,
    value: String?,
    options: List<String>,
    onSelect: (Int, String) -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    emptyText: String = "Nothing to choose from yet",
) {
    // expanded is remembered per dropdown and drives three things together: whether the menu
    // shows, the caption highlight and the underline.
    var expanded by remember { mutableStateOf(false) }
    Column(modifier = Modifier.fillMaxWidth().padding(vertical = 10.dp)) {
        // The caption is visible only once a value is chosen, because before that the label
        // already appears as placeholder text in the row. It is highlighted while the menu is
        // open.
        optionalLabel(label, !value.isNullOrEmpty(), expanded)
        Box {
            // When enabled is false, taps do not open the menu, but the row still looks the same.
            Row(
                modifier = Modifier.fillMaxWidth().clickable(enabled = enabled) { expanded = true }.padding(vertical = 4.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // For example, a null or "" value shows the label in secondary colour, while a
                // value of "B" shows "B" in primary colour with the label moved up into the
                // caption.
                val displayText = value?.takeIf { it.isNotEmpty() } ?: label
                Text(
                    text = displayText,
                    modifier = Modifier.weight(1f),
                    color = if (!value.isNullOrEmpty()) AppColors.TextPrimary else AppColors.TextSecondary,
                    style = MaterialTheme.typography.titleMedium,
                )
                Icon(imageVector = Icons.Outlined.ArrowDropDown, contentDescription = null, tint = AppColors.TextSecondary)
            }
            // The menu is placed in the same Box as the row, so it opens anchored to that row.
            // Tapping outside it calls onDismissRequest, which closes it.
            DropdownMenu(expanded = expanded, onDismissRequest = { expanded = false }) {
                if (options.isEmpty()) {
                    // With no options, one disabled item with emptyText is shown; its click does
                    // nothing, and the menu stays open until it is dismissed.
                    DropdownMenuItem(text = { Text(emptyText) }, onClick = {}, enabled = false)
                } else {
                    // onSelect receives both the index and the text, so callers can tell apart
                    // duplicate option strings. The menu closes after each selection.
                    options.forEachIndexed { index, option ->
                        DropdownMenuItem(
                            text = { Text(option) },
                            onClick = {
                                onSelect(index, option)
                                expanded = false
                            },
                        )
                    }
                }
            }
        }
        // The underline follows the open menu rather than keyboard focus, because this field never
        // takes text input.
        FieldUnderline(expanded)
    }
}

/**
 * Underlined text field with a floating caption; [isPassword] masks the input and adds a
 * visibility toggle, [indented] shifts the input to the right.
 */
@Composable fun FormTextField(
    label: String,
    value: String,
    onValueChange: (String) -> Unit,
    modifier: Modifier = Modifier,
    keyboardType: KeyboardType = KeyboardType.Text,
    enabled: Boolean = true,
    textAlign: TextAlign = TextAlign.Start,
    trailing: (@Composable () -> Unit)? = null,
    indented: Boolean = false,
    isPassword: Boolean = false,
) {
    // passwordVisible starts false, so a password field is masked until the toggle is tapped. The
    // state is remembered per field instance.
    var passwordVisible by remember { mutableStateOf(false) }
    val interactionSource = remember { MutableInteractionSource() }
    // focused is derived from the same interaction source passed to BasicTextField, so it updates
    // as the field gains or loses focus.
    val focused by interactionSource.collectIsFocusedAsState()
    // Unlike FormDropdown, the caller's modifier is applied here, with fillMaxWidth and padding
    // chained after it.
    Column(modifier = modifier.fillMaxWidth().padding(vertical = 10.dp)) {
        // As with the dropdown, the caption appears only once the field holds text, and it turns
        // accent-coloured while the field is focused.
        optionalLabel(label, value.isNotEmpty(), focused)
        Row(
            modifier = Modifier.padding(start = if (indented) 28.dp else 0.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            BasicTextField(
                value = value,
                onValueChange = onValueChange,
                modifier = Modifier.weight(1f).padding(vertical = 4.dp),
                enabled = enabled,
                textStyle = LocalTextStyle.current.copy(
                    color = if (enabled) AppColors.TextPrimary else AppColors.TextSecondary,
                    fontSize = MaterialTheme.typography.titleMedium.fontSize,
                    textAlign = textAlign,
                ),
                keyboardOptions = KeyboardOptions(keyboardType = if (isPassword) KeyboardType.Password else keyboardType),
                singleLine = true,
                visualTransformation = if (isPassword && !passwordVisible) PasswordVisualTransformation() else VisualTransformation.None,
                interactionSource = interactionSource,
                cursorBrush = SolidColor(AppColors.Accent),
                decorationBox = { innerTextField ->
                    Box {
                        // The label is also the placeholder, so it appears inside the field while
                        // the field is empty and moves up into the caption once text is entered.
                        if (value.isEmpty()) {
                            Text(text = label, color = AppColors.TextSecondary, style = MaterialTheme.typography.titleMedium)
                        }
                        innerTextField()
                    }
                },
            )
            // The visibility icon is added only for password fields and flips passwordVisible on
            // each tap. Its description names the action the tap will take.
            if (isPassword) {
                Icon(
                    imageVector = if (passwordVisible) Icons.Outlined.Visibility else Icons.Outlined.VisibilityOff,
                    contentDescription = if (passwordVisible) "Hide password" else "Show password",
                    modifier = Modifier.clickable { passwordVisible = !passwordVisible },
                    tint = AppColors.TextSecondary,
                )
            }
            // The trailing slot is placed after the password toggle, so when both are present the
            // toggle sits nearer the text.
            trailing?.invoke()
        }
        // The underline follows keyboard focus, unlike the dropdown's underline, which follows
        // whether its menu is open.
        FieldUnderline(focused)
    }
}
