package app.forms

/** The tone a badge or button is drawn in. */
enum class ButtonStyle {
    POSITIVE,
    WARNING,
    DANGER,
    INFO,
    NEUTRAL,
}

typealias ButtonColor = ButtonStyle
typealias BannerKind = ButtonStyle
