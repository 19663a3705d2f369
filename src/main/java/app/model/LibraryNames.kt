// Names the compiled build gave to Compose UI text classes in this package, pointed at the real classes.
package app.model

/** androidx.compose.ui.text.TextStyle (the text style that TextFieldLambda hands to BasicTextField) */
typealias ButtonStyle = androidx.compose.ui.text.TextStyle
