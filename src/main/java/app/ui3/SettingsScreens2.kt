/*
 * Compose screens for picking the home screen layout, plus reusable settings rows.
 * softwareCustomizationScreen reads the stored layout from PrefsViewModel and shows its label in
 * homeScreenLayoutCard. Tapping the card calls a caller-supplied callback, which leads to
 * homeLayoutScreen. That screen keeps a pending ViewMode in local state, changes it through three
 * layoutTypeOptions, and writes it to the view model only when Save is pressed.
 * terminalTypeSettings and settingsSwitchItem show whatever value the caller passes and report
 * changes through callbacks; the only state they hold is the dropdown's open flag.
 */
package app.ui3

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Surface
import androidx.compose.material3.Switch
import androidx.compose.material3.SwitchDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import app.ui.theme.AppColors
import app.settings.PosSettings
import app.settings.StatusText
import app.settings2.PrefsViewModel
import app.ui2.ContentContainer
import app.settings.ViewMode

/**
 * The header text is fixed and the caller's title appears beneath it. Padding comes after
 * clickable, so the touch and ripple area includes the padded margin.
 */
@Composable
fun homeScreenLayoutCard(title: String, onClick: () -> Unit) {
    Column(
        Modifier
            .fillMaxWidth()
            .clickable(onClick = onClick)
            .padding(horizontal = 16.dp, vertical = 14.dp)
    ) {
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp), verticalAlignment = Alignment.CenterVertically) {
            Text("Home screen layout", color = AppColors.primary, style = MaterialTheme.typography.titleMedium)
        }
        Text(title, color = AppColors.surfaceVariant, style = MaterialTheme.typography.bodyMedium)
    }
}

/**
 * Save stores the pending choice and then calls onOpenHomeScreenLayout, which defaults to onBack,
 * so by default saving also leaves the screen. Leaving through onBack without Save never writes
 * anything.
 */
@Composable
fun homeLayoutScreen(
    onBack: () -> Unit,
    onOpenHomeScreenLayout: () -> Unit = onBack,
    viewModel: PrefsViewModel = hiltViewModel()
) {
    // Collected as Compose state, so a new prefs emission recomposes the screen and, through the
    // remember key below, resets the pending choice.
    val prefs by viewModel.prefs.stateCopy.collectAsState()
    // Pending choice; starts over whenever the stored layout changes
    val selected = remember(prefs.homeScreenLayout) { mutableStateOf(prefs.homeScreenLayout) }

    ContentContainer(
        "Home screen layout",
        onBack,
        actions = {
            TextButton(onClick = {
                viewModel.setHomeScreenLayout(selected.value)
                onOpenHomeScreenLayout()
            }) {
                Text("Save")
            }
        }
    ) {
        Column(Modifier.fillMaxWidth(), verticalArrangement = Arrangement.spacedBy(12.dp)) {

            // OPTIONS (single selection; only the pending choice changes here)
            layoutTypeOptions(
                kind = ViewMode.GRID,
                selected = selected.value == ViewMode.GRID,
                onClick = {
                    if (selected.value != ViewMode.GRID) {
                        selected.value = ViewMode.GRID
                    }
                },
                modifier = Modifier
            )
            layoutTypeOptions(
                kind = ViewMode.SIMPLE_GRID,
                selected = selected.value == ViewMode.SIMPLE_GRID,
                onClick = {
                    if (selected.value != ViewMode.SIMPLE_GRID) {
                        selected.value = ViewMode.SIMPLE_GRID
                    }
                },
                modifier = Modifier
            )
            layoutTypeOptions(
                kind = ViewMode.LIST,
                selected = selected.value == ViewMode.LIST,
                onClick = {
                    if (selected.value != ViewMode.LIST) {
                        selected.value = ViewMode.LIST
                    }
                },
                modifier = Modifier
            )
        }
    }
}

/**
 * Draws four rows of equal-width tiles inside a 140×210 dp card. For example, GRID gives 4 rows ×
 * 3 = 12 tiles, SIMPLE_GRID gives 8, and LIST gives 4 full-width bars.
 */
@Composable
fun layoutTypePreview(kind: ViewMode) {
    // Small “screen” preview card
    Surface(
        modifier = Modifier.width(140.dp).height(210.dp),
        shape = RoundedCornerShape(10.dp),
        color = Color.White,
        border = BorderStroke(1.dp, AppColors.outline)
    ) {
        // inner schematic depending on kind
        Column(Modifier.fillMaxSize().padding(12.dp), verticalArrangement = Arrangement.spacedBy(6.dp)) {
            // This when is an expression with no else branch, so adding a ViewMode entry will not
            // compile until a column count is chosen here.
            val columns = when (kind) {
                ViewMode.GRID -> 3
                ViewMode.LIST -> 1
                ViewMode.SIMPLE_GRID -> 2
            }
            repeat(4) {
                Row(horizontalArrangement = Arrangement.spacedBy(6.dp)) {
                    repeat(columns) {
                        // weight(1f) splits each row's width evenly among its boxes, after the 6
                        // dp gaps are taken out.
                        Box(
                            Modifier
                                .weight(1f)
                                .height(24.dp)
                                .background(AppColors.surfaceVariant, RoundedCornerShape(4.dp))
                        )
                    }
                }
            }
        }
    }
}

