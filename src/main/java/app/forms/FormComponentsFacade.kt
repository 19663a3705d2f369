package app.forms

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import app.runtime.composeIn

// The form components of FormComponents.kt under the names their callers use: top-level for the
// callers that import them one by one, and as members of [FormComponents] for those that call them
// through the object (Java and Kotlin alike).

/** A centred caption in the accent colour. */
@Composable
fun caption(text: String) = CenteredTitle(text)

/** A dropdown over (id, name) [options]; [onSelect] receives the chosen id and name. */
@Composable
fun dropdown(
    label: String,
    value: String?,
    options: List<Pair<Long, String>>,
    onSelect: (Long, String) -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    emptyText: String = "Nothing to choose from yet",
) = FormDropdown(
    label, value, options.map { it.second }, { index, name -> onSelect(options[index].first, name) }, modifier,
    enabled, emptyText,
)

/** The underlined text field of the forms. */
@Composable
fun textInputField(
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
) = FormTextField(label, value, onValueChange, modifier, keyboardType, enabled, textAlign, trailing, indented, isPassword)

/** A tappable two-line row followed by a divider. */
@Composable
fun twoLineClickableRow(line1Left: String, line1Right: String, line2Left: String, line2Right: String, onClick: () -> Unit) =
    TwoLineClickableRow(line1Left, line1Right, line2Left, line2Right, onClick)

/** Sets [state] to [value]. */
fun <T> updateState(state: MutableState<T>, value: T) {
    state.value = value
}

/** The form components, for the callers that reach them through this object. */
object FormComponents {
    @JvmStatic
    @Composable
    fun verticalGap(dp: Int = 12) = app.forms.verticalGap(dp)

    @JvmStatic
    @Composable
    fun amountRow(value: String) = app.forms.amountRow(value)

    @JvmStatic
    @Composable
    fun caption(text: String) = app.forms.caption(text)

    /** A section title in bold accent, with a divider below. */
    @JvmStatic
    @Composable
    fun title(text: String) = ModuleSectionHeader(text)

    @JvmStatic
    @Composable
    fun listActionRow(itemCount: Int, onViewList: () -> Unit, onAddToList: () -> Unit, isListEnabled: Boolean) =
        ListActionRow(itemCount, onViewList, onAddToList, isListEnabled)

    @JvmStatic
    @Composable
    fun weightedCellRow(cells: List<String>, weights: List<Float>) = RowItem(cells, weights)

    @JvmStatic
    @Composable
    fun weightedHeaderRow(columns: List<String>, weights: List<Float>) = ColumnHeader(columns, weights)

    @JvmStatic
    @Composable
    fun dropdown(
        label: String,
        value: String?,
        options: List<Pair<Long, String>>,
        onSelect: (Long, String) -> Unit,
        modifier: Modifier = Modifier,
        enabled: Boolean = true,
        emptyText: String = "Nothing to choose from yet",
    ) = app.forms.dropdown(label, value, options, onSelect, modifier, enabled, emptyText)

    @JvmStatic
    @Composable
    fun Dropdown(label: String, value: String?, options: List<Pair<Long, String>>, onSelect: (Long, String) -> Unit) =
        app.forms.dropdown(label, value, options, onSelect)

    @JvmStatic
    @JvmName("textInputField")
    @Composable
    fun textInputField(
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
    ) = app.forms.textInputField(
        label, value, onValueChange, modifier, keyboardType, enabled, textAlign, trailing, indented, isPassword,
    )

    /**
     * The outlined text field in the compiled shape its restart wrapper calls (value before label),
     * with [defaults] marking the arguments left to Material's own defaults.
     */
    @JvmStatic
    @JvmName("textInputField")
    fun textInputField(
        value: String,
        label: String,
        onValueChange: (String) -> Unit,
        modifier: Modifier?,
        keyboardType: KeyboardType,
        singleLine: Boolean,
        maxLines: Int,
        trailingIcon: (@Composable () -> Unit)?,
        enabled: Boolean,
        isError: Boolean,
        composer: Composer,
        changed: Int,
        defaults: Int,
    ) {
        val oneLine = if (defaults and 32 != 0) false else singleLine
        composeIn(composer, changed) {
            OutlinedTextField(
                value = value,
                onValueChange = onValueChange,
                modifier = if (defaults and 8 != 0) Modifier else modifier ?: Modifier,
                enabled = if (defaults and 256 != 0) true else enabled,
                label = { Text(label) },
                trailingIcon = if (defaults and 128 != 0) null else trailingIcon,
                isError = if (defaults and 512 != 0) false else isError,
                keyboardOptions = KeyboardOptions(keyboardType = if (defaults and 16 != 0) KeyboardType.Text else keyboardType),
                singleLine = oneLine,
                maxLines = if (defaults and 64 != 0) (if (oneLine) 1 else Int.MAX_VALUE) else maxLines,
            )
        }
    }

    @JvmStatic
    @Composable
    fun optionalLabel(text: String, visible: Boolean, highlighted: Boolean) = app.forms.optionalLabel(text, visible, highlighted)

    /** The field underline, thicker and accent-coloured while [focused]. */
    @JvmStatic
    @Composable
    fun separator(focused: Boolean) = FieldUnderline(focused)

    @JvmStatic
    @Composable
    fun paddedSection(content: @Composable ColumnScope.() -> Unit) = FormContainer(content)

    /** "label : value" on one line. */
    @JvmStatic
    @Composable
    fun LabeledText(label: String, value: String, compact: Boolean = false) = LabelValueLine(label, value, compact)

    @JvmStatic
    @Composable
    fun twoLineClickableRow(line1Left: String, line1Right: String, line2Left: String, line2Right: String, onClick: () -> Unit) =
        TwoLineClickableRow(line1Left, line1Right, line2Left, line2Right, onClick)

    @JvmStatic
    @Composable
    fun searchBar(
        searchHint: String,
        query: String,
        onQuery: (String) -> Unit,
        onDateRangeClick: (() -> Unit)?,
        filters: (@Composable () -> Unit)?,
    ) = SearchBar(searchHint, query, onQuery, onDateRangeClick, filters)

    @JvmStatic
    fun <T> updateState(state: MutableState<T>, value: T) = app.forms.updateState(state, value)
}
