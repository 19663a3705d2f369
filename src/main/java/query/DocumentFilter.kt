package query

/** The query parameters of an inventory document list (search, supplier, type, location, page). */
typealias DocumentFilter = Map<String, String>
