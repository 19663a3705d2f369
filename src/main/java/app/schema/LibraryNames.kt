package app.schema

// Names the compiled build gave to Room's schema description classes, pointed at the real classes.

typealias TableInfo = androidx.room.util.TableInfo
typealias TableColumn = androidx.room.util.TableInfo.Column
typealias TableIndex = androidx.room.util.TableInfo.Index
typealias ForeignKey = androidx.room.util.TableInfo.ForeignKey
