package designsystem

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import buttons.IconButtonSize
import design.enums.IconButtonType

/** The icon button as the event cards call it: the design system's icon button (app.badge2) tinted [color]. */
@Composable
fun Button(
    size: IconButtonSize,
    type: IconButtonType,
    color: Color,
    icon: Int,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) = app.badge2.IconButton(onClick, size, type, color, modifier, drawableRes = icon)
