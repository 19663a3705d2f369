/*
 * Renders one of two screens from a single class whose constructor slots change meaning with
 * caseIndex. With caseIndex 0, the six untyped arguments are cast to navigation, coroutine, sheet,
 * permission, settings and context objects. They are then wrapped in a remembered NavGraphLambda
 * and handed to PosNavHost. With any other caseIndex, the same slots hold modifier groups and
 * mutable form states, and the screen draws option chips, three text fields and course chips that
 * write back into those states. Callers must fill each slot with the type the chosen branch casts
 * it to, or the cast throws when invoke runs.
 */
@file:OptIn(androidx.compose.material3.ExperimentalMaterial3Api::class)

package app.pos.ui

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.FilterChip
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import zw.co.intuitone.pos.core.session.PermissionChecker
import app.orders.queue.FieldLabels as ComposableLambdas
import app.orders.queue.ModifierGroup
import app.orders.queue.WaiterUiState
import app.sync.StateHolder as SettingsRepository
import app.ui3.PosNavHost
import kotlinx.coroutines.CoroutineScope
import androidx.compose.material3.SheetState

// Composable content selected by caseIndex: 0 shows the navigation host, anything else the modifier selection form.
class ContentLambda(
    val navController: Any?,
    val scope: Any?,
    val fourState: Any?,
    val session: Any?,
    val settings: Any?,
    stateFlow: MutableState<*>,
    val context: Any?,
    val caseIndex: Int
) {
    /**
     * The mutable state from the caller is kept only as a read-only State here; branch 0 passes it
     * on, and the other branch reads value during composition, so that content recomposes when it
     * changes.
     */
    val stateFlow: State<*> = stateFlow

    @Suppress("UNCHECKED_CAST")
    @Composable
    operator fun invoke() {
        if (caseIndex == 0) {
            // Each cast throws ClassCastException if the caller put another type in the slot,
            // because nothing is checked beforehand.
            val nav = navController as NavController
            val coroutineScope = scope as CoroutineScope
            val holder = fourState as SheetState
            val checker = session as PermissionChecker
            val repository = settings as SettingsRepository
            val appContext = context as Context
            // Keyed on all seven inputs, so the NavGraphLambda is built once and is rebuilt only
            // when one of them changes.
            val content = remember(
                nav, coroutineScope, holder, checker,
                repository, stateFlow, appContext
            ) {
                NavGraphLambda(nav, coroutineScope, holder, checker, repository, stateFlow, appContext, 0)
            }
            PosNavHost(
                nav,
                Modifier.fillMaxSize(),
                null, null, null, null, null, content
            )
        } else {
            // In this branch the slots are reused: navController carries the groups, scope the
            // state holding the set of picked variation ids, and the remaining four slots the
            // decimal, number, note and suggestion text states.
            val groups = navController as List<ModifierGroup>
            val picks = scope as MutableState<*>
            val decimalText = fourState as MutableState<String>
            val numberText = session as MutableState<String>
            val noteText = settings as MutableState<String>
            val pickedSuggestion = context as MutableState<String>
            Column {
                for (group in groups) {
                    // Required groups get a suffix, so a required group named Size shows "Size
                    // (choose)", while optional groups show the bare name.
                    Text(group.name + if (group.required) " (choose)" else "", fontWeight = FontWeight.SemiBold)
                    Row(horizontalArrangement = Arrangement.spacedBy(4.dp)) {
                        // At most six options are offered per group.
                        for (option in group.options.take(6)) {
                            // A chip is selected when the set in picks holds its variationId;
                            // picks.value must be a Set or this cast throws.
                            val selected = (picks.value as Set<*>).contains(option.variationId)
                            // Remembered per option and group so the click handler keeps one
                            // identity across recompositions; picks is not a key, so the cached
                            // handler keeps the state object it first received.
                            val onClick = remember(option, group) {
                                androidx.room.a_2(option, group, picks, 17)
                            } as () -> Unit
                            FilterChip(
                                selected = selected,
                                onClick = onClick,
                                label = { Text(option.name) },
                            )
                        }
                    }
                }
                // KeyboardType only chooses the soft keyboard and onValueChange stores every edit
                // unfiltered, so the decimal and number strings are not guaranteed to be numeric.
                OutlinedTextField(
                    value = decimalText.value,
                    onValueChange = { decimalText.value = it },
                    label = ComposableLambdas.decimalLabel,
                    keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Decimal),
                )
                OutlinedTextField(
                    value = numberText.value,
                    onValueChange = { numberText.value = it },
                    label = ComposableLambdas.numberLabel,
                    keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
                )
                OutlinedTextField(
                    value = noteText.value,
                    onValueChange = { noteText.value = it },
                    label = ComposableLambdas.textLabel,
                )
                // Course chips appear only when the waiter state has courses, and only the first
                // four are shown; tapping one makes it the single picked suggestion, and this
                // onClick never clears it.
                if (!(stateFlow.value as WaiterUiState).courses.isEmpty()) {
                    Row(horizontalArrangement = Arrangement.spacedBy(4.dp)) {
                        for (s in (stateFlow.value as WaiterUiState).courses.take(4)) {
                            FilterChip(
                                selected = pickedSuggestion.value == s,
                                onClick = { pickedSuggestion.value = s },
                                label = { Text(s) },
                            )
                        }
                    }
                }
            }
        }
    }
}
