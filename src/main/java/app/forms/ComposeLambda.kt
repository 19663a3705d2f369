/*
 * Holds seven composable content bodies behind one class: an instance pairs an integer selector
 * with one captured value, and invoke dispatches on the selector to a private composable. Each
 * body casts both the incoming argument and the captured value to the types it expects. The bodies
 * draw a padded full-size content slot, a submenu row, a save label, a scrolling report table, a
 * connection status row, a report link and a centered surface body. A caller must pair each kind
 * with matching argument and captured types, because a mismatch fails at a cast during
 * composition.
 */
package app.forms

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.inventory.InvCreateUiState
import app.model.ReportTable
import app.pos.CenteredSurfaceState
import app.settings2.SettingsUiState
import app.ui2.CenteredSurfaceBody
import app.ui2.rememberTableScrollState
import app.ui2.tableScroll

/** Shared composable content lambda; [kind] selects the content and [captured] holds its captured value. */
class ComposeLambda(val kind: Int, val captured: Any) : @Composable Function1<Any?, Unit> {

    @Composable
    override fun invoke(scope: Any?) {
        // Any kind outside 0 to 5 falls to the last branch, so kind 9 or -1 both render
        // AppTypography.
        when (kind) {
            0 -> OnSurface(scope)
            1 -> Card(scope)
            2 -> Doc(scope)
            3 -> SubmenuScreen(scope)
            4 -> AppCardControls(scope)
            5 -> AppThemeLocals(scope)
            else -> AppTypography(scope)
        }
    }

    @Composable
    private fun OnSurface(scope: Any?) {
        // Kind 0 expects PaddingValues as its argument. Other kinds expect ColumnScope or
        // RowScope, and the cast throws if the argument has another type.
        val s = scope as PaddingValues
        val pads = captured as @Composable (Modifier) -> Unit
        // The background comes before padding(s), so the color fills the whole area, including the
        // inset. Only the slot's own content is moved inward by s.
        pads(
            Modifier
                .fillMaxSize()
                .background(ProductFormState.background, RectangleShape)
                .padding(s),
        )
    }

    @Composable
    private fun Card(scope: Any?) {
        val s = scope as ColumnScope
        val pads = Modifier
            .fillMaxWidth()
            .padding(
                horizontal = 16.dp,
                vertical = 15.dp,
            )
        // The captured value must be a SubmenuEntry; only its label is read.
        val e = captured as SubmenuEntry
        Row(
            modifier = pads,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Draws a fixed 4 by 28 dp bar in the primary color at the row's start.
            Box(
                modifier = Modifier
                    .width(4f.dp)
                    .height(28f.dp)
                    .background(ProductFormState.primary, RectangleShape),
            )
            // weight(1f) gives the label all width left after the bar and chevron, which pushes
            // the chevron to the end.
            Text(
                text = e.label,
                modifier = Modifier
                    .weight(1f)
                    .padding(start = 14f.dp),
                color = ProductFormState.textPrimary,
                style = MaterialTheme.typography.titleSmall,
            )
            Text(
                text = "\u203A",
                color = ProductFormState.chevron,
                style = MaterialTheme.typography.headlineSmall,
            )
        }
    }

    @Composable
    private fun Doc(scope: Any?) {
        val s = scope as RowScope
        val state = captured as InvCreateUiState
        // The label depends only on submitting: true shows the ellipsis form, false shows SAVE.
        Text(
            text = if (state.submitting) "SAVING\u2026" else "SAVE",
            color = if (!state.canSubmit() || !state.online) {
                p2.q_2.b(0.5f, p2.q_2.c)
            } else {
                p2.q_2.c
            },
            fontWeight = v3.k_2.M,
        )
    }

