/*
 * Pairs a drawable resource id with a composable lambda that supplies its tint.
 */
package app.badge2

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

data class ToastIcon(
  val drawableId: Int,
  val color: @Composable () -> Color,
)
