// R8-merged project lambda of the theme: the default of its dimensions composition local.
@file:Suppress("ClassName")

package a6

import app.forms.AppDimens

/** The compiled build's merged lambda; Theme.kt builds it with id 4, the default dimensions. */
class a_2(private val id: Int) : () -> AppDimens {
    override fun invoke(): AppDimens = AppDimens()
}
