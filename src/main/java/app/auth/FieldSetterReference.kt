package app.auth

import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Function reference to one of the text setters of a [LoginViewModel];
 * [mode] selects the field that receives the new value.
 */
internal class FieldSetterReference(
    arity: Int,
    receiver: Any?,
    owner: Class<*>?,
    name: String,
    signature: String,
    flags: Int,
    private val mode: Int,
) : FunctionReferenceImpl(
    arity,
    receiver,
    owner,
    name,
    signature,
    flags,
), (String) -> Unit {
    override fun invoke(p0: String) {
        // The bound receiver must be a LoginViewModel, or this cast throws.
        val store = receiver as LoginViewModel
        // Values are stored as given, blank included. Any mode outside 0 to 4 writes eventYear.
        when (mode) {
            0 -> store.update { state -> state.copy(learnerFirstName = p0) }
            1 -> store.update { state -> state.copy(learnerLastName = p0) }
            2 -> store.update { state -> state.copy(eventMonth = p0) }
            3 -> store.update { state -> state.copy(eventDay = p0) }
            4 -> store.update { state -> state.copy(fn = p0) }
            else -> store.update { state -> state.copy(eventYear = p0) }
        }
    }
}
