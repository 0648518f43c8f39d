package modifier

import androidx.compose.ui.Modifier
import modifiers.composedClickable

/** Takes taps without a press ripple: the calendar blocks' search row and review links. */
fun Modifier.noRippleClickable(onClick: () -> Unit): Modifier = composedClickable(onClick)