/**
 * The column and the RadioButton both call onClick, so a tap on the preview, the label or the
 * button selects the option. The selected flag is entirely up to the caller.
 */
@Composable
fun layoutTypeOptions(
    kind: ViewMode,
    selected: Boolean,
    onClick: () -> Unit,
    modifier: Modifier
) {
    Column(modifier.clickable(onClick = onClick), horizontalAlignment = Alignment.CenterHorizontally) {
        layoutTypePreview(kind)
        Spacer(Modifier.height(8.dp))
        Row(verticalAlignment = Alignment.CenterVertically) {
            RadioButton(selected = selected, onClick = onClick)
            // These labels repeat the ones in softwareCustomizationScreen; changing one without
            // the other makes the card and this screen disagree.
            val label = when (kind) {
                ViewMode.GRID -> "Grid"
                ViewMode.LIST -> "List"
                ViewMode.SIMPLE_GRID -> "Simple Grid"
            }
            Text(label, style = MaterialTheme.typography.bodyLarge)
        }
    }
}

/**
 * Shows the stored layout, not the pending one, so it only changes after homeLayoutScreen saves.
 * Navigation is left to the caller.
 */
@Composable
fun softwareCustomizationScreen(
    onBack: () -> Unit,
    onOpenHomeScreenLayout: () -> Unit,
    viewModel: PrefsViewModel = hiltViewModel()
) {
    val prefs by viewModel.prefs.stateCopy.collectAsState()

    ContentContainer("Software customization", onBack) {
        homeScreenLayoutCard(
            when (prefs.homeScreenLayout) {
                ViewMode.GRID -> "Grid"
                ViewMode.LIST -> "List"
                ViewMode.SIMPLE_GRID -> "Simple Grid"
            },
            onClick = onOpenHomeScreenLayout
        )
    }
}

/* ---------- SHARED SETTINGS BLOCKS ---------- */

@Composable
fun terminalTypeSettings(kind: StatusText, onChange: (StatusText) -> Unit) {
    // Remembered across recompositions; only this composable opens or closes the menu.
    var open by remember { mutableStateOf(false) }
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 12.dp)
    ) {
        Text("Terminal type", color = AppColors.surfaceVariant, style = MaterialTheme.typography.bodySmall)
        Row(
            Modifier
                .fillMaxWidth()
                .clickable { open = true }
                .padding(vertical = 6.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // weight(1f) lets the name take the leftover width, which pushes the icon to the row's
            // end.
            Text(kind.displayName, Modifier.weight(1f), style = MaterialTheme.typography.titleMedium)
            Icon(DropDownIcon, null, tint = AppColors.surfaceVariant)
        }
        // The width comes from the current kind's paperWidthMm; a value of 58 would read "(58mm)".
        Text(
            "Sets the receipt width used when printing (" + kind.paperWidthMm + "mm).",
            color = AppColors.surfaceVariant,
            style = MaterialTheme.typography.bodySmall
        )
        // Lists every StatusText entry in declaration order. Picking one calls onChange and closes
        // the menu, and dismissing only closes it. The shown kind changes only if the caller
        // passes the new value back in.
        DropdownMenu(expanded = open, onDismissRequest = { open = false }) {
            StatusText.entries.forEach { type ->
                DropdownMenuItem(
                    text = { Text(type.displayName) },
                    onClick = {
                        onChange(type)
                        open = false
                    }
                )
            }
        }
    }
}

/**
 * Stateless: the Switch shows checked as given and only reports taps, so the caller must update
 * checked for the toggle to move.
 */
@Composable
fun settingsSwitchItem(
    title: String,
    checked: Boolean,
    onCheckedChange: (Boolean) -> Unit,
    subtitle: String? = null,
    enabled: Boolean = true
) {
    Row(
        Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 12.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Column(Modifier.weight(1f)) {
            Text(title, color = AppColors.primary, style = MaterialTheme.typography.titleMedium)
            // A null subtitle leaves the line out. An empty string still adds a Text with its 2 dp
            // top padding.
            if (subtitle != null) {
                Text(
                    subtitle,
                    Modifier.padding(top = 2.dp),
                    color = AppColors.surfaceVariant,
                    style = MaterialTheme.typography.bodyMedium
                )
            }
        }
        // When enabled is false, the Switch ignores taps and onCheckedChange is never called. Only
        // the checked track color is overridden; the rest use the defaults.
        Switch(
            checked = checked,
            onCheckedChange = onCheckedChange,
            enabled = enabled,
            colors = SwitchDefaults.colors(checkedTrackColor = AppColors.accent)
        )
    }
}
