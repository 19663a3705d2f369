// Names the compiled build gave to Lifecycle classes and statics (androidx.lifecycle), pointed at
// the real ones.
@file:Suppress("ClassName", "unused")

package androidx.lifecycle

import kotlinx.coroutines.CoroutineScope

/** Merged lifecycle statics: j = ViewModel.viewModelScope, l = Lifecycle.repeatOnLifecycle */
object t0_2 {
    @JvmStatic
    fun j(viewModel: ViewModel): CoroutineScope = viewModel.viewModelScope

    @JvmStatic
    suspend fun l(lifecycle: Lifecycle, state: Lifecycle.State, block: suspend CoroutineScope.() -> Unit) =
        lifecycle.repeatOnLifecycle(state, block)
}
