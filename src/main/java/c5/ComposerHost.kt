package c5

import android.content.Context

/** The application context the component's bindings are built with (Hilt's application context module). */
class ComposerHost(val context: Context)
