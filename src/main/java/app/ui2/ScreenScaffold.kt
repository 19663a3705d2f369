/*
 * Builds a Material 3 screen whose top area stacks a TopAppBar over an optional search field, and
 * puts the caller's content in a box padded clear of the bars. The search text lives here, not
 * with the caller, and each edit is passed to onSearch. The file-wide opt-in is needed because
 * TopAppBar is an experimental Material 3 API.
 */
@file:OptIn(ExperimentalMaterial3Api::class)

package app.ui2

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * A screen with a top bar (back arrow, [title], [actions]) and an optional floating button. With
 * [onSearch], a search field sits under the bar and reports each change of its text.
 */
@Composable
fun ScreenScaffold(
    title: String,
    onBack: () -> Unit,
    onSearch: ((String) -> Unit)? = null,
    actions: @Composable RowScope.() -> Unit = {},
    floatingActionButton: @Composable () -> Unit = {},
    content: @Composable () -> Unit,
) {
    // Saveable, so the typed query survives configuration changes. It starts empty and onSearch is
    // not called for that start value, only for edits.
    var query by rememberSaveable { mutableStateOf("") }
    // The padding the Scaffold passes to content covers the whole top column, so the search
    // field's height is included when it shows.
    Scaffold(
        topBar = {
            Column {
                TopAppBar(
                    title = { Text(title) },
                    navigationIcon = {
                        IconButton(onClick = onBack) { Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "Back") }
                    },
                    actions = actions,
                )
                // With no onSearch the field is left out, but query is still remembered, so a
                // screen that gains onSearch later gets its earlier text back.
                if (onSearch != null) {
                    // The local query is set first so the field shows the keystroke. onSearch then
                    // gets every change, with no debounce, including an empty string after
                    // clearing.
                    OutlinedTextField(
                        value = query,
                        onValueChange = {
                            query = it
                            onSearch(it)
                        },
                        modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 4.dp),
                        placeholder = { Text("Search") },
                        leadingIcon = { Icon(Icons.Filled.Search, contentDescription = null) },
                        singleLine = true,
                    )
                }
            }
        },
        floatingActionButton = floatingActionButton,
    ) { padding ->
        Box(modifier = Modifier.fillMaxSize().padding(padding)) { content() }
    }
}
