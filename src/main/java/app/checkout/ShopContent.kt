/*
 * Builds Compose UI for three different callers from one Function3 object, and the integer
 * `variant` chooses which. Each constructor stores its arguments in the same eight untyped fields
 * and fixes `variant`. invoke switches on `variant` and casts those fields back to the types that
 * constructor put there, so a field's meaning is only known within one branch. Screen state is
 * read from the z0_2/q2_2 holders through getValue each time a branch runs, and the only writes
 * back are setValue calls, either direct or through setFlag. Callbacks passed to child composables
 * are either constructor arguments or objects built once, stored through h0 and reused on later
 * passes.
 */
package app.checkout

import androidx.compose.foundation.layout.FillElement
import androidx.compose.foundation.layout.LayoutWeightElement
import app.account.AccountInfo
import app.components.ShopStateContent
import app.db.ComposerHelpers
import app.menus.CategoryMenuContent
import app.pos.PosComposables
import app.pos.PosUiState
import app.pos.PosViewModel
import app.pos.ProductItems
import app.receipt.EmailState
import app.receipt.ProgressLabel
import app.receipt.ReceiptActions
import app.checkout2.ReceiptComposables
import app.receipt.ReceiptStatus
import app.receipt.ReceiptViewModel
import app.receipt.SaleActions
import app.sales.Sale
import app.settings.ViewMode
import app.ui.AppColors
import app.widgets.MoneyFormat
import app.widgets.ReceiptRows
import app.widgets.ShiftViews
import b1.b1_2
import b1.RowScopeInstance as e1_2
import androidx.compose.ui.platform.SoftwareKeyboardController
import kotlin.reflect.KFunction
import compose.ui.lambdas.a6_2
import androidx.compose.material3.Typography
import compose.ui.lambdas.e8_2
import compose.ui.lambdas.m7_2
import compose.ui.lambdas.p4
import compose.ui.lambdas.s7_2
import compose.ui.lambdas.w7
import app.ui2.b2_2
import app.ui2.ib_2
import app.ui2.ja_2
import app.ui2.x1_2
import w1.q2_2
import w1.z0_2
import app.ui3.c9_2
import app.ui3.s8_2
import w1.W
import w1.B
import w1.R
import w1.L
import w1.h0
import w1.p
import w1.g
import w1.i
import w1.k
import w1.a0
import w1.l
import w1.k0
import w1.m
import w1.O
import w1.P
import t1.a
import t1.w
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.material3.ColorScheme
import androidx.compose.runtime.Composer

// Composable content shared by three screens: 0 = top bar actions, 1 = receipt screen, 2 = shop screen.
class ScreenContent : Function3<Any?, Any?, Any?, Any?> {
    /**
     * Set only by the constructors, to 0, 1 or 2. invoke has explicit branches for 0 and 1, so any
     * other value would take the else branch, which expects the fields laid out by the variant 2
     * constructor.
     */
    @JvmField val variant: Int
    /**
     * Holds menuExpanded (variant 0), the currency string (variant 1) or onCartSummary (variant
     * 2). invoke casts it to the matching type, so storing the wrong kind of object here fails at
     * the cast.
     */
    @JvmField val first: Any
    /**
     * Holds confirmState (variant 0), the Sale (variant 1) or onCheckout (variant 2).
     */
    @JvmField val second: Any
    /**
     * Holds detailsState (variant 0), the ReceiptViewModel (variant 1) or onAction (variant 2).
     */
    @JvmField val third: Any
    /**
     * Holds the CheckoutNavigator (variant 0), onNewSale (variant 1) or the n2.p_2 focus object
     * passed to the search field (variant 2).
     */
    @JvmField val fourth: Any
    /**
     * The only typed holder field. It carries the observed holder for the top-bar menu (variant
     * 0), the ReceiptStatus holder (variant 1) or the PosUiState holder (variant 2). The shop
     * branch rereads it through getValue at every decision point instead of caching one value.
     */
    @JvmField val state: q2_2<Any?>
    /**
     * Holds the AccountInfo (variant 0), the remote id holder (variant 1) or the
     * SoftwareKeyboardController (variant 2).
     */
    @JvmField val fifth: Any
    /**
     * Boolean or String holder that the branches write to: dialogState toggled by the first
     * top-bar button (variant 0), the email text (variant 1), or the search-open flag (variant 2).
     */
    @JvmField val localState: z0_2<Any?>
    /**
     * Holds sheetState (variant 0), the EmailState holder (variant 1) or the PosViewModel (variant
     * 2).
     */
    @JvmField val model: Any

    /**
     * Receipt-screen constructor. The branch for variant 1 later casts remoteId to q2_2 and status
     * to ReceiptStatus via getValue, so the holders passed in must satisfy those casts.
     */
    constructor(
        currency: String,
        sale: Sale,
        viewModel: ReceiptViewModel,
        onNewSale: Function0<*>,
        status: z0_2<Any?>,
        remoteId: z0_2<Any?>,
        email: z0_2<Any?>,
        emailState: z0_2<Any?>,
    ) {
        // Selects branch 1 of invoke.
        variant = 1
        first = currency
        second = sale
        third = viewModel
        fourth = onNewSale
        state = status
        fifth = remoteId
        localState = email
        model = emailState
    }

