package designsystem

/** The tone a badge is drawn in, under the package its callers name. */
typealias BadgeTone = app.forms.ButtonStyle
