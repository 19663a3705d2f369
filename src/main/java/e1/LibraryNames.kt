@file:Suppress("ClassName", "unused")

package e1

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.runtime.Composable

// Names the compiled build gave to androidx.compose.foundation.lazy.grid classes, pointed at the real classes.

/** LazyGridScope.items(count, key, span = null, contentType, itemContent); itemContent is a compiled composable lambda. */
@Suppress("UNCHECKED_CAST")
fun LazyGridScope.n(count: Int, key: ((Int) -> Any)?, contentType: (Int) -> Any?, itemContent: Any) =
    items(count, key, null, contentType, itemContent as @Composable LazyGridItemScope.(Int) -> Unit)