    @Composable
    private fun SubmenuScreen(scope: Any?) {
        val s = scope as ColumnScope
        // The scroll state is remembered inside this body and handed to tableScroll on the row
        // below.
        val scroll = rememberTableScrollState()
        // The captured value must be a ReportTable; its columns give header texts and each row
        // gives cell texts.
        val table = captured as ReportTable
        Row(modifier = Modifier.tableScroll(scroll, false)) {
            val pads = Modifier.padding(bottom = 4.dp)
            Column(modifier = pads) {
                // Header row
                Row(
                    modifier = Modifier
                        .background(ProductFormState.tableHeader, RectangleShape)
                        .padding(horizontal = 8.dp, vertical = 10.dp),
                ) {
                    // Every header and body cell is a fixed 120 dp wide, so cell i of a row sits
                    // under header i. Five columns give 600 dp of cells plus 16 dp of row padding.
                    for (col in table.columns) {
                        Text(
                            text = col,
                            modifier = Modifier
                                .width(120.dp)
                                .padding(horizontal = 4.dp),
                            color = ProductFormState.tableHeaderText,
                            fontWeight = v3.k_2.N,
                            style = MaterialTheme.typography.labelMedium,
                        )
                    }
                }
                // Alternation counts from the first body row: index 0 gets p2.q_2.c, index 1 gets
                // ProductFormState.background, and so on.
                HorizontalDivider(color = ProductFormState.divider)
                // Body rows with alternating backgrounds
                table.rows.forEachIndexed { index, row ->
                    Row(
                        modifier = Modifier
                            .background(
                                if (index % 2 == 0) p2.q_2.c else ProductFormState.background,
                                RectangleShape,
                            )
                            .padding(horizontal = 8.dp, vertical = 9.dp),
                    ) {
                        // Cells are laid out as given, so a row with more cells than columns runs
                        // past the header, and a row with fewer leaves a gap.
                        for (cell in row) {
                            Text(
                                text = cell,
                                modifier = Modifier
                                    .width(120.dp)
                                    .padding(horizontal = 4.dp),
                                style = MaterialTheme.typography.bodySmall,
                            )
                        }
                    }
                }
            }
        }
    }

    @Composable
    private fun AppCardControls(scope: Any?) {
        val s = scope as ColumnScope
        val pads = Modifier
            .fillMaxWidth()
            .padding(16.dp)
        // The captured value must be a SettingsUiState; online switches the dot color and both
        // texts together.
        val state = captured as SettingsUiState
        Row(
            modifier = pads,
            horizontalArrangement = Arrangement.spacedBy(12.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Connection status dot
            Box(
                modifier = Modifier
                    .size(10.dp)
                    .background(
                        if (state.online) ProductFormState.online else ProductFormState.offline,
                        CircleShape,
                    ),
            )
            // weight(1f) lets the two text lines take the space between the dot and the queued
            // count.
            Column(modifier = Modifier.weight(1f)) {
                Text(
                    text = if (state.online) {
                        "Connected to Back Office"
                    } else {
                        "Offline mode"
                    },
                    style = MaterialTheme.typography.titleSmall,
                )
                Text(
                    text = if (state.online) {
                        "Live configuration and sync are available"
                    } else {
                        "Cached work remains available and will sync when connected"
                    },
                    color = ProductFormState.textSecondary,
                    style = MaterialTheme.typography.bodySmall,
                )
            }
            // The count shows only when pending is above zero. For example, 3 gives "3 queued",
            // while 0 or a negative value shows nothing.
            if (state.pending > 0) {
                Text(
                    text = "${state.pending} queued",
                    color = ProductFormState.primary,
                    style = MaterialTheme.typography.labelMedium,
                )
            }
        }
    }

    @Composable
    private fun AppThemeLocals(scope: Any?) {
        val s = scope as ColumnScope
        // The captured value must be a no-argument callback; it runs on each click of the text.
        val onClick = captured as () -> Unit
        // clickable is applied before padding, so the 14 dp padding is also part of the tap area.
        Text(
            text = "View report",
            modifier = Modifier
                .fillMaxWidth()
                .clickable(onClick = onClick)
                .padding(14f.dp),
            color = ProductFormState.primary,
            textDecoration = c4.l_2.c,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.bodyLarge,
        )
    }

    @Composable
    private fun AppTypography(scope: Any?) {
        val s = scope as ColumnScope
        // The captured value must be a CenteredSurfaceState; only its body is passed on.
        CenteredSurfaceBody((captured as CenteredSurfaceState).body)
    }
}
