/*
 * Holds the icon, title and description shown for one onboarding page.
 */
package app.onboarding

import androidx.compose.ui.graphics.vector.ImageVector

data class OnboardingPage(
    val icon: ImageVector,
    val title: String,
    val description: String
)