    companion object {
        /**
         * Shared by every toggle lambda in this class. Each lambda captures the holder object
         * rather than its current value, so a click writes to whichever holder was captured when
         * the lambda was built.
         */
        @JvmStatic
        fun setFlag(flag: z0_2<Any?>, value: Boolean) {
            // Boxes the Boolean into the untyped holder. Readers in invoke cast it back with `as
            // Boolean`, so a holder used as a flag must only ever receive Booleans.
            flag.setValue(value)
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun invoke(scope: Any?, composerArg: Any?, changedArg: Any?): Any? {
        val kind = variant
        // Read once and shared by the top bar, the receipt email row and the shop's row layouts,
        // all of which pass it as their second alignment argument.
        val centerVertically = i2.c_2.k
        // Sentinel compared by identity (===) against the result of L() before each stored
        // callback is reused. Only when the two match is a new object built and passed to h0.
        val empty = w1.l_2.a
        when (kind) {
            // Top-bar branch. Three icon buttons each set one flag to true, and a menu is shown
            // while menuExpanded holds true.
            0 -> {
                val composer = composerArg as Composer
                val changed = (changedArg as Number).toInt()
                val menuExpanded = first as z0_2<Any?>
                // With changed = 16 the mask gives 16, and if B() also returns true only R() runs,
                // so no buttons or menu are emitted on that pass. With changed = 0 or 1, the else
                // branch always runs.
                if ((changed and 0x11) == 16 && composer.B()) {
                    composer.R()
                } else {
                    composer.W(5004770)
                    // The first time through, L() returns `empty`, so the lambda is created and
                    // passed to h0. Later passes get a non-empty value and cast it back instead of
                    // allocating a new lambda.
                    var firstAction = composer.L()
                    if (firstAction === empty) {
                        val flag = localState
                        // Copies localState into a local before capture, so the lambda sets the
                        // dialog flag that existed when the lambda was built.
                        firstAction = { setFlag(flag, true) }
                        composer.h0(firstAction)
                    }
                    val onFirst = firstAction as Function0<*>
                    // Every W(5004770) in this branch is followed by p(false) after the
                    // stored-lambda check, whether or not a new lambda was created.
                    composer.p(false)
                    a6_2.h(onFirst, null, false, null, TopBarComposables.leadingIcon, composer, 196614, 30)
                    composer.W(5004770)
                    // model is cast to a holder here, so the variant 0 constructor must have
                    // stored sheetState in it.
                    val secondFlag = model as z0_2<Any?>
                    var secondAction = composer.L()
                    if (secondAction === empty) {
                        secondAction = { setFlag(secondFlag, true) }
                        composer.h0(secondAction)
                    }
                    val onSecond = secondAction as Function0<*>
                    composer.p(false)
                    a6_2.h(onSecond, null, false, null, TopBarComposables.middleIcon, composer, 196614, 30)
                    composer.W(5004770)
                    var openMenu = composer.L()
                    if (openMenu === empty) {
                        // Opens the overflow menu. The dismiss lambda below sets the same holder
                        // back to false.
                        openMenu = { setFlag(menuExpanded, true) }
                        composer.h0(openMenu)
                    }
                    val onOpenMenu = openMenu as Function0<*>
                    composer.p(false)
                    a6_2.h(onOpenMenu, null, false, null, TopBarComposables.menuIcon, composer, 196614, 30)
                    // Read before the menu call so that the menu's open argument reflects the
                    // flag's value on this pass. Clicking the third button changes the flag, and
                    // the menu opens on the next pass.
                    val expanded = menuExpanded.getValue() as Boolean
                    composer.W(5004770)
                    var dismissMenu = composer.L()
                    if (dismissMenu === empty) {
                        dismissMenu = { setFlag(menuExpanded, false) }
                        composer.h0(dismissMenu)
                    }
                    val onDismissMenu = dismissMenu as Function0<*>
                    composer.p(false)
                    // These casts gather the data the menu body needs. first is cast twice, once
                    // as menuExpanded and once as menuExpandedState, and both refer to the same
                    // holder.
                    val navigator = fourth as CheckoutNavigator
                    val account = fifth as AccountInfo
                    val menuSecond = second as z0_2<Any?>
                    val menuExpandedState = first as z0_2<Any?>
                    val menuModel = model as z0_2<Any?>
                    val menuThird = third as z0_2<Any?>
                    val observed = state
                    // The menu body is a TopBarMenuContent built from seven of the stored objects.
                    // It receives the menu flag too, so items inside it can change whether the
                    // menu is open.
                    t1.n_2.a(expanded, onDismissMenu, null, 0L, null, null, null, 0L, 0.0f, 0.0f,
                            e2.n_2.d(-1705146314, TopBarMenuContent(navigator, account, menuSecond, observed,
                                    menuExpandedState, menuModel, menuThird), composer), composer, 48, 2044)
                }
                return Unit
            }
            // Receipt branch. It lays out one scrolling column: total, change, status, email row,
            // send button, sync hint, print button, message and new-sale button, in that order.
            1 -> {
                val padding = scope as PaddingValues
                val composer = composerArg as Composer
                val changed = (changedArg as Number).toInt()
                // If the low bits of changed (and 6) are already set, changed is used as is.
                // Otherwise 4 or 2 is added according to g(padding). Example: changed = 0 and g
                // returns false gives dirty = 2, and 2 and 0x13 = 2, which is not 18, so the whole
                // column is built.
                val dirty = if ((changed and 6) == 0) changed or (if (composer.g(padding)) 4 else 2) else changed
                // Only dirty values whose masked bits equal exactly 18 can skip the body, and even
                // then only when B() returns true.
                if ((dirty and 0x13) == 18 && composer.B()) {
                    composer.R()
                } else {
                    // The padding from scope is applied to c_2.c before b2_2.c wraps it, so the
                    // column's content sits inside the padding that scope supplies.
                    val scrolled = b2_2.c(androidx.compose.foundation.layout.a_2.j(androidx.compose.foundation.layout.c_2.c,
                            padding), b2_2.b(composer), true)
                    // 20f is reused below as the divider's padding value, so changing it moves
                    // both the column content and the divider spacing.
                    val horizontalPadding = 20f
                    val columnModifier = androidx.compose.foundation.layout.a_2.m(scrolled, horizontalPadding, 0.0f, 2)
                    // The branch trusts these casts: first must be a String and second a Sale.
                    // sale.total and sale.change are formatted with this currency.
                    val currency = first as String
                    val sale = second as Sale
                    val viewModel = third as ReceiptViewModel
                    val onNewSale = fourth as Function0<*>
                    // remoteId is read as a nullable Long later. A null value disables sending and
                    // shows the sync hint.
                    val remoteId = fifth as q2_2<Any?>
                    val emailState = model as z0_2<Any?>
                    val columnPolicy = b1.u_2.a(b1.j_2.c, i2.c_2.n, composer, 48)
                    val columnHash = composer.P
                    val columnLocals = composer.m()
                    val columnMaterialized = i2.a_2.c(columnModifier, composer)
                    val createNode = g3.j_2.b
                    // The a0 / l-or-k0 / r sequence is repeated for every layout node in this
                    // file. composer.O decides between l(createNode) and k0().
                    composer.a0()
                    if (composer.O) {
                        composer.l(createNode)
                    } else {
                        composer.k0()
                    }
                    val setPolicy = g3.j_2.e
                    w1.b_2.r(columnPolicy, setPolicy, composer)
                    val setLocals = g3.j_2.d
                    w1.b_2.r(columnLocals, setLocals, composer)
                    val setHash = g3.j_2.f
                    if (composer.O || composer.L() != columnHash) {
                        ComposerHelpers.applyCompositeKeyHash(columnHash, composer, columnHash, setHash)
                    }
                    val setModifier = g3.j_2.c
                    w1.b_2.r(columnMaterialized, setModifier, composer)
                    val largeGap = 40f
                    val base = i2.o_2.a
                    // Vertical gap of 40f before the first amount row. The same largeGap separates
                    // the status row from the email row.
                    b1.c_2.a(androidx.compose.foundation.layout.c_2.e(base, largeGap), composer)
                    ReceiptRows.amountRow(MoneyFormat.format(currency, sale.total), "Total", composer, 48)
                    // Divider between the Total and Change rows, with a width of 180f and color
                    // AppColors.divider.
                    a6_2.g(androidx.compose.foundation.layout.c_2.q(androidx.compose.foundation.layout.a_2.m(base,
                            0.0f, horizontalPadding, 1), 180f), 0.0f, AppColors.divider, composer, 390, 2)
                    ReceiptRows.amountRow(MoneyFormat.format(currency, sale.change), "Change", composer, 48)
                    b1.c_2.a(androidx.compose.foundation.layout.c_2.e(base, 16f), composer)
                    // state was stored from the status holder by the variant 1 constructor, so its
                    // value must be a ReceiptStatus for this cast to succeed.
                    ReceiptRows.statusRow(state.getValue() as ReceiptStatus, composer, 0)
                    b1.c_2.a(androidx.compose.foundation.layout.c_2.e(base, largeGap), composer)
                    // FillElement shared by every full-width element in this branch: the email
                    // row, the hint text, both large buttons and the message text.
                    val fillWidth: FillElement = androidx.compose.foundation.layout.c_2.a
                    val rowPolicy = b1_2.a(b1.j_2.a, centerVertically, composer, 48)
                    val rowHash = composer.P
                    val rowLocals = composer.m()
                    val rowMaterialized = i2.a_2.c(fillWidth, composer)
                    composer.a0()
                    if (composer.O) {
                        composer.l(createNode)
                    } else {
                        composer.k0()
                    }
                    w1.b_2.r(rowPolicy, setPolicy, composer)
                    w1.b_2.r(rowLocals, setLocals, composer)
                    if (composer.O || composer.L() != rowHash) {
                        ComposerHelpers.applyCompositeKeyHash(rowHash, composer, rowHash, setHash)
                    }
                    w1.b_2.r(rowMaterialized, setModifier, composer)
                    val emailIcon = c9_2.a()
                    val textColor = AppColors.text
                    // The email icon is sized 24f and uses AppColors.text, which is also the
                    // default text color for the hint and the message.
                    p4.b(emailIcon, null, androidx.compose.foundation.layout.c_2.m(base, 24f), textColor, composer, 3504, 0)
                    val email = localState
                    // The text field always shows the holder's current string. Edits reach the
                    // screen only through the setValue in onEmailChange.
                    val emailText = email.getValue() as String
                    val keyboardOptions = j1.t0_2(6, 123)
                    val transparent = p2.q_2.f
                    // Both color arguments are the same transparent value.
                    val fieldColors = m7_2.c(transparent, transparent, 0L, composer, 2147483599)
                    if (!(1.0f > 0.0)) {
                        c1.a_2.a("invalid weight; must be greater than zero")
                    }
                    // The field takes weight 1f with fill true, then an extra 8f on its first
                    // padding argument, so it takes the row width left after the icon and the send
                    // button.
                    val fieldModifier = androidx.compose.foundation.layout.a_2.n(LayoutWeightElement(1.0f, true), 8f,
                            0.0f, 0.0f, 0.0f, 14)
                    composer.W(5004770)
                    var emailChange = composer.L()
                    if (emailChange === empty) {
                        // Writes every keystroke straight into the email holder, with no trimming
                        // or checking here. Any checking happens in the send button's enabled
                        // expression below.
                        emailChange = { text: String -> email.setValue(text) }
                        composer.h0(emailChange)
                    }
                    val onEmailChange = emailChange as Function1<*, *>
                    composer.p(false)
                    s7_2.a(emailText, onEmailChange, fieldModifier, false, null, null, ReceiptComposables.emailLabel,
                            null, keyboardOptions, null, true, 0, 0, null, fieldColors, composer, 12582960, 12779520,
                            4030328)
                    composer.W(-1224400529)
                    // `or` on Booleans evaluates every operand, so i(viewModel), i(sale) and
                    // g(remoteId) all run on each pass even when an earlier one is already true.
                    val sendChanged = composer.i(viewModel) or composer.i(sale) or composer.g(remoteId)
                    var sendAction = composer.L()
                    if (sendChanged || sendAction === empty) {
                        // Rebuilt whenever any of the three checks is true, so a new Sale or
                        // ReceiptViewModel gets a fresh action. email is not among the checks,
                        // because the action holds the holder itself.
                        sendAction = ReceiptActions(viewModel, sale, email, remoteId, 2)
                        composer.h0(sendAction)
                    }
                    val onSend = sendAction as Function0<*>
                    composer.p(false)
                    a6_2.k(onSend, null,
                            (email.getValue() as String).contains("@") && (remoteId.getValue() as Long?) != null
                                    && !(emailState.getValue() as EmailState).sending,
                            null, null, null, ReceiptComposables.sendLabel, composer, 805306368, 506)
                    composer.p(true)
                    // W(1205954346) and p(false) sit outside the if, so both run whether or not
                    // the hint is shown.
                    composer.W(1205954346)
                    // Uses the same null test as the send button, so the hint appears exactly when
                    // sending is blocked because there is no remote id.
                    if ((remoteId.getValue() as Long?) == null) {
                        w7.b("Emailing becomes available once this sale has synced.", fillWidth, textColor, 0L, null,
                                0L, null, null, 0L, 0, false, 0, 0, (composer.k(e8_2.a) as Typography).labelSmall, composer, 438, 0,
                                65528)
                    }
                    composer.p(false)
                    val sectionGap = 28f
                    b1.c_2.a(androidx.compose.foundation.layout.c_2.e(base, sectionGap), composer)
                    // Printing is blocked only while an email send is in progress. Unlike sending,
                    // it does not depend on remoteId or the email text.
                    val printEnabled = !(emailState.getValue() as EmailState).sending
                    val cornerRadius = 4f
                    val printShape = i1.f_2.a(cornerRadius)
                    val buttonHeight = 60f
                    // Both large buttons share this 60f height and the 4f corner radius, each
                    // built as a separate shape object.
                    val printModifier = androidx.compose.foundation.layout.c_2.g(fillWidth, buttonHeight, 0.0f, 2)
                    composer.W(-1633490746)
                    // Rebuilt when i(viewModel) or i(sale) is true. emailState is not checked
                    // because the button label reads it through ProgressLabel.
                    val printChanged = composer.i(viewModel) or composer.i(sale)
                    var printAction = composer.L()
                    if (printChanged || printAction === empty) {
                        printAction = SaleActions(viewModel, sale, 2)
                        composer.h0(printAction)
                    }
                    val onPrint = printAction as Function0<*>
                    composer.p(false)
                    // The label is a ProgressLabel bound to emailState, so its content can follow
                    // the sending state while the print button is disabled.
                    a6_2.i(onPrint, printModifier, printEnabled, printShape, null, null, null,
                            e2.n_2.d(1633455914, ProgressLabel(emailState, 0), composer), composer, 805306416, 496)
                    // A null message emits nothing between this W and the matching p(false). A
                    // non-null message is drawn under the print button.
                    val message = (emailState.getValue() as EmailState).message
                    composer.W(1205989537)
                    if (message != null) {
                        val messageStyle = (composer.k(e8_2.a) as Typography).labelSmall
                        composer.W(1205993873)
                        // isError picks the ColorScheme's w color. Otherwise AppColors.text is
                        // used. The inner W/p(false) pair wraps only this choice.
                        val messageColor = if ((emailState.getValue() as EmailState).isError) {
                            (composer.k(t1.c1_2.a) as ColorScheme).w
                        } else {
                            textColor
                        }
                        composer.p(false)
                        // The message gets 6f on its second padding argument and c4.k_2(3) as its
                        // alignment argument, using the labelSmall style read just above.
                        w7.b(message, androidx.compose.foundation.layout.a_2.n(fillWidth, 0.0f, 6f, 0.0f, 0.0f, 13),
                                messageColor, 0L, null, 0L, null, c4.k_2(3), 0L, 0, false, 0, 0, messageStyle, composer,
                                48, 0, 65016)
                    }
                    composer.p(false)
                    b1.c_2.a(androidx.compose.foundation.layout.c_2.e(base, sectionGap), composer)
                    val newSaleShape = i1.f_2.a(cornerRadius)
                    val newSaleColors = t1.z_2.a(AppColors.primary, 0L, 0L, composer, 14)
                    // onNewSale is passed straight from the constructor rather than stored through
                    // h0. Its colors use AppColors.primary, set apart from the print button.
                    a6_2.b(onNewSale, androidx.compose.foundation.layout.c_2.g(fillWidth, buttonHeight, 0.0f, 2), false,
                            newSaleShape, newSaleColors, null, null, null, ReceiptComposables.newSaleLabel, composer,
                            805306416, 484)
                    b1.c_2.a(androidx.compose.foundation.layout.c_2.e(base, 32f), composer)
                    composer.p(true)
                }
                return Unit
            }
            else -> {
                val padding = scope as PaddingValues
                val composer = composerArg as Composer
                val changed = (changedArg as Number).toInt()
                // Same dirty calculation and skip rule as the receipt branch. Example: changed = 2
                // already has bit 2 set, so dirty stays 2 and the body runs.
                val dirty = if ((changed and 6) == 0) changed or (if (composer.g(padding)) 4 else 2) else changed
                if ((dirty and 0x13) == 18 && composer.B()) {
                    composer.R()
                } else {
                    val screenModifier = androidx.compose.foundation.layout.a_2.j(
                            androidx.compose.foundation.layout.c_2.c, padding)
                    // model must be the PosViewModel stored by the variant 2 constructor. onQuery,
                    // startOpenShift and refresh are all taken from it.
                    val viewModel = model as PosViewModel
                    val onCartSummary = first as Function0<*>
                    val onCheckout = second as Function0<*>
                    val onAction = third as Function0<*>
                    // The focus object is attached only to the search field, which exists only
                    // while searchOpen is true.
                    val focusRequester = fourth as n2.p_2
                    val keyboard = fifth as SoftwareKeyboardController
                    val columnPolicy = b1.u_2.a(b1.j_2.c, i2.c_2.m, composer, 0)
                    val columnHash = composer.P
                    val columnLocals = composer.m()
                    val columnMaterialized = i2.a_2.c(screenModifier, composer)
                    val createNode = g3.j_2.b
                    composer.a0()
                    if (composer.O) {
                        composer.l(createNode)
                    } else {
                        composer.k0()
                    }
                    val setPolicy = g3.j_2.e
                    w1.b_2.r(columnPolicy, setPolicy, composer)
                    val setLocals = g3.j_2.d
                    w1.b_2.r(columnLocals, setLocals, composer)
                    val setHash = g3.j_2.f
                    if (composer.O || composer.L() != columnHash) {
                        ComposerHelpers.applyCompositeKeyHash(columnHash, composer, columnHash, setHash)
                    }
                    val setModifier = g3.j_2.c
                    w1.b_2.r(columnMaterialized, setModifier, composer)
                    val fillWidth: FillElement = androidx.compose.foundation.layout.c_2.a
                    val buttonGap = 8f
                    // The button row uses 8f on both padding arguments and 8f spacing between its
                    // children.
                    val buttonRowModifier = androidx.compose.foundation.layout.a_2.l(fillWidth, buttonGap, buttonGap)
                    val buttonRowPolicy = b1_2.a(b1.j_2.g(buttonGap), i2.c_2.j, composer, 6)
                    val buttonRowHash = composer.P
                    val buttonRowLocals = composer.m()
                    val buttonRowMaterialized = i2.a_2.c(buttonRowModifier, composer)
                    composer.a0()
                    if (composer.O) {
                        composer.l(createNode)
                    } else {
                        composer.k0()
                    }
                    w1.b_2.r(buttonRowPolicy, setPolicy, composer)
                    w1.b_2.r(buttonRowLocals, setLocals, composer)
                    if (composer.O || composer.L() != buttonRowHash) {
                        ComposerHelpers.applyCompositeKeyHash(buttonRowHash, composer, buttonRowHash, setHash)
                    }
                    w1.b_2.r(buttonRowMaterialized, setModifier, composer)
                    composer.W(-161793507)
                    // The cart-summary button appears only with quickActions enabled and something
                    // to show. Example: quickActions true, 0 cart items and 1 held order shows it.
                    // quickActions false hides it whatever the counts are.
                    if ((state.getValue() as PosUiState).features.quickActions
                            && ((state.getValue() as PosUiState).cartItemCount > 0
                                    || (state.getValue() as PosUiState).heldOrderCount > 0)) {
                        val summaryShape = i1.f_2.a(4f)
                        val primary = AppColors.primary
                        val clear = p2.q_2.g
                        // The colors are built from ColorScheme with clear, primary, clear, clear,
                        // and the button has a 1f AppColors.border outline.
                        val summaryColors = t1.z_2.c(composer.k(t1.c1_2.a) as ColorScheme).a(clear, primary, clear, clear)
                        val summaryBorder = x1_2.a(1f, AppColors.border)
                        // The summary and checkout buttons each use e1_2.a(1.0f) and a height of
                        // 64f, so they share the row when both are present.
                        a6_2.i(onCartSummary, androidx.compose.foundation.layout.c_2.e(e1_2.a(1.0f), 64f), false,
                                summaryShape, summaryColors, summaryBorder, null,
                                e2.n_2.d(1315644415, ShopStateContent(state, 2), composer), composer, 806879232, 420)
                    }
                    composer.p(false)
                    val checkoutEnabled: Boolean
                    // Checkout needs items in the cart, and when shifts are required it also needs
                    // shiftOpen to be exactly true. Example: 3 items, shiftsRequired true,
                    // shiftOpen null gives false. 3 items with shiftsRequired false gives true.
                    if ((state.getValue() as PosUiState).cartItemCount > 0) {
                        val value = state.getValue() as PosUiState
                        checkoutEnabled = !value.features.shiftsRequired || value.shiftOpen == true
                    } else {
                        checkoutEnabled = false
                    }
                    val smallGap = 4f
                    val checkoutShape = i1.f_2.a(smallGap)
                    val primary = AppColors.primary
                    val black = p2.q_2.c
                    // The third color is black at 0.55 alpha. It is the only color in this call
                    // that differs from primary.
                    val checkoutColors = t1.z_2.a(primary, primary, p2.q_2.b(0.55f, black), composer, 2)
                    a6_2.b(onCheckout, androidx.compose.foundation.layout.c_2.e(e1_2.a(1.0f), 64f), checkoutEnabled,
                            checkoutShape, checkoutColors, null, null, null,
                            e2.n_2.d(-610962628, ShopStateContent(state, 3), composer), composer, 805306368, 480)
                    // Matches the a0 of the button row, so the top bar below is a sibling of that
                    // row inside the column.
                    composer.p(true)
                    val rectangle = p2.e0_2.a
                    val topRowModifier = androidx.compose.foundation.layout.c_2.e(
                            androidx.compose.foundation.a_2.a(fillWidth, black, rectangle), 56f)
                    val start = b1.j_2.a
                    val topRowPolicy = b1_2.a(start, centerVertically, composer, 48)
                    val topRowHash = composer.P
                    val topRowLocals = composer.m()
                    val topRowMaterialized = i2.a_2.c(topRowModifier, composer)
                    composer.a0()
                    if (composer.O) {
                        composer.l(createNode)
                    } else {
                        composer.k0()
                    }
                    w1.b_2.r(topRowPolicy, setPolicy, composer)
                    w1.b_2.r(topRowLocals, setLocals, composer)
                    if (composer.O || composer.L() != topRowHash) {
                        ComposerHelpers.applyCompositeKeyHash(topRowHash, composer, topRowHash, setHash)
                    }
                    w1.b_2.r(topRowMaterialized, setModifier, composer)
                    composer.W(1849434622)
                    var rememberedMenu = composer.L()
                    if (rememberedMenu === empty) {
                        // This open flag is created inside the composition and reused through L(),
                        // unlike searchOpen, which comes from the constructor. The category menu
                        // therefore cannot be opened from outside.
                        rememberedMenu = w1.b_2.l(false)
                        composer.h0(rememberedMenu)
                    }
                    val categoryMenuOpen = rememberedMenu as z0_2<Any?>
                    composer.p(false)
                    // The box takes e1_2.a(1.0f) in the top row. It holds both the tappable
                    // category title and the dropdown anchored with it.
                    val boxModifier = e1_2.a(1.0f)
                    val boxPolicy = b1.q_2.d(i2.c_2.a, false)
                    val boxHash = composer.P
                    val boxLocals = composer.m()
                    val boxMaterialized = i2.a_2.c(boxModifier, composer)
                    composer.a0()
                    if (composer.O) {
                        composer.l(createNode)
                    } else {
                        composer.k0()
                    }
                    w1.b_2.r(boxPolicy, setPolicy, composer)
                    w1.b_2.r(boxLocals, setLocals, composer)
                    if (composer.O || composer.L() != boxHash) {
                        ComposerHelpers.applyCompositeKeyHash(boxHash, composer, boxHash, setHash)
                    }
                    w1.b_2.r(boxMaterialized, setModifier, composer)
                    composer.W(5004770)
                    var openCategories = composer.L()
                    if (openCategories === empty) {
                        openCategories = { setFlag(categoryMenuOpen, true) }
                        composer.h0(openCategories)
                    }
                    val onOpenCategories = openCategories as Function0<*>
                    composer.p(false)
                    val categoryRowModifier = androidx.compose.foundation.layout.a_2.m(
                            androidx.compose.foundation.c_2.c(fillWidth, false, null, onOpenCategories, 7), 16f, 0.0f, 2)
                    val categoryRowPolicy = b1_2.a(start, centerVertically, composer, 48)
                    val categoryRowHash = composer.P
                    val categoryRowLocals = composer.m()
                    val categoryRowMaterialized = i2.a_2.c(categoryRowModifier, composer)
                    composer.a0()
                    if (composer.O) {
                        composer.l(createNode)
                    } else {
                        composer.k0()
                    }
                    w1.b_2.r(categoryRowPolicy, setPolicy, composer)
                    w1.b_2.r(categoryRowLocals, setLocals, composer)
                    if (composer.O || composer.L() != categoryRowHash) {
                        ComposerHelpers.applyCompositeKeyHash(categoryRowHash, composer, categoryRowHash, setHash)
                    }
                    w1.b_2.r(categoryRowMaterialized, setModifier, composer)
                    val title: String
                    // favoritesOnly overrides any selected category. Otherwise the first category
                    // whose id equals selectedCategoryId is named. Example: selectedCategoryId
                    // null or not among categories gives "All". An id matching a category named
                    // "Drinks" gives "Drinks".
                    if (!(state.getValue() as PosUiState).favoritesOnly) {
                        val selected = (state.getValue() as PosUiState).categories.firstOrNull {
                            // selectedCategoryId is reread through getValue for each category the
                            // search visits, instead of being read once before the search.
                            val selectedId = (state.getValue() as PosUiState).selectedCategoryId
                            selectedId != null && it.id == selectedId
                        }
                        title = selected?.name ?: "All"
                    } else {
                        title = "Favorites"
                    }
                    val titleStyle = (composer.k(e8_2.a) as Typography).titleMedium
                    val textColor = AppColors.text
                    w7.b(title, e1_2.a(1.0f), textColor, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, titleStyle,
                            composer, 384, 0, 65528)
                    // The icon after the title uses the same text color, and its only layout comes
                    // from the row's start arrangement.
                    p4.b(s8_2.a(), null, null, textColor, composer, 3120, 4)
                    composer.p(true)
                    // Read after the category row has been emitted, so the menu uses the flag
                    // value from this pass.
                    val menuOpen = categoryMenuOpen.getValue() as Boolean
                    composer.W(5004770)
                    var closeCategories = composer.L()
                    if (closeCategories === empty) {
                        closeCategories = { setFlag(categoryMenuOpen, false) }
                        composer.h0(closeCategories)
                    }
                    val onCloseCategories = closeCategories as Function0<*>
                    composer.p(false)
                    // CategoryMenuContent receives categoryMenuOpen and the state holder, so
                    // choosing an entry inside it can close the menu and change the selection
                    // shown in the title.
                    t1.n_2.a(menuOpen, onCloseCategories, null, 0L, null, null, null, 0L, 0.0f, 0.0f,
                            e2.n_2.d(-931918134, CategoryMenuContent(viewModel, categoryMenuOpen, state, 4), composer),
                            composer, 48, 2044)
                    // The value from a0.f_2.h is compared with `empty` in the same way as the
                    // values from L() elsewhere.
                    var openSearch = a0.f_2.h(5004770, composer, true)
                    val searchOpen = localState
                    if (openSearch === empty) {
                        openSearch = { setFlag(searchOpen, true) }
                        composer.h0(openSearch)
                    }
                    val onOpenSearch = openSearch as Function0<*>
                    composer.p(false)
                    // Search opens by setting the constructor-supplied searchOpen holder. The
                    // close action below is built from that same holder.
                    a6_2.h(onOpenSearch, null, false, null, PosComposables.searchIcon, composer, 196614, 30)
                    // onAction comes from the constructor and is passed through unchanged, without
                    // a stored wrapper.
                    a6_2.h(onAction, null, false, null, PosComposables.actionIcon, composer, 196608, 30)
                    composer.p(true)
                    composer.W(266690749)
                    if (searchOpen.getValue() as Boolean) {
                        val searchRowModifier = androidx.compose.foundation.a_2.a(
                                androidx.compose.foundation.layout.c_2.a, p2.q_2.c, rectangle)
                        val searchRowPolicy = b1_2.a(b1.j_2.a, centerVertically, composer, 48)
                        val searchRowHash = composer.P
                        val searchRowLocals = composer.m()
                        val searchRowMaterialized = i2.a_2.c(searchRowModifier, composer)
                        val searchCreateNode = g3.j_2.b
                        composer.a0()
                        if (composer.O) {
                            composer.l(searchCreateNode)
                        } else {
                            composer.k0()
                        }
                        w1.b_2.r(searchRowPolicy, g3.j_2.e, composer)
                        w1.b_2.r(searchRowLocals, g3.j_2.d, composer)
                        val searchSetHash = g3.j_2.f
                        if (composer.O || composer.L() != searchRowHash) {
                            ComposerHelpers.applyCompositeKeyHash(searchRowHash, composer, searchRowHash, searchSetHash)
                        }
                        w1.b_2.r(searchRowMaterialized, g3.j_2.c, composer)
                        val query = (state.getValue() as PosUiState).query
                        composer.W(5004770)
                        // The bound reference viewModel::onQuery is replaced when i(viewModel) is
                        // true, so a new PosViewModel gets its own handler. query is read from
                        // state each pass.
                        val queryChanged = composer.i(viewModel)
                        var queryHandler = composer.L()
                        if (queryChanged || queryHandler === empty) {
                            queryHandler = viewModel::onQuery
                            composer.h0(queryHandler)
                        }
                        val onQuery = queryHandler as KFunction<*>
                        composer.p(false)
                        if (!(1.0f > 0.0)) {
                            c1.a_2.a("invalid weight; must be greater than zero")
                        }
                        // The search field gets weight 1f with fill true and the focusRequester
                        // object, so the close icon keeps its own width at the row's end.
                        val searchFieldModifier = androidx.compose.ui.focus.a_2.a(LayoutWeightElement(1.0f, true),
                                focusRequester)
                        // Each text change goes to viewModel.onQuery. The field shows state.query,
                        // so what it displays depends on the view model updating that state.
                        s7_2.a(query, onQuery as Function1<*, *>, searchFieldModifier, false, null, null,
                                PosComposables.searchPlaceholder, null, null, null, true, 0, 0, null, null, composer,
                                12582912, 12582912, 8257400)
                        composer.W(-1746271574)
                        val closeChanged = composer.i(viewModel) or composer.g(keyboard)
                        var closeAction = composer.L()
                        if (closeChanged || closeAction === empty) {
                            // Rebuilt when i(viewModel) or g(keyboard) is true, because the action
                            // is built from viewModel, keyboard and searchOpen.
                            closeAction = androidx.room.a_2(viewModel, keyboard, searchOpen, 7)
                            composer.h0(closeAction)
                        }
                        val onCloseSearch = closeAction as Function0<*>
                        composer.p(false)
                        a6_2.h(onCloseSearch, null, false, null, PosComposables.closeIcon, composer, 196608, 30)
                        composer.p(true)
                    }
                    composer.p(false)
                    // Divider between the header area and whichever content state follows.
                    a6_2.g(null, 0.0f, AppColors.divider, composer, 384, 3)
                    val value = state.getValue() as PosUiState
                    // Checked first. Example: shiftsRequired true, shiftLoading true and shiftOpen
                    // false show the loading view. If shiftOpen is true, this case is skipped even
                    // while loading.
                    if (value.features.shiftsRequired && value.shiftLoading && value.shiftOpen != true) {
                        composer.W(-321650333)
                        ShiftViews.loading(0, composer)
                        composer.p(false)
                    } else {
                        val current = state.getValue() as PosUiState
                        // Reached only when not in the loading case above. A required shift that
                        // is not open shows the open-shift prompt before any product or error
                        // state.
                        if (current.features.shiftsRequired && current.shiftOpen != true) {
                            composer.W(-321569485)
                            composer.W(5004770)
                            val shiftChanged = composer.i(viewModel)
                            var shiftHandler = composer.L()
                            if (shiftChanged || shiftHandler === empty) {
                                // The bound startOpenShift reference is replaced when i(viewModel)
                                // is true, and is then cast to Function0, so the method must take
                                // no arguments.
                                shiftHandler = viewModel::startOpenShift
                                composer.h0(shiftHandler)
                            }
                            val startOpenShift = shiftHandler as KFunction<*>
                            composer.p(false)
                            val onStartOpenShift = startOpenShift as Function0<*>
                            ShiftViews.openShiftPrompt(0, (state.getValue() as PosUiState).errorMessage,
                                    (state.getValue() as PosUiState).shopName, onStartOpenShift, composer)
                            composer.p(false)
                        } else {
                            composer.W(-321359956)
                            // The remaining states are chosen in order: load failure, no products,
                            // list view, otherwise grid. Each has its own W key and ends with
                            // p(false).
                            if ((state.getValue() as PosUiState).loadFailed) {
                                composer.W(266727723)
                                val loading = (state.getValue() as PosUiState).loading
                                val offline = (state.getValue() as PosUiState).offline
                                val errorMessage = (state.getValue() as PosUiState).errorMessage
                                val shopName = (state.getValue() as PosUiState).shopName
                                composer.W(5004770)
                                val refreshChanged = composer.i(viewModel)
                                var refreshHandler = composer.L()
                                if (refreshChanged || refreshHandler === empty) {
                                    refreshHandler = viewModel::refresh
                                    composer.h0(refreshHandler)
                                }
                                val refresh = refreshHandler as KFunction<*>
                                composer.p(false)
                                // errorView gets loading, offline, errorMessage and shopName, plus
                                // refresh as its retry callback.
                                ShiftViews.errorView(loading, offline, errorMessage, shopName, refresh as Function0<*>,
                                        composer, 0)
                                composer.p(false)
                            } else if ((state.getValue() as PosUiState).products.isEmpty()) {
                                composer.W(266732941)
                                val emptyModifier = androidx.compose.foundation.layout.a_2.k(
                                        androidx.compose.foundation.layout.c_2.c, 24f)
                                val emptyPolicy = b1.u_2.a(b1.j_2.e, i2.c_2.n, composer, 54)
                                val emptyHash = composer.P
                                val emptyLocals = composer.m()
                                val emptyMaterialized = i2.a_2.c(emptyModifier, composer)
                                val emptyCreateNode = g3.j_2.b
                                composer.a0()
                                if (composer.O) {
                                    composer.l(emptyCreateNode)
                                } else {
                                    composer.k0()
                                }
                                w1.b_2.r(emptyPolicy, g3.j_2.e, composer)
                                w1.b_2.r(emptyLocals, g3.j_2.d, composer)
                                val emptySetHash = g3.j_2.f
                                if (composer.O || composer.L() != emptyHash) {
                                    ComposerHelpers.applyCompositeKeyHash(emptyHash, composer, emptyHash, emptySetHash)
                                }
                                w1.b_2.r(emptyMaterialized, g3.j_2.c, composer)
                                // A blank query and no selected category mean the shop has nothing
                                // to sell. Example: query "tea" with no match gives the second
                                // message. Query "" with category id 5 also gives the second
                                // message.
                                w7.b(if ((state.getValue() as PosUiState).query.isBlank()
                                        && (state.getValue() as PosUiState).selectedCategoryId == null)
                                    "No products are ready to sell in this shop yet."
                                else
                                    "No products match your selection.", null, textColor, 0L, null, 0L, null, null,
                                        0L, 0, false, 0, 0, null, composer, 384, 0, 131066)
                                val errorMessage = (state.getValue() as PosUiState).errorMessage
                                composer.W(1532568791)
                                // errorMessage is shown in the ColorScheme's w color beneath the
                                // empty-state text only when it is not null.
                                if (errorMessage != null) {
                                    w7.b(errorMessage, null, (composer.k(t1.c1_2.a) as ColorScheme).w, 0L, null, 0L, null,
                                            null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131066)
                                }
                                composer.p(false)
                                composer.W(5004770)
                                val refreshChanged = composer.i(viewModel)
                                var refreshHandler = composer.L()
                                if (refreshChanged || refreshHandler === empty) {
                                    refreshHandler = viewModel::refresh
                                    composer.h0(refreshHandler)
                                }
                                val refresh = refreshHandler as KFunction<*>
                                composer.p(false)
                                // The retry button calls refresh and is disabled while loading is
                                // true. Its label is a ShopStateContent bound to state.
                                a6_2.k(refresh as Function0<*>, null, !(state.getValue() as PosUiState).loading, null,
                                        null, null, e2.n_2.d(2132244737, ShopStateContent(state, 4), composer), composer,
                                        805306368, 506)
                                composer.p(true)
                                composer.p(false)
                            } else if ((state.getValue() as PosUiState).viewMode == ViewMode.LIST) {
                                composer.W(266770494)
                                val fillSize: FillElement = androidx.compose.foundation.layout.c_2.c
                                composer.W(-1633490746)
                                // The item content is rebuilt when g(state) or i(viewModel) is
                                // true. The list passes 0 to ProductItems and the grid passes 1.
                                val itemsChanged = composer.g(state) or composer.i(viewModel)
                                var listContent = composer.L()
                                if (itemsChanged || listContent === empty) {
                                    listContent = ProductItems(state, viewModel, 0)
                                    composer.h0(listContent)
                                }
                                val content = listContent as Function1<*, *>
                                composer.p(false)
                                ja_2.b(fillSize, null, null, null, null, null, false, null, content, composer, 6, 510)
                                composer.p(false)
                            } else {
                                composer.W(-319733014)
                                // The grid reuses the 4f smallGap for both spacings and for all
                                // four padding values.
                                val cells = e1.b_2()
                                val verticalSpacing = b1.j_2.g(smallGap)
                                val horizontalSpacing = b1.j_2.g(smallGap)
                                val gridPadding = b1.v0_2(smallGap, smallGap, smallGap, smallGap)
                                val fillSize: FillElement = androidx.compose.foundation.layout.c_2.c
                                composer.W(-1633490746)
                                val itemsChanged = composer.g(state) or composer.i(viewModel)
                                var gridContent = composer.L()
                                if (itemsChanged || gridContent === empty) {
                                    gridContent = ProductItems(state, viewModel, 1)
                                    composer.h0(gridContent)
                                }
                                val content = gridContent as Function1<*, *>
                                composer.p(false)
                                ib_2.c(cells, fillSize, null, gridPadding, horizontalSpacing, verticalSpacing, null,
                                        false, null, content, composer, 1772592, 0, 916)
                                composer.p(false)
                            }
                            composer.p(false)
                        }
                    }
                    composer.p(true)
                }
                return Unit
            }
        }
    }

    /**
     * Shop-screen constructor. uiState becomes the typed state field that every shop decision
     * reads, and viewModel goes into model.
     */
    constructor(
        viewModel: PosViewModel,
        uiState: z0_2<Any?>,
        onCartSummary: Function0<*>,
        onCheckout: Function0<*>,
        onAction: Function0<*>,
        searchOpen: z0_2<Any?>,
        focusRequester: n2.p_2,
        keyboard: SoftwareKeyboardController,
    ) {
        // Selects the else branch of invoke.
        variant = 2
        model = viewModel
        state = uiState
        first = onCartSummary
        second = onCheckout
        third = onAction
        // searchOpen goes into localState, the holder the search icon sets to true and the close
        // action is built from.
        localState = searchOpen
        fourth = focusRequester
        fifth = keyboard
    }

    /**
     * Top-bar constructor. The three toggled flags are dialogState, sheetState and menuExpanded.
     * The other arguments are passed on to TopBarMenuContent.
     */
    constructor(
        dialogState: z0_2<Any?>,
        sheetState: z0_2<Any?>,
        menuExpanded: z0_2<Any?>,
        navigator: CheckoutNavigator,
        account: AccountInfo,
        confirmState: z0_2<Any?>,
        observed: q2_2<Any?>,
        detailsState: z0_2<Any?>,
    ) {
        // Selects branch 0 of invoke.
        variant = 0
        // The first icon button sets this holder to true.
        localState = dialogState
        // The second icon button sets this holder to true, and it is also passed to the menu
        // content.
        model = sheetState
        first = menuExpanded
        fourth = navigator
        fifth = account
        second = confirmState
        state = observed
        third = detailsState
    }
}
