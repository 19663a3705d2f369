/*
 * Holds the waiter screen's fixed words as constants, plus two builders that put a line count or
 * an amount into a label.
 */
package app.ui.content

/** The waiter screen's texts (app.ui3.CheckoutScreenKt); the button words match the compiled screen's (ButtonContent, LabelComposable). */
object Messages {
    const val menuTabPrimary = "Menu"
    const val menuTabSecondary = "Favourites"
    const val search = "Search the menu"
    const val send = "Send"
    const val guestCheck = "Bill"
    const val splitBySeat = "Split seats"
    const val pay = "Pay"
    const val back = "Back"
    const val refresh = "Refresh"
    const val add = "Add"
    const val cancel = "Cancel"
    const val quantity = "Quantity"
    const val note = "Kitchen note"
    const val price = "Price"
    const val voidItem = "Void"
    const val reason = "Reason"
    const val cash = "Cash"
    const val card = "Card"
    const val amount = "Tendered"
    const val reference = "Reference"
    const val ok = "OK"
    const val confirm = "Manager approval"

    /**
     * For example, orderTab(3) gives "Order (3)".
     */
    fun orderTab(lines: Int) = "Order ($lines)"

    /**
     * The amount is inserted as given, so the caller formats it first; balanceDue("12.50") reads
     * "Balance due 12.50".
     */
    fun balanceDue(amount: String) = "Balance due $amount"
}
