/*
 * Renders the content of one navigation destination, picked by a fixed index, as a composable
 * function over a back-stack entry and a Compose Composer. invoke branches on index. Some branches
 * first read string arguments from the entry's bundle. Each branch then caches its screen
 * callbacks in the composer's remembered-value slots, rebuilding a callback only when its slot is
 * empty or navigation compares as changed, and hands them to one screen composable. Slots are
 * matched by position, so within a branch the order and count of remembered values must stay the
 * same from one composition to the next.
 */
package app.pos.ui

import app.actions.IndexedAction
import app.groups.GroupCalls
import app.model.DocumentType
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import androidx.compose.runtime.Composer
import app.runtime.SlotMarkers
import app.ui1.MenuScreens
import app.ui2.BillsScreen
import app.ui2.CategoryScreens
import app.ui2.CheckoutScreen
import app.ui2.ComboEditors
import app.ui2.CustomerScreens
import app.ui2.EditProductScreen
import app.ui2.MainMenus
import app.ui2.ProductCategoryScreens
import app.ui2.ProductDetailScreens
import app.ui2.StockMovementScreen
import app.ui2.StockScreens
import app.ui2.StockTransactionScreens
import app.ui2.TransactionScreens
import app.ui3.DrawerTransactions
import app.ui3.PrintersScreen
import app.ui3.ReceiptComposables
import app.ui3.RefundComposables
import app.ui3.SettingsScreens
import app.ui3.SettingsScreens2
import app.ui3.TransactionDetails
import w1.startGroup
import w1.endGroup

// Group key used around a remembered value that depends on one key.
private const val REMEMBER_GROUP_KEY = 5004770

// Group key used around a remembered value without keys.
private const val REMEMBER_NO_KEY_GROUP = 1849434622

/**
 * Content of a navigation destination; [index] selects which screen is shown.
 * Every callback is remembered against [navigation].
 */
