package ui.compose.modifier

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed

/** Makes the element clickable without the pressed ripple. */
fun Modifier.noRippleClickable(onClick: () -> Unit): Modifier = composed {
    clickable(
        interactionSource = remember { MutableInteractionSource() },
        indication = null,
        onClick = onClick,
    )
}

/** The same, or no click at all when [onClick] is null. */
@JvmName("noRippleClickableOrNone")
fun Modifier.noRippleClickable(onClick: (() -> Unit)?): Modifier = onClick?.let { noRippleClickable(it) } ?: this
