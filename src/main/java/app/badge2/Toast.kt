/*
 * Drives a ToastState and draws it. The show function stores composable slots for the message and
 * the optional icon in the state, sets isVisible, and schedules hiding on the state's coroutine
 * scope. Toast reads the same slots and renders them only while isVisible holds. A style provided
 * through localToastStyle places the card, and the position overload provides one for its own
 * subtree.
 */
package app.badge2

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Shows [message] (with [icon], if given) for [durationMillis], replacing a toast still on screen.
 */
fun ToastState.show(message: String, icon: ToastIcon? = null, durationMillis: Long = 3000L) {
    // Cancelling the earlier hide timer stops a previous toast's delay from hiding this one early.
    // For example, with the default 3000 ms, a second show at 2 s keeps the toast on screen until
    // 5 s instead of 3 s.
    job?.cancel()
    messageContent.value = {
        Text(
            text = message,
            color = DesignSystemTheme.colors.textInverted,
            style = DesignSystemTheme.typography.paragraph.regular,
        )
    }
    // A null icon clears the slot, so no icon from an earlier toast stays on screen.
    iconContent.value = icon?.let {
        { Icon(painterResource(it.drawableId), contentDescription = null, tint = it.color(), modifier = Modifier.size(24.dp)) }
    }
    isVisible = true
    job = coroutineScope.launch {
        delay(durationMillis)
        // Hiding only clears the flag, and the slots keep their content until the next show
        // replaces it.
        isVisible = false
    }
}

/**
 * The toast that [state] shows: icon, message and action on an inverted card, placed by the
 * nearest toast style (bottom centre by default).
 */
@Composable
fun Toast(state: ToastState, modifier: Modifier = Modifier) {
    // While the toast is hidden nothing is composed, including the full-size box.
    if (!state.isVisible) return
    // With no style provided, the card sits at the bottom centre.
    val style = localToastStyle.current ?: ToastDefaults.style(alignment = Alignment.BottomCenter)
    Box(Modifier.fillMaxSize().padding(style.padding), contentAlignment = style.alignment) {
        Row(
            modifier = modifier
                .background(DesignSystemTheme.colors.backgroundInverted, RoundedCornerShape(16.dp))
                .padding(12.dp),
            horizontalArrangement = Arrangement.spacedBy(localToastSpacing.current ?: 12.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            state.iconContent.value?.invoke()
            state.messageContent.value?.invoke()
            state.actionContent.value?.invoke()
        }
    }
}

/** The toast at the given [position] of the screen. */
@Composable
fun Toast(state: ToastState, position: Alignment) =
    androidx.compose.runtime.CompositionLocalProvider(localToastStyle provides ToastDefaults.style(alignment = position)) {
        // This draws through the first overload, which reads the style that was just provided.
        Toast(state)
    }
