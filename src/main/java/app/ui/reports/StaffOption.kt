package app.ui.reports

/** A cashier the reports can be filtered by: user id and name. */
data class StaffOption(val id: String, val name: String)
