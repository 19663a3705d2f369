package d6

// Names the compiled build gave to androidx.sqlite classes, pointed at the real classes.

typealias a_2 = androidx.sqlite.SQLiteStatement
typealias SqliteStatement = androidx.sqlite.SQLiteStatement
