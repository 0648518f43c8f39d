package app.ui.components

import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut

/**
 * Animation parameters for enter/exit transitions.
 */
data class AnimationParams(
    val enter: EnterTransition = fadeIn(),
    val exit: ExitTransition = fadeOut(),
)
