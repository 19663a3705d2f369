/*
 * Keeps the intro page index in Compose state from 0, so composables reading it recompose on each
 * move.
 */
package app.onboarding

import androidx.compose.runtime.mutableStateOf

/** Which intro page shows; moves stop at both ends. */
class CounterState(val pageCount: Int) {
    val currentPageState = mutableStateOf(0)

    val currentPage: Int get() = currentPageState.value

    fun currentPage(): Int = currentPageState.value

    fun back() {
        if (currentPage() != 0) currentPageState.value = currentPage() - 1
    }

    fun next() {
        // With 3 pages, next from page 2 does nothing.
        if (currentPage() != pageCount - 1) currentPageState.value = currentPage() + 1
    }
}
