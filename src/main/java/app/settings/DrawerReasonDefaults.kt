package app.settings

/** The cash drawer reasons every till offers before any are added in settings. */
object DrawerReasonDefaults {
    val defaults: List<String> = listOf("Float", "Other")
}
