package typography

import androidx.compose.ui.text.TextStyle

/**
 * One role of the type scale as the screens read it (typography.body.regular, title.medium ...):
 * its regular, medium and bold weights and the next smaller and larger steps.
 */
class TextStyleGroup(
    val regular: TextStyle,
    val medium: TextStyle,
    val bold: TextStyle,
    val small: TextStyle,
    val large: TextStyle,
) {
    val primary: TextStyle get() = regular
    val secondary: TextStyle get() = small
    val compact: TextStyle get() = small
    val title: TextStyle get() = medium
    val main: TextStyle get() = medium
    val link: TextStyle get() = medium
    val showAll: TextStyle get() = medium
    val textStyle: TextStyle get() = regular
    val style: TextStyle get() = regular
    val text: TextStyle get() = regular
    val body: TextStyle get() = regular
    val label: TextStyle get() = small

    /** The role's style where a schedule row reads it as a call (typography.time.textStyle()). */
    fun textStyle(): TextStyle = regular
}
