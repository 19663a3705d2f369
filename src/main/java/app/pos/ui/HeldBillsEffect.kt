/*
 * Opens the given drawer when kind equals 2, otherwise closes it.
 */
package app.pos.ui

import androidx.compose.material3.DrawerState

private suspend fun HeldBillsEffect(kind: Int,sessionStore: DrawerState){
    when(kind) {
        2 -> sessionStore.open()
        else -> {sessionStore.close()}
    }
}
