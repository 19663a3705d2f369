package app.auth

import androidx.compose.runtime.Composer
import w1.updateChangedFlags

/**
 * Callbacks of the sign-up form, chosen by [mode]:
 * - 0 recomposes [OnboardingScreens.authRoute] for [store].
 * - 1 stores a picked name.
 * - 2 stores a picked name and, if it is listed in [OnboardingScreens.COUNTRIES],
 *   the value paired with it.
 * Blank names are ignored.
 */
internal class SettingsWriter(
    private val store: LoginViewModel,
    private val mode: Int,
    @Suppress("UNUSED_PARAMETER") marker: Byte,
) : (Any?, Any?) -> Unit {

    /** Recompose callback; the changed flags are not used. */
    constructor(
        store: LoginViewModel,
        @Suppress("UNUSED_PARAMETER") changed: Int,
    ) : this(store, 0, 0)

    /**
     * Mode 0 needs a Composer in p1, and modes 1 and 2 need a non-null String in p2. Anything else
     * throws on the cast.
     */
    override operator fun invoke(p1: Any?, p2: Any?) {
        when (mode) {
            0 -> OnboardingScreens.authRoute(
                store,
                p1 as Composer,
                updateChangedFlags(1),
            )
            1 -> {
                val name = p2 as String
                if (name.isNotBlank()) {
                    store.update { state ->
                        state.copy(businessType = name)
                    }
                }
            }
            else -> {
                val name = p2 as String
                if (name.isNotBlank()) {
                    // This update runs on its own before the lookup, so country changes
                    // even when the name is not listed.
                    store.update { state ->
                        state.copy(country = name)
                    }
                    // The match is exact and case-sensitive, and the first listed row wins on
                    // duplicates. An unlisted name leaves currencyCode unchanged.
                    OnboardingScreens.COUNTRIES.firstOrNull { row ->
                        row.first == name
                    }?.let {
                        store.update { state ->
                            state.copy(currencyCode = it.second)
                        }
                    }
                }
            }
        }
    }
}
