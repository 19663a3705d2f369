/*
 * Takes the four values from the reports filter and stores them in the ReportsViewModel state with
 * the filter closed. It then reloads the report, making the same state change as applyFilter.
 */
package app.ui.reports

import flows.updateState
import kotlin.jvm.internal.FunctionReferenceImpl

class ReportFilterFunction(
    arity: Int,
    receiver: Any?,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int
) : FunctionReferenceImpl(arity, receiver, owner, name, signature, flags),
    (String?, String, String, String) -> Any? {
    override fun invoke(employeeId: String?, employeeName: String, from: String, to: String) {
        val viewModel = receiver as ReportsViewModel
        val state = viewModel._state
        state.updateState(
            null,
            state.value.copy(
                employeeId = employeeId,
                employeeName = employeeName,
                from = from,
                to = to,
                filterOpen = false
            )
        )
        // loadReport runs after the state write, so it reads the new filter values.
        viewModel.loadReport()
    }
}
