package app.ui.components

import androidx.compose.runtime.Composable
import graphics.ColorKt
import material.ContentColors
import material.TextKt
import material3.ContentColor
import material3.Text
import runtime.StateFactory
import text.TextStyle2

/**
 * Provides [textStyle] with [color] as the current text style and [color] as the
 * current content color to [content].
 */
@Composable
fun ProvideTabTextStyle(
    textStyle: TextStyle2,
    color: Long,
    content: (@Composable () -> Unit)?,
) {
    // Both the TextKt and Text style locals, and both content color locals, get the same values.
    // Content reading either set sees one style and one color.
    val values =
        arrayOf(
            TextKt.localTextStyle().provides(textStyle.copy(color = color)),
            Text.localTextStyle().provides(textStyle.copy(color = color)),
            ContentColors.localContentColor().provides(ColorKt.fromValue(color)),
            ContentColor.localContentColor().provides(ColorKt.fromValue(color)),
        )

    StateFactory.provide(values) {
        content?.invoke()
    }
}
