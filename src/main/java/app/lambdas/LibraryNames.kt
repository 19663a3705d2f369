@file:Suppress("ClassName", "unused")

package app.lambdas

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composable

// Names the compiled build gave to androidx.compose.foundation.lazy classes, pointed at the real classes.

/** LazyListScope.items(count, key, contentType, itemContent); itemContent is a compiled composable lambda. */
@Suppress("UNCHECKED_CAST")
fun LazyListScope.o(count: Int, key: ((Int) -> Any)?, contentType: (Int) -> Any?, itemContent: Any) =
    items(count, key, contentType, itemContent as @Composable LazyItemScope.(Int) -> Unit)
