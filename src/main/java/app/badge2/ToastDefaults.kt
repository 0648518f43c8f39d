/*
 * Supplies default toast styling and icons. style combines an alignment, centred by default, with
 * padding that defaults to 12 dp on each side. The icon helpers pair a drawable id with a lambda
 * that reads a theme colour only when it is invoked inside composition.
 */
package app.badge2

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.resourceids.IconResIds

object ToastDefaults {
  @Composable
  fun style(
    alignment: Alignment = Alignment.Center,
    padding: PaddingValues = padding(),
  ): ToastStyle = ToastStyle(
    alignment = alignment,
    padding = padding,
  )

  @Composable
  fun padding(
    start: Dp = 12.dp,
    end: Dp = 12.dp,
    top: Dp = 12.dp,
    bottom: Dp = 12.dp,
  ): PaddingValues = PaddingValues(
    start = start,
    top = top,
    end = end,
    bottom = bottom,
  )

  /**
   * The colour lambda defers the theme lookup, so the getter itself reads nothing from the theme.
   * The done icon uses the positive colour and errorIcon uses the negative one.
   */
  val doneIcon: ToastIcon
    @Composable get() = toastIcon(
      drawableId = IconResIds.done,
      color = { DesignSystemTheme.colors.positive }
    )

  /** [doneIcon] outside composition, as a click handler takes it. */
  fun doneIcon(): ToastIcon = toastIcon(drawableId = IconResIds.done, color = { DesignSystemTheme.colors.positive })

  val errorIcon: ToastIcon
    @Composable get() = toastIcon(
      drawableId = IconResIds.error,
      color = { DesignSystemTheme.colors.negative }
    )

  fun toastIcon(
    drawableId: Int,
    color: @Composable () -> Color,
  ): ToastIcon =
    ToastIcon(
      drawableId = drawableId,
      color = color,
    )
}
