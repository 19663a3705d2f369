/*
 * Holds the two fixed loading bodies that are passed to PosCenteredSurface while the POS prepares
 * or starts.
 */
@file:JvmName("PosSurfaceContent")

package app.screens

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import app.ui2.LoadingText

internal val preparingPosContent: @Composable ColumnScope.() -> Unit = {
    LoadingText(text = "Preparing your POS...")
}

internal val startingPosContent: @Composable ColumnScope.() -> Unit = {
    LoadingText(text = "Starting NOVALINE POS…")
}
