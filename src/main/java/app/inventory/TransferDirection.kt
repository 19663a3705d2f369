package app.inventory

/** Which transfers the list shows: those coming into this shop or those going out of it. */
enum class TransferDirection { IN, OUT }
