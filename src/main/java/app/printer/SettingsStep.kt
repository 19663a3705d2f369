package app.printer

/** Steps of the printer setup screen, in the order the user goes through them. */
enum class SettingsStep {
    CONNECTION_TYPE,
    PAIRED_DEVICES,
}