@Suppress("UNCHECKED_CAST")
class EntryContentLambda(
    val navigation: NavHostController,
    val index: Int,
) : Function3<NavBackStackEntry, Composer, Int, Unit> {

    /**
     * Convenience form that always selects index 25, the document list branch that filters by the
     * entry's kind argument.
     */
    constructor(navigation: NavHostController, destination: NavGraphBuilder) : this(navigation, 25)

    /**
     * Content for index 27: parses the kind and id arguments, caches one keyed callback and shows
     * StockTransactionScreens.documentScreen for that kind and id. Both arguments are read before
     * the group opens, so an exception from parsing leaves no group half open.
     */
    private fun documentScreenContent(entry: NavBackStackEntry, composer: Composer) {
        val bundle = entry.args.bundle()
        // A null bundle or a missing kind falls back to the name GRN. Any other string that is not
        // a DocumentType constant makes valueOf throw IllegalArgumentException, which is not
        // caught here, unlike in the index-25 branch.
        val kind = DocumentType.valueOf(bundle?.getString("kind") ?: "GRN")
        val idBundle = entry.args.bundle()
        // toLongOrNull keeps bad input from throwing: "42" gives 42, while "abc", an absent id or
        // a null bundle all give 0.
        val id = idBundle?.getString("id")?.toLongOrNull() ?: 0L
        // Opens the group that holds the remembered callback; each group opened in a branch must
        // be closed before that branch's screen call, or the composer's slots fall out of step.
        composer.startGroup(REMEMBER_GROUP_KEY)
        // changed compares navigation with the value recorded at the previous composition; true
        // means a different controller, so a callback built around the old one must be replaced.
        val keyChanged = composer.changed(navigation)
        var cached = composer.rememberedValue()
        // On first composition the slot holds the EMPTY marker, so the callback is created. Later
        // compositions reuse the same instance while navigation is unchanged, so the screen gets
        // the same callback object each time.
        if (keyChanged || cached === SlotMarkers.EMPTY) {
            // In this class every pairing of an action class with a number is created at exactly
            // one site, so a number can be traced to one screen and one slot.
            cached = ScreenNavAction(navigation, 23)
            composer.updateRememberedValue(cached)
        }
        // The cast is unchecked and holds because this slot only ever receives the object stored
        // just above. Moving remembered calls around within the group could hand this line another
        // slot's object and fail with ClassCastException.
        val firstAction = cached as Function0<Unit>
        // Closes the remember group before the screen is composed, so the screen's own slots sit
        // outside it.
        composer.endGroup(false)
        // With a missing or non-numeric id the screen is asked for document 0.
        StockTransactionScreens.documentScreen(kind, id, firstAction, null, composer, 0)
    }

    /**
     * Content for index 28: three keyed callbacks created in sequence, then
     * TransactionScreens.transactionScreen with the kind read from the entry and false as its
     * fifth argument. No id argument is read here.
     */
    private fun transactionScreenContent(entry: NavBackStackEntry, composer: Composer) {
        val bundle = entry.args.bundle()
        // A missing kind defaults to GRN; an unknown name throws from valueOf before any group is
        // opened.
        val kind = DocumentType.valueOf(bundle?.getString("kind") ?: "GRN")
        composer.startGroup(REMEMBER_GROUP_KEY)
        var keyChanged = composer.changed(navigation)
        var cached = composer.rememberedValue()
        // Read once and compared by identity in each of the three checks below.
        val empty = SlotMarkers.EMPTY
        if (keyChanged || cached === empty) {
            cached = ScreenNavAction(navigation, 24)
            composer.updateRememberedValue(cached)
        }
        val firstAction = cached as Function0<Unit>
        // endAndChanged is called between two remembered values with the same key and navigation
        // as the opening startGroup and changed. Its result decides the rebuild for the next slot
        // just as changed did for the first, so each callback gets its own keyed check.
        keyChanged = GroupCalls.endAndChanged(composer, false, REMEMBER_GROUP_KEY, navigation)
        cached = composer.rememberedValue()
        if (keyChanged || cached === empty) {
            cached = ScreenNavAction(navigation, 25)
            composer.updateRememberedValue(cached)
        }
        val secondAction = cached as Function0<Unit>
        keyChanged = GroupCalls.endAndChanged(composer, false, REMEMBER_GROUP_KEY, navigation)
        cached = composer.rememberedValue()
        if (keyChanged || cached === empty) {
            cached = ScreenNavAction(navigation, 26)
            composer.updateRememberedValue(cached)
        }
        val thirdAction = cached as Function0<Unit>
        // Closes the last step; here two endAndChanged calls plus this endGroup match the three
        // remembered callbacks.
        composer.endGroup(false)
        // Passes false where the fallback branch passes true with a fixed kind.
        TransactionScreens.transactionScreen(kind, firstAction, secondAction, thirdAction, false, null, composer, 0, 48)
    }

    /**
     * Composes the destination picked by index: entry supplies route arguments, composer holds the
     * remembered callbacks, and each branch ends with exactly one screen call.
     */
    override fun invoke(entry: NavBackStackEntry, composer: Composer, changed: Int) {
        // Fetched once so that every branch compares its slots against the same marker by
        // identity.
        val empty = SlotMarkers.EMPTY
        // Indexes 0 to 28 each have their own branch; 29 and every other value, including
        // negatives, reach the else branch.
        when (index) {
            // Index 0 shows the checkout screen with one keyed NavAction callback. The steps here,
            // open group, compare navigation, reuse or rebuild, then close group, form the
            // template every later branch repeats once per callback.
            0 -> {
                composer.startGroup(REMEMBER_GROUP_KEY)
                val keyChanged = composer.changed(navigation)
                var cached = composer.rememberedValue()
                if (keyChanged || cached === empty) {
                    cached = NavAction(navigation, 21)
                    composer.updateRememberedValue(cached)
                }
                val firstAction = cached as Function0<Unit>
                composer.endGroup(false)
                CheckoutScreen.checkoutScreen(firstAction, null, composer, 0)
            }
            // Index 1 shows the settings screen with five NavAction callbacks, numbered 23 to 27,
            // each in its own keyed step. They are passed positionally, so their order must match
            // the screen's parameter order.
            1 -> {
                composer.startGroup(REMEMBER_GROUP_KEY)
                var keyChanged = composer.changed(navigation)
                var cached = composer.rememberedValue()
                if (keyChanged || cached === empty) {
                    cached = NavAction(navigation, 23)
                    composer.updateRememberedValue(cached)
                }
                val firstAction = cached as Function0<Unit>
                // From the second callback on, endAndChanged stands in for the opening startGroup
                // and changed pair, and the slot is then read afresh for the next callback.
                keyChanged = GroupCalls.endAndChanged(composer, false, REMEMBER_GROUP_KEY, navigation)
                cached = composer.rememberedValue()
                if (keyChanged || cached === empty) {
                    cached = NavAction(navigation, 24)
                    composer.updateRememberedValue(cached)
                }
                val secondAction = cached as Function0<Unit>
                keyChanged = GroupCalls.endAndChanged(composer, false, REMEMBER_GROUP_KEY, navigation)
                cached = composer.rememberedValue()
                if (keyChanged || cached === empty) {
                    cached = NavAction(navigation, 25)
                    composer.updateRememberedValue(cached)
                }
                val thirdAction = cached as Function0<Unit>
                keyChanged = GroupCalls.endAndChanged(composer, false, REMEMBER_GROUP_KEY, navigation)
                cached = composer.rememberedValue()
                if (keyChanged || cached === empty) {
                    cached = NavAction(navigation, 26)
                    composer.updateRememberedValue(cached)
                }
                val fourthAction = cached as Function0<Unit>
                keyChanged = GroupCalls.endAndChanged(composer, false, REMEMBER_GROUP_KEY, navigation)
                cached = composer.rememberedValue()
                if (keyChanged || cached === empty) {
                    cached = NavAction(navigation, 27)
                    composer.updateRememberedValue(cached)
                }
                val fifthAction = cached as Function0<Unit>
                composer.endGroup(false)
                SettingsScreens.settingsScreen(firstAction, secondAction, thirdAction, fourthAction, fifthAction, null, composer, 0)
            }
            // Index 2 shows the printers screen with NavAction callback 28.
            2 -> {
                composer.startGroup(REMEMBER_GROUP_KEY)
                val keyChanged = composer.changed(navigation)
                var cached = composer.rememberedValue()
                if (keyChanged || cached === empty) {
                    cached = NavAction(navigation, 28)
                    composer.updateRememberedValue(cached)
                }
                val firstAction = cached as Function0<Unit>
                composer.endGroup(false)
                PrintersScreen.printersScreen(firstAction, null, composer, 0)
            }
            // Index 3 shows the receipts screen with two callbacks of different classes, NavAction
            // 29 first and MenuNavAction 0 second; swapping the two steps would put each object in
            // the other's slot and break the casts.
            3 -> {
                composer.startGroup(REMEMBER_GROUP_KEY)
                var keyChanged = composer.changed(navigation)
                var cached = composer.rememberedValue()
                if (keyChanged || cached === empty) {
                    cached = NavAction(navigation, 29)
                    composer.updateRememberedValue(cached)
                }
                val firstAction = cached as Function0<Unit>
                keyChanged = GroupCalls.endAndChanged(composer, false, REMEMBER_GROUP_KEY, navigation)
                cached = composer.rememberedValue()
                if (keyChanged || cached === empty) {
                    cached = MenuNavAction(navigation, 0)
                    composer.updateRememberedValue(cached)
                }
                val secondAction = cached as Function0<Unit>
                composer.endGroup(false)
                ReceiptComposables.receiptsScreen(firstAction, secondAction, null, composer, 0)
            }
            // Index 4 shows ReceiptComposables.receiptScreen with MenuNavAction callback 1,
            // followed by two nulls rather than the usual one.
            4 -> {
                composer.startGroup(REMEMBER_GROUP_KEY)
                val keyChanged = composer.changed(navigation)
                var cached = composer.rememberedValue()
                if (keyChanged || cached === empty) {
                    cached = MenuNavAction(navigation, 1)
                    composer.updateRememberedValue(cached)
                }
                val firstAction = cached as Function0<Unit>
                composer.endGroup(false)
                ReceiptComposables.receiptScreen(firstAction, null, null, composer, 0, 6)
            }
            // Index 5 shows the refund screen with MenuNavAction callbacks 2 and 3, in that order.
            5 -> {
                composer.startGroup(REMEMBER_GROUP_KEY)
                var keyChanged = composer.changed(navigation)
                var cached = composer.rememberedValue()
                if (keyChanged || cached === empty) {
                    cached = MenuNavAction(navigation, 2)
                    composer.updateRememberedValue(cached)
                }
                val firstAction = cached as Function0<Unit>
                keyChanged = GroupCalls.endAndChanged(composer, false, REMEMBER_GROUP_KEY, navigation)
                cached = composer.rememberedValue()
                if (keyChanged || cached === empty) {
                    cached = MenuNavAction(navigation, 3)
                    composer.updateRememberedValue(cached)
                }
                val secondAction = cached as Function0<Unit>
                composer.endGroup(false)
                RefundComposables.refundScreen(firstAction, secondAction, null, composer, 0)
            }
            // Index 6 shows the terminal screen with three callbacks, where the middle one does
            // not depend on navigation.
            6 -> {
                composer.startGroup(REMEMBER_GROUP_KEY)
                var keyChanged = composer.changed(navigation)
                var cached = composer.rememberedValue()
                if (keyChanged || cached === empty) {
                    cached = MenuNavAction(navigation, 4)
                    composer.updateRememberedValue(cached)
                }
                val firstAction = cached as Function0<Unit>
                // The middle step uses a different group key and no changed check.
                // endAndRemembered hands back the slot's current value, so the IndexedAction is
                // built once, on first composition, and kept even when navigation is replaced.
                cached = GroupCalls.endAndRemembered(REMEMBER_NO_KEY_GROUP, composer, false)
                // Only the EMPTY marker triggers creation here, because there is no key whose
                // change could force a rebuild.
                if (cached === empty) {
                    cached = IndexedAction(15)
                    composer.updateRememberedValue(cached)
                }
                val secondAction = cached as Function0<Unit>
                // Back to a keyed step for the third callback, so MenuNavAction 5 follows
                // navigation like the first one.
                keyChanged = GroupCalls.endAndChanged(composer, false, REMEMBER_GROUP_KEY, navigation)
                cached = composer.rememberedValue()
                if (keyChanged || cached === empty) {
                    cached = MenuNavAction(navigation, 5)
                    composer.updateRememberedValue(cached)
                }
                val thirdAction = cached as Function0<Unit>
                composer.endGroup(false)
                SettingsScreens.terminalScreen(firstAction, secondAction, thirdAction, null, composer, 48)
            }
            // Index 7 shows the menu screen from app.ui1 with MenuNavAction callback 6.
            7 -> {
                composer.startGroup(REMEMBER_GROUP_KEY)
                val keyChanged = composer.changed(navigation)
                var cached = composer.rememberedValue()
                if (keyChanged || cached === empty) {
                    cached = MenuNavAction(navigation, 6)
                    composer.updateRememberedValue(cached)
                }
                val firstAction = cached as Function0<Unit>
                composer.endGroup(false)
                MenuScreens.menuScreen(firstAction, null, composer, 0)
            }
            // Index 8 shows the stock screen with MenuNavAction callbacks 7 and 8.
            8 -> {
                composer.startGroup(REMEMBER_GROUP_KEY)
                var keyChanged = composer.changed(navigation)
                var cached = composer.rememberedValue()
                if (keyChanged || cached === empty) {
                    cached = MenuNavAction(navigation, 7)
                    composer.updateRememberedValue(cached)
                }
                val firstAction = cached as Function0<Unit>
                keyChanged = GroupCalls.endAndChanged(composer, false, REMEMBER_GROUP_KEY, navigation)
                cached = composer.rememberedValue()
                if (keyChanged || cached === empty) {
                    cached = MenuNavAction(navigation, 8)
                    composer.updateRememberedValue(cached)
                }
                val secondAction = cached as Function0<Unit>
                composer.endGroup(false)
                StockScreens.stockScreen(firstAction, secondAction, null, composer, 0)
            }
            // Index 9 shows the stock list. Its parameter order differs from most screens here: an
            // Int comes first and the composer comes last, with nothing after it.
            9 -> {
                composer.startGroup(REMEMBER_GROUP_KEY)
                val keyChanged = composer.changed(navigation)
                var cached = composer.rememberedValue()
                if (keyChanged || cached === empty) {
                    cached = MenuNavAction(navigation, 9)
                    composer.updateRememberedValue(cached)
                }
                val firstAction = cached as Function0<Unit>
                composer.endGroup(false)
                StockScreens.stockListScreen(0, firstAction, null, composer)
            }
            // Index 10 shows the stock history screen, with the same argument order as index 9 and
            // MenuNavAction callback 10.
            10 -> {
                composer.startGroup(REMEMBER_GROUP_KEY)
                val keyChanged = composer.changed(navigation)
                var cached = composer.rememberedValue()
                if (keyChanged || cached === empty) {
                    cached = MenuNavAction(navigation, 10)
                    composer.updateRememberedValue(cached)
                }
                val firstAction = cached as Function0<Unit>
                composer.endGroup(false)
                StockScreens.stockHistoryScreen(0, firstAction, null, composer)
            }
            // Index 11 shows the other-settings screen with MenuNavAction callback 11.
            11 -> {
                composer.startGroup(REMEMBER_GROUP_KEY)
                val keyChanged = composer.changed(navigation)
                var cached = composer.rememberedValue()
                if (keyChanged || cached === empty) {
                    cached = MenuNavAction(navigation, 11)
                    composer.updateRememberedValue(cached)
                }
                val firstAction = cached as Function0<Unit>
                composer.endGroup(false)
                SettingsScreens2.otherSettingsScreen(firstAction, null, composer, 0)
            }
            // Index 12 shows the products menu with MenuNavAction callbacks 12 to 15; this call
            // passes no null before the composer.
            12 -> {
                composer.startGroup(REMEMBER_GROUP_KEY)
                var keyChanged = composer.changed(navigation)
                var cached = composer.rememberedValue()
                if (keyChanged || cached === empty) {
                    cached = MenuNavAction(navigation, 12)
                    composer.updateRememberedValue(cached)
                }
                val firstAction = cached as Function0<Unit>
                keyChanged = GroupCalls.endAndChanged(composer, false, REMEMBER_GROUP_KEY, navigation)
                cached = composer.rememberedValue()
                if (keyChanged || cached === empty) {
                    cached = MenuNavAction(navigation, 13)
                    composer.updateRememberedValue(cached)
                }
                val secondAction = cached as Function0<Unit>
                keyChanged = GroupCalls.endAndChanged(composer, false, REMEMBER_GROUP_KEY, navigation)
                cached = composer.rememberedValue()
                if (keyChanged || cached === empty) {
                    cached = MenuNavAction(navigation, 14)
                    composer.updateRememberedValue(cached)
                }
                val thirdAction = cached as Function0<Unit>
                keyChanged = GroupCalls.endAndChanged(composer, false, REMEMBER_GROUP_KEY, navigation)
                cached = composer.rememberedValue()
                if (keyChanged || cached === empty) {
                    cached = MenuNavAction(navigation, 15)
                    composer.updateRememberedValue(cached)
                }
                val fourthAction = cached as Function0<Unit>
                composer.endGroup(false)
                MainMenus.productsMenu(firstAction, secondAction, thirdAction, fourthAction, composer, 0)
            }
            // Index 13 shows the inventory menu with six MenuNavAction callbacks, 16 to 21, the
            // longest keyed chain in this class. Adding or removing a callback changes the slot
            // count and needs the matching change to the closing calls.
            13 -> {
                composer.startGroup(REMEMBER_GROUP_KEY)
                var keyChanged = composer.changed(navigation)
                var cached = composer.rememberedValue()
                if (keyChanged || cached === empty) {
                    cached = MenuNavAction(navigation, 16)
                    composer.updateRememberedValue(cached)
                }
                val firstAction = cached as Function0<Unit>
                keyChanged = GroupCalls.endAndChanged(composer, false, REMEMBER_GROUP_KEY, navigation)
                cached = composer.rememberedValue()
                if (keyChanged || cached === empty) {
                    cached = MenuNavAction(navigation, 17)
                    composer.updateRememberedValue(cached)
                }
                val secondAction = cached as Function0<Unit>
                keyChanged = GroupCalls.endAndChanged(composer, false, REMEMBER_GROUP_KEY, navigation)
                cached = composer.rememberedValue()
                if (keyChanged || cached === empty) {
                    cached = MenuNavAction(navigation, 18)
                    composer.updateRememberedValue(cached)
                }
                val thirdAction = cached as Function0<Unit>
                keyChanged = GroupCalls.endAndChanged(composer, false, REMEMBER_GROUP_KEY, navigation)
                cached = composer.rememberedValue()
                if (keyChanged || cached === empty) {
                    cached = MenuNavAction(navigation, 19)
                    composer.updateRememberedValue(cached)
                }
                val fourthAction = cached as Function0<Unit>
                keyChanged = GroupCalls.endAndChanged(composer, false, REMEMBER_GROUP_KEY, navigation)
                cached = composer.rememberedValue()
                if (keyChanged || cached === empty) {
                    cached = MenuNavAction(navigation, 20)
                    composer.updateRememberedValue(cached)
                }
                val fifthAction = cached as Function0<Unit>
                keyChanged = GroupCalls.endAndChanged(composer, false, REMEMBER_GROUP_KEY, navigation)
                cached = composer.rememberedValue()
                if (keyChanged || cached === empty) {
                    cached = MenuNavAction(navigation, 21)
                    composer.updateRememberedValue(cached)
                }
                val sixthAction = cached as Function0<Unit>
                composer.endGroup(false)
                MainMenus.inventoryMenu(firstAction, secondAction, thirdAction, fourthAction, fifthAction, sixthAction, composer, 0)
            }
            // Index 14 shows the customers screen with two no-argument MenuNavAction callbacks
            // (26, 27) followed by three one-argument NavArgAction callbacks (0, 1, 2).
            14 -> {
                composer.startGroup(REMEMBER_GROUP_KEY)
                var keyChanged = composer.changed(navigation)
                var cached = composer.rememberedValue()
                if (keyChanged || cached === empty) {
                    cached = MenuNavAction(navigation, 26)
                    composer.updateRememberedValue(cached)
                }
                val firstAction = cached as Function0<Unit>
                keyChanged = GroupCalls.endAndChanged(composer, false, REMEMBER_GROUP_KEY, navigation)
                cached = composer.rememberedValue()
                if (keyChanged || cached === empty) {
                    cached = MenuNavAction(navigation, 27)
                    composer.updateRememberedValue(cached)
                }
                val secondAction = cached as Function0<Unit>
                keyChanged = GroupCalls.endAndChanged(composer, false, REMEMBER_GROUP_KEY, navigation)
                cached = composer.rememberedValue()
                if (keyChanged || cached === empty) {
                    cached = NavArgAction(navigation, 0)
                    composer.updateRememberedValue(cached)
                }
                // NavArgAction is cast to a one-argument function; the screen supplies the value
                // when it invokes it.
                val thirdAction = cached as Function1<Any?, Unit>
                keyChanged = GroupCalls.endAndChanged(composer, false, REMEMBER_GROUP_KEY, navigation)
                cached = composer.rememberedValue()
                if (keyChanged || cached === empty) {
                    cached = NavArgAction(navigation, 1)
                    composer.updateRememberedValue(cached)
                }
                val fourthAction = cached as Function1<Any?, Unit>
                keyChanged = GroupCalls.endAndChanged(composer, false, REMEMBER_GROUP_KEY, navigation)
                cached = composer.rememberedValue()
                if (keyChanged || cached === empty) {
                    cached = NavArgAction(navigation, 2)
                    composer.updateRememberedValue(cached)
                }
                val fifthAction = cached as Function1<Any?, Unit>
                composer.endGroup(false)
                CustomerScreens.customersScreen(firstAction, secondAction, thirdAction, fourthAction, fifthAction, null, composer, 0)
            }
            // Index 15 shows the categories screen: MenuNavAction 28 and 29, then ScreenNavAction
            // 0 as the third callback.
            15 -> {
                composer.startGroup(REMEMBER_GROUP_KEY)
                var keyChanged = composer.changed(navigation)
                var cached = composer.rememberedValue()
                if (keyChanged || cached === empty) {
                    cached = MenuNavAction(navigation, 28)
                    composer.updateRememberedValue(cached)
                }
                val firstAction = cached as Function0<Unit>
                keyChanged = GroupCalls.endAndChanged(composer, false, REMEMBER_GROUP_KEY, navigation)
                cached = composer.rememberedValue()
                if (keyChanged || cached === empty) {
                    cached = MenuNavAction(navigation, 29)
                    composer.updateRememberedValue(cached)
                }
                val secondAction = cached as Function0<Unit>
                keyChanged = GroupCalls.endAndChanged(composer, false, REMEMBER_GROUP_KEY, navigation)
                cached = composer.rememberedValue()
                if (keyChanged || cached === empty) {
                    cached = ScreenNavAction(navigation, 0)
                    composer.updateRememberedValue(cached)
                }
                val thirdAction = cached as Function0<Unit>
                composer.endGroup(false)
                CategoryScreens.categoriesScreen(firstAction, secondAction, thirdAction, null, composer, 0)
            }
            // Index 16 shows the product editor for the product_id argument with ScreenNavAction
            // callbacks 3 and 4.
            16 -> {
                // Parsed before the group opens, so argument handling stays out of the remembered
                // slots; "17" gives 17, while a missing or non-numeric product_id gives 0.
                val productId = entry.args.bundle()?.getString("product_id")?.toLongOrNull() ?: 0L
                composer.startGroup(REMEMBER_GROUP_KEY)
                var keyChanged = composer.changed(navigation)
                var cached = composer.rememberedValue()
                if (keyChanged || cached === empty) {
                    cached = ScreenNavAction(navigation, 3)
                    composer.updateRememberedValue(cached)
                }
                val firstAction = cached as Function0<Unit>
                keyChanged = GroupCalls.endAndChanged(composer, false, REMEMBER_GROUP_KEY, navigation)
                cached = composer.rememberedValue()
                if (keyChanged || cached === empty) {
                    cached = ScreenNavAction(navigation, 4)
                    composer.updateRememberedValue(cached)
                }
                val secondAction = cached as Function0<Unit>
                composer.endGroup(false)
                EditProductScreen.editProductScreen(productId, firstAction, secondAction, null, composer, 0)
            }
            // Index 17 shows the product categories screen with ScreenNavAction callback 5 and
            // reads no route arguments.
            17 -> {
                composer.startGroup(REMEMBER_GROUP_KEY)
                val keyChanged = composer.changed(navigation)
                var cached = composer.rememberedValue()
                if (keyChanged || cached === empty) {
                    cached = ScreenNavAction(navigation, 5)
                    composer.updateRememberedValue(cached)
                }
                val firstAction = cached as Function0<Unit>
                composer.endGroup(false)
                ProductCategoryScreens.productCategoriesScreen(firstAction, null, null, composer, 0)
            }
            // Index 18 shows product details for product_id, defaulting to 0 as in index 16, with
            // ScreenNavAction callbacks 6 and 7.
            18 -> {
                val productId = entry.args.bundle()?.getString("product_id")?.toLongOrNull() ?: 0L
                composer.startGroup(REMEMBER_GROUP_KEY)
                var keyChanged = composer.changed(navigation)
                var cached = composer.rememberedValue()
                if (keyChanged || cached === empty) {
                    cached = ScreenNavAction(navigation, 6)
                    composer.updateRememberedValue(cached)
                }
                val firstAction = cached as Function0<Unit>
                keyChanged = GroupCalls.endAndChanged(composer, false, REMEMBER_GROUP_KEY, navigation)
                cached = composer.rememberedValue()
                if (keyChanged || cached === empty) {
                    cached = ScreenNavAction(navigation, 7)
                    composer.updateRememberedValue(cached)
                }
                val secondAction = cached as Function0<Unit>
                composer.endGroup(false)
                ProductDetailScreens.productDetailScreen(productId, firstAction, secondAction, null, composer, 0)
            }
            // Index 19 opens the combo editor for product_id with ScreenNavAction callbacks 8 and
            // 9; the same parse and default apply.
            19 -> {
                val productId = entry.args.bundle()?.getString("product_id")?.toLongOrNull() ?: 0L
                composer.startGroup(REMEMBER_GROUP_KEY)
                var keyChanged = composer.changed(navigation)
                var cached = composer.rememberedValue()
                if (keyChanged || cached === empty) {
                    cached = ScreenNavAction(navigation, 8)
                    composer.updateRememberedValue(cached)
                }
                val firstAction = cached as Function0<Unit>
                keyChanged = GroupCalls.endAndChanged(composer, false, REMEMBER_GROUP_KEY, navigation)
                cached = composer.rememberedValue()
                if (keyChanged || cached === empty) {
                    cached = ScreenNavAction(navigation, 9)
                    composer.updateRememberedValue(cached)
                }
                val secondAction = cached as Function0<Unit>
                composer.endGroup(false)
                ComboEditors.comboEditor(productId, firstAction, secondAction, null, composer, 0)
            }
            // Index 20 shows the bills screen with ScreenNavAction callbacks 1 and 2.
            20 -> {
                composer.startGroup(REMEMBER_GROUP_KEY)
                var keyChanged = composer.changed(navigation)
                var cached = composer.rememberedValue()
                if (keyChanged || cached === empty) {
                    cached = ScreenNavAction(navigation, 1)
                    composer.updateRememberedValue(cached)
                }
                val firstAction = cached as Function0<Unit>
                keyChanged = GroupCalls.endAndChanged(composer, false, REMEMBER_GROUP_KEY, navigation)
                cached = composer.rememberedValue()
                if (keyChanged || cached === empty) {
                    cached = ScreenNavAction(navigation, 2)
                    composer.updateRememberedValue(cached)
                }
                val secondAction = cached as Function0<Unit>
                composer.endGroup(false)
                BillsScreen.billsScreen(firstAction, secondAction, null, composer, 0)
            }
            // Index 21 shows the drawer transaction list with ScreenNavAction 12, then
            // NavArgAction 3 as a one-argument callback.
            21 -> {
                composer.startGroup(REMEMBER_GROUP_KEY)
                var keyChanged = composer.changed(navigation)
                var cached = composer.rememberedValue()
                if (keyChanged || cached === empty) {
                    cached = ScreenNavAction(navigation, 12)
                    composer.updateRememberedValue(cached)
                }
                val firstAction = cached as Function0<Unit>
                keyChanged = GroupCalls.endAndChanged(composer, false, REMEMBER_GROUP_KEY, navigation)
                cached = composer.rememberedValue()
                if (keyChanged || cached === empty) {
                    cached = NavArgAction(navigation, 3)
                    composer.updateRememberedValue(cached)
                }
                val secondAction = cached as Function1<Any?, Unit>
                composer.endGroup(false)
                DrawerTransactions.drawerTransactionsScreen(firstAction, secondAction, null, composer, 0)
            }
            // Index 22 shows one drawer transaction chosen by the id argument, which is 0 when
            // missing or not a number.
            22 -> {
                val id = entry.args.bundle()?.getString("id")?.toLongOrNull() ?: 0L
                composer.startGroup(REMEMBER_GROUP_KEY)
                var keyChanged = composer.changed(navigation)
                var cached = composer.rememberedValue()
                if (keyChanged || cached === empty) {
                    cached = ScreenNavAction(navigation, 13)
                    composer.updateRememberedValue(cached)
                }
                val firstAction = cached as Function0<Unit>
                keyChanged = GroupCalls.endAndChanged(composer, false, REMEMBER_GROUP_KEY, navigation)
                cached = composer.rememberedValue()
                if (keyChanged || cached === empty) {
                    cached = NavArgAction(navigation, 4)
                    composer.updateRememberedValue(cached)
                }
                val secondAction = cached as Function1<Any?, Unit>
                composer.endGroup(false)
                DrawerTransactions.drawerTransactionScreen(id, firstAction, secondAction, null, composer, 0)
            }
            // Index 23 shows transaction details for the id argument with ScreenNavAction
            // callbacks 14 and 15; the id parse matches index 22.
            23 -> {
                val id = entry.args.bundle()?.getString("id")?.toLongOrNull() ?: 0L
                composer.startGroup(REMEMBER_GROUP_KEY)
                var keyChanged = composer.changed(navigation)
                var cached = composer.rememberedValue()
                if (keyChanged || cached === empty) {
                    cached = ScreenNavAction(navigation, 14)
                    composer.updateRememberedValue(cached)
                }
                val firstAction = cached as Function0<Unit>
                keyChanged = GroupCalls.endAndChanged(composer, false, REMEMBER_GROUP_KEY, navigation)
                cached = composer.rememberedValue()
                if (keyChanged || cached === empty) {
                    cached = ScreenNavAction(navigation, 15)
                    composer.updateRememberedValue(cached)
                }
                val secondAction = cached as Function0<Unit>
                composer.endGroup(false)
                TransactionDetails.transactionDetailScreen(id, firstAction, secondAction, null, composer, 0)
            }
            // Index 24 shows the stock movement screen with ScreenNavAction callback 18.
            24 -> {
                composer.startGroup(REMEMBER_GROUP_KEY)
                val keyChanged = composer.changed(navigation)
                var cached = composer.rememberedValue()
                if (keyChanged || cached === empty) {
                    cached = ScreenNavAction(navigation, 18)
                    composer.updateRememberedValue(cached)
                }
                val firstAction = cached as Function0<Unit>
                composer.endGroup(false)
                StockMovementScreen.stockMovementScreen(firstAction, null, composer, 0)
            }
            // Index 25 shows the document list with four callbacks of three shapes, in the order
            // no-argument, two-argument, one-argument, no-argument, and filters by the entry's
            // kind.
            25 -> {
                composer.startGroup(REMEMBER_GROUP_KEY)
                var keyChanged = composer.changed(navigation)
                var cached = composer.rememberedValue()
                if (keyChanged || cached === empty) {
                    cached = ScreenNavAction(navigation, 19)
                    composer.updateRememberedValue(cached)
                }
                val firstAction = cached as Function0<Unit>
                keyChanged = GroupCalls.endAndChanged(composer, false, REMEMBER_GROUP_KEY, navigation)
                cached = composer.rememberedValue()
                if (keyChanged || cached === empty) {
                    // NavPairAction is the only two-argument callback class in this branch and
                    // index 26; it is cast to Function2 below.
                    cached = NavPairAction(navigation, 0)
                    composer.updateRememberedValue(cached)
                }
                val secondAction = cached as Function2<Any?, Any?, Unit>
                keyChanged = GroupCalls.endAndChanged(composer, false, REMEMBER_GROUP_KEY, navigation)
                cached = composer.rememberedValue()
                if (keyChanged || cached === empty) {
                    cached = NavArgAction(navigation, 5)
                    composer.updateRememberedValue(cached)
                }
                val thirdAction = cached as Function1<Any?, Unit>
                keyChanged = GroupCalls.endAndChanged(composer, false, REMEMBER_GROUP_KEY, navigation)
                cached = composer.rememberedValue()
                if (keyChanged || cached === empty) {
                    cached = ScreenNavAction(navigation, 20)
                    composer.updateRememberedValue(cached)
                }
                val fourthAction = cached as Function0<Unit>
                // The remember group closes before the kind is parsed, so the parse and any
                // exception it raises stay outside the slot bookkeeping.
                composer.endGroup(false)
                // An unknown kind leaves the list unfiltered.
                val kind = runCatching {
                    val bundle = entry.args.bundle()
                    DocumentType.valueOf(bundle?.getString("kind") ?: "GRN")
                }.getOrNull()
                // kind is nullable here, unlike in the index-27 and index-28 content.
                StockTransactionScreens.documentListScreen(firstAction, secondAction, thirdAction, fourthAction, kind, null, composer, 0, 32)
            }
            // Index 26 uses the same screen and callback shapes as index 25, but with its own
            // callbacks (ScreenNavAction 21 and 22, NavPairAction 1, NavArgAction 6), and passes
            // null where index 25 passes the parsed kind.
            26 -> {
                composer.startGroup(REMEMBER_GROUP_KEY)
                var keyChanged = composer.changed(navigation)
                var cached = composer.rememberedValue()
                if (keyChanged || cached === empty) {
                    cached = ScreenNavAction(navigation, 21)
                    composer.updateRememberedValue(cached)
                }
                val firstAction = cached as Function0<Unit>
                keyChanged = GroupCalls.endAndChanged(composer, false, REMEMBER_GROUP_KEY, navigation)
                cached = composer.rememberedValue()
                if (keyChanged || cached === empty) {
                    cached = NavPairAction(navigation, 1)
                    composer.updateRememberedValue(cached)
                }
                val secondAction = cached as Function2<Any?, Any?, Unit>
                keyChanged = GroupCalls.endAndChanged(composer, false, REMEMBER_GROUP_KEY, navigation)
                cached = composer.rememberedValue()
                if (keyChanged || cached === empty) {
                    cached = NavArgAction(navigation, 6)
                    composer.updateRememberedValue(cached)
                }
                val thirdAction = cached as Function1<Any?, Unit>
                keyChanged = GroupCalls.endAndChanged(composer, false, REMEMBER_GROUP_KEY, navigation)
                cached = composer.rememberedValue()
                if (keyChanged || cached === empty) {
                    cached = ScreenNavAction(navigation, 22)
                    composer.updateRememberedValue(cached)
                }
                val fourthAction = cached as Function0<Unit>
                composer.endGroup(false)
                StockTransactionScreens.documentListScreen(firstAction, secondAction, thirdAction, fourthAction, null, null, composer, 0, 48)
            }
            // Index 27 delegates to documentScreenContent, which parses kind and id and shows one
            // document.
            27 -> documentScreenContent(entry, composer)
            // Index 28 delegates to transactionScreenContent, whose kind comes from the entry.
            28 -> transactionScreenContent(entry, composer)
            else -> {
                // Reached for index 29 and for any index outside 0 to 28. The kind is fixed rather
                // than read from the entry, so route arguments are never consulted.
                val kind = DocumentType.STOCK_ADJUSTMENT
                composer.startGroup(REMEMBER_GROUP_KEY)
                var keyChanged = composer.changed(navigation)
                var cached = composer.rememberedValue()
                if (keyChanged || cached === empty) {
                    cached = ScreenNavAction(navigation, 27)
                    composer.updateRememberedValue(cached)
                }
                val firstAction = cached as Function0<Unit>
                keyChanged = GroupCalls.endAndChanged(composer, false, REMEMBER_GROUP_KEY, navigation)
                cached = composer.rememberedValue()
                if (keyChanged || cached === empty) {
                    cached = ScreenNavAction(navigation, 28)
                    composer.updateRememberedValue(cached)
                }
                val secondAction = cached as Function0<Unit>
                keyChanged = GroupCalls.endAndChanged(composer, false, REMEMBER_GROUP_KEY, navigation)
                cached = composer.rememberedValue()
                if (keyChanged || cached === empty) {
                    cached = ScreenNavAction(navigation, 29)
                    composer.updateRememberedValue(cached)
                }
                val thirdAction = cached as Function0<Unit>
                composer.endGroup(false)
                // Same screen as index 28, but with true as the fifth argument and ScreenNavAction
                // callbacks 27 to 29 instead of 24 to 26.
                TransactionScreens.transactionScreen(kind, firstAction, secondAction, thirdAction, true, null, composer, 24582, 32)
            }
        }
    }
}
