package app.db

import androidx.sqlite.SQLiteStatement

// Names the compiled build gave to members of androidx.sqlite's SQLiteStatement, pointed at the
// real members.

fun SQLiteStatement.K(index: Int, value: String) = bindText(index, value)

fun SQLiteStatement.h(index: Int, value: Long) = bindLong(index, value)

fun SQLiteStatement.d(index: Int) = bindNull(index)

fun SQLiteStatement.n(index: Int): String = getText(index)
