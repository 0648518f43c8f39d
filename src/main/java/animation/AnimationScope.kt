/*
 * Holds a transition and the content size that MaxSizeMeasurePolicy writes during measurement.
 */
package animation

import androidx.compose.animation.core.Transition
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.unit.IntSize

/**
 * Реализация SizeAnimationHost.
 * Хранит transition и измеренный размер.
 */
class AnimationScope(
    private var transition: Transition<SizeAnimationState>
) : SizeAnimationHost {
    /**
     * Compose state that starts at zero, so readers observe each new size the policy stores.
     */
    internal val sizeState: MutableState<IntSize> =
        mutableStateOf(IntSize.Zero)
}
