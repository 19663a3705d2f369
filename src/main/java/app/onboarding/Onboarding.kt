/*
 * Renders a one-screen onboarding flow that shows a single entry of pages at a time, chosen by the
 * current index of a remembered CounterState. The page content, the dot indicators and the
 * navigation buttons all read that same index, so they stay in step as back and next move it. On
 * the last index the forward button calls onDone instead of advancing, which leaves completion
 * handling to the caller.
 */
package app.onboarding

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Apps
import androidx.compose.material.icons.outlined.Cloud
import androidx.compose.material3.Button
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.ui.theme.AppColors
import app.ui3.a9_2

/**
 * List order is display order; its size sets the page count and the number of dots, and the last
 * entry is the one that shows the done button.
 */
val pages = listOf(
    OnboardingPage(
        Icons.Outlined.Cloud,
        "Cloud-Enabled POS",
        "Sales, stock and shift activity sync to the cloud as they happen, so this till and your Back Office are always working from the same numbers."
    ),
    OnboardingPage(
        a9_2.a(),
        "Back Office",
        "Manage products, staff, reports and settings for every till from a browser, wherever you have a connection."
    ),
    OnboardingPage(
        Icons.Outlined.Apps,
        "Complementary Apps",
        "ACMETILL is built to fit alongside the other tools your business already runs on."
    )
)

@Composable
fun OnboardingScreen(onDone: () -> Unit) {
    // remember keeps one CounterState across recompositions, built once with pages.size as its
    // count.
    val pagerState = remember { CounterState(pages.size) }

    Column(
        modifier = Modifier.fillMaxSize().background(Color.White)
    ) {
        // weight(1f) gives the page content all height left over after the indicators, spacer and
        // button row, which keeps those pinned to the bottom.
        Column(
            modifier = Modifier
                .weight(1f)
                .fillMaxWidth()
                .padding(32.dp),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Indexes pages directly, so currentPage must stay within 0 until pages.size or this
            // lookup throws.
            val page = pages[pagerState.currentPage]

            // With a null content description the icon is treated as decoration, and the title
            // text carries the meaning for screen readers.
            Icon(
                imageVector = page.icon,
                contentDescription = null,
                modifier = Modifier.size(96.dp),
                tint = AppColors.Primary
            )

            Spacer(modifier = Modifier.height(24.dp))

            Text(
                text = page.title,
                color = AppColors.TextPrimary,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.headlineSmall
            )

            Spacer(modifier = Modifier.height(12.dp))

            Text(
                text = page.description,
                color = AppColors.TextSecondary,
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.bodyLarge
            )
        }

        // Page indicators
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Center
        ) {
            // One dot per page; for three pages at index 1, the middle dot takes the primary color
            // and the other two the inactive color.
            for (iteration in pages.indices) {
                val color = if (iteration == pagerState.currentPage) AppColors.Primary else AppColors.IndicatorInactive
                Box(
                    modifier = Modifier
                        .padding(4.dp)
                        .size(8.dp)
                        .background(color, CircleShape)
                )
            }
        }

        Spacer(modifier = Modifier.height(16.dp))

        // Navigation buttons
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 24.dp, vertical = 16.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            if (pagerState.currentPage == 0) {
                // The fixed-width spacer stands in for the missing back button, so SpaceBetween
                // still pushes the forward button to the right edge on the first page.
                Spacer(modifier = Modifier.width(64.dp))
            } else {
                TextButton(
                    onClick = pagerState::back,
                    content = NavButtonContent.backButton
                )
            }

            // Checks against pageCount rather than pages.size; with three pages, index 2 shows
            // DONE, and pressing it calls onDone without changing the index.
            if (pagerState.currentPage == pagerState.pageCount - 1) {
                Button(
                    onClick = onDone,
                    content = NavButtonContent.doneButton
                )
            } else {
                // Shown only before the last index, so next is reachable only while a further page
                // exists.
                Button(
                    onClick = pagerState::next,
                    content = NavButtonContent.nextButton
                )
            }
        }
    }
}
