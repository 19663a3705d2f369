/*
 * Lays out the checkout body as a fixed action row, a divider, an optional stock warning and a
 * scrolling list of cart lines below them. Every value it shows is read from the State objects
 * passed to the constructor during composition, so a change to the cart or banner recomposes the
 * screen. Button clicks and list content are supplied as remembered objects built from those
 * states and actions, so the same instance is reused across recompositions until its keys change.
 * The screen is drawn by calling the instance like a function with the enclosing padding.
 */
package app.checkout

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Divider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.unit.dp
import banner.BannerState
import cart.Cart
import cart.CheckoutController
import app.core.DispatchingFunction0
import theme.AppColors

/**
 * Holds no state of its own; each constructor value is shared with the code that created it, which
 * keeps reading and writing the same State objects.
 */
class CheckoutStockWarningContent(
    private val cartState: MutableState<Cart>,
    private val lineItemsState: State<List<CartItem>>,
    private val lineActions: LineItemActions,
    private val bannerState: State<BannerState>,
    private val onConfirm: () -> Unit,
    private val selectionState: MutableState<Int?>,
    private val quantityState: MutableState<Int>,
    private val checkoutController: CheckoutController,
    private val pendingState: MutableState<PendingNavigation?>
) {
    /**
     * Applies the caller's padding once on the outer column, so the list's own bottom content
     * padding adds to it rather than replacing it.
     */
    @Composable
    operator fun invoke(padding: PaddingValues) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(padding),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(AppColors.panelBackground, RectangleShape)
                    .padding(12.dp),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The retry button exists only while the banner is visible; since both buttons use
                // weight 1f, a lone checkout button fills the row and two buttons split it evenly.
                if (bannerState.value.visible) {
                    OutlinedButton(
                        onClick = remember(lineActions) { DispatchingFunction0(8, lineActions) },
                        modifier = Modifier
                            .weight(1f)
                            .height(56.dp),
                        enabled = !cartState.value.isEmpty,
                        shape = RoundedCornerShape(4.dp)
                    ) {
                        Text(text = "Retry")
                    }
                }

                // Both buttons are disabled while the cart is empty, so neither click object runs
                // on an empty cart.
                Button(
                    onClick = remember(bannerState, cartState, onConfirm) {
                        // The selection and quantity states are handed to the action object so it
                        // can work with them when clicked, although they are not among the
                        // remember keys.
                        CheckoutAction(onConfirm, bannerState, cartState, selectionState, quantityState, 1)
                    },
                    modifier = Modifier
                        .weight(1f)
                        .height(56.dp),
                    enabled = !cartState.value.isEmpty,
                    shape = RoundedCornerShape(4.dp),
                    colors = ButtonDefaults.buttonColors(
                        containerColor = AppColors.primary
                    )
                ) {
                    Text(text = "Continue to checkout")
                }
            }

            Divider(color = AppColors.divider)
            // The note tells the user that lines over stock still go through and the server
            // decides, so the list is shown either way.
            if (cartState.value.hasStockIssues) {
                Text(
                    text = "Some lines exceed available stock. Selling will still be recorded; the server enforces stock.",
                    modifier = Modifier.padding(horizontal = 16.dp, vertical = 4.dp),
                    color = AppColors.warning,
                    style = MaterialTheme.typography.bodySmall
                )
            }

            // Weight 1f gives the list only the height left after the row, divider and warning, so
            // long carts scroll inside it.
            LazyColumn(
                modifier = Modifier
                    .weight(1f),
                contentPadding = PaddingValues(bottom = 16.dp),
                content = remember(cartState, lineItemsState) {
                    // The list content is rebuilt only when the cart or line-item state objects
                    // change; pendingState is passed along with them.
                    CartLineList(cartState, lineItemsState, pendingState)
                }
            )
        }
    }
}
