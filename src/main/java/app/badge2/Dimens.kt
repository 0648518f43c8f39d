/*
 * Fixed dp spacing values for layouts.
 */
package app.badge2

import androidx.compose.ui.unit.dp

object Dimens {
    val spacingSmall = 12.dp
    val spacingMedium = 16.dp
    private val spacingLarge = 16.dp
}
