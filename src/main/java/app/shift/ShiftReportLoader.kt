package app.shift

import app.records.RecordsViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Action that reads the shift with [shiftId] from the repository on the IO dispatcher. */
fun shiftLoadAction(viewModel: ShiftCloseViewModel, shiftId: Long): suspend () -> Any? = {
    withContext(Dispatchers.IO) {
        // Switching to the IO dispatcher keeps the query off the caller's thread, such as the main
        // thread.
        viewModel.repo.queryShift(shiftId)
    }
}

/** Action that fetches the record with [recordId] through the view model's repository. */
fun recordLoadAction(viewModel: RecordsViewModel, recordId: Long): suspend () -> Any? = {
    viewModel.repository.fetchRecord(recordId)
}
