/*
 * Shows the loyalty account of the active customer from LoyaltyViewModel.account and lets the user
 * submit a manual points adjustment. The body picks one message from the account state in a fixed
 * order. Only a selected, loaded account, or one that failed but still holds a balance, gets the
 * balance view. The three adjustment fields are remembered text states, passed raw to adjustPoints
 * when the button is pressed.
 */
package app.ui2

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import app.loyalty.LoyaltyViewModel

/**
 * Loyalty screen — points balance, tier, and next-tier progress for the
 * currently active customer. Backed by [LoyaltyViewModel].
 */
@Composable
fun LoyaltyScreen(
    onBack: () -> Unit,
    vm: LoyaltyViewModel = hiltViewModel(),
) {
    // Collected as state, so every change to the account flow redraws the body. This screen starts
    // no load of its own.
    val s by vm.account.collectAsState()
    // Remembered across recompositions and never cleared here, so the typed values stay after
    // Adjust points is pressed.
    val pointsInput = remember { mutableStateOf("") }
    val reasonInput = remember { mutableStateOf("") }
    val referenceInput = remember { mutableStateOf("") }

    ContentDialog(
        title = "Loyalty",
        onDismiss = onBack,
        body = {
            Column(
                modifier = Modifier
                    .padding(horizontal = 4.dp, vertical = 8.dp),
            ) {
                // Branch order matters: a missing site hides everything else, then a missing
                // customer, then loading. An error is shown on its own only when there is no
                // balance, so an error with a balance still present falls through to the balance
                // view.
                when {
                    s.siteId == null -> {
                        Text("No site selected.")
                    }

                    s.customerId == null -> {
                        Text("Select a customer to view loyalty points.")
                    }

                    s.loading -> {
                        Text("Loading…")
                    }

                    s.error != null && s.balance == null -> {
                        Text("Couldn't load loyalty: ${s.error}")
                    }

                    else -> {
                        // b can still be null in this branch when no error was set but no balance
                        // arrived. In that case the fields below fall back to 0, "No tier yet" and
                        // a dash.
                        val b = s.balance
                        Text(
                            text = "${b?.pointsBalance ?: 0}",
                            style = MaterialTheme.typography.headlineMedium,
                            fontWeight = FontWeight.SemiBold,
                        )
                        Text(
                            text = "points",
                            style = MaterialTheme.typography.bodyMedium,
                        )

                        Spacer(Modifier.height(16.dp))

                        // Reaching the tier text requires a non-blank tier, which implies b is
                        // non-null, so the !! there cannot throw.
                        Text(
                            text = if (b?.currentTier.isNullOrBlank()) {
                                "No tier yet"
                            } else {
                                "Tier: ${b!!.currentTier}"
                            },
                            style = MaterialTheme.typography.titleMedium,
                            fontWeight = FontWeight.Medium,
                        )

                        Spacer(Modifier.height(16.dp))

                        Text("Progress to next tier")
                        when {
                            // A null pointsToNextTier shows a dash rather than a number, so
                            // missing progress is not shown as 0 points.
                            b == null || b.pointsToNextTier == null -> Text("—")
                            else -> Text("${b.pointsToNextTier} points to next tier")
                        }

                        // The two paddings add up, giving 20dp above the column and 4dp below it.
                        Column(
                            modifier = Modifier
                                .padding(top = 16.dp)
                                .padding(vertical = 4.dp),
                            verticalArrangement = Arrangement.spacedBy(8.dp)
                        ) {
                            Text(
                                text = "Customer ID: ${s.customerId ?: "—"}",
                                style = MaterialTheme.typography.bodySmall,
                            )
                            OutlinedTextField(
                                value = pointsInput.value,
                                onValueChange = { pointsInput.value = it },
                                label = { Text("Points") },
                                singleLine = true,
                            )
                            OutlinedTextField(
                                value = reasonInput.value,
                                onValueChange = { reasonInput.value = it },
                                label = { Text("Reason") },
                                singleLine = true,
                            )
                            OutlinedTextField(
                                value = referenceInput.value,
                                onValueChange = { referenceInput.value = it },
                                label = { Text("Reference") },
                                singleLine = true,
                            )
                            // No parsing or check happens here. The raw strings go to adjustPoints
                            // even when they are blank.
                            Button(onClick = {
                                vm.adjustPoints(pointsInput.value, reasonInput.value, referenceInput.value)
                            }) {
                                Text("Adjust points")
                            }
                        }
                    }
                }
            }
        },
    )
}
