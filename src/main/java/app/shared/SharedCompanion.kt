package app.shared

/** The companion instance that SharedConstants holds; it carries no members. */
class SharedCompanion
