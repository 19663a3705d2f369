package app.ui2

import android.content.Context
import androidx.core.content.ContextCompat
import java.util.concurrent.Executor

// Names the compiled build gave to androidx.core classes, pointed at the real classes.

object PermissionCheck {
    fun check(context: Context, permission: String): Int = ContextCompat.checkSelfPermission(context, permission)

    fun mainExecutor(context: Context): Executor = ContextCompat.getMainExecutor(context)
}
