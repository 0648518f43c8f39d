/*
 * Links a toolbar's collapse offset to nested scrolling: upward scroll collapses it before the
 * content moves, leftover downward scroll expands it, and a fling that leaves it partly collapsed
 * decays and then springs to one end. Every step writes the shared ToolbarState offset and relies
 * on its setter clamping the value to between maxOffset and 0.
 */
package app.ui.toolbar

import androidx.compose.animation.core.AnimationScope
import androidx.compose.animation.core.AnimationState
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.DecayAnimationSpec
import androidx.compose.animation.core.animateDecay
import androidx.compose.animation.core.animateTo
import androidx.compose.animation.core.spring
import androidx.compose.animation.rememberSplineBasedDecay
import androidx.compose.runtime.Composable
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.input.nestedscroll.NestedScrollSource
import androidx.compose.ui.unit.Velocity
import kotlin.math.abs

/**
 * A null animationSpec skips the decay phase, so a fling only triggers the snap.
 */
class ToolbarScrollBehavior(
    val state: ToolbarState,
    val animationSpec: DecayAnimationSpec<Float>?,

    ) {
    val nestedScrollConnection: NestedScrollConnection = ToolbarNestedScrollConnection()

    inner class ToolbarNestedScrollConnection() : NestedScrollConnection {

        // Only negative (collapsing) deltas are taken before the child. If the clamp leaves the
        // offset unchanged, for example when it is already at maxOffset, nothing is consumed and
        // the child scrolls.
        override fun onPreScroll(available: Offset, source: NestedScrollSource): Offset {
            val prevOffset = state.offset
            if (available.y > 0) {
                return Offset.Zero
            }

            state.offset += available.y

            return if (prevOffset == state.offset) Offset.Zero
            else available.copy(x = 0f)
        }

        override fun onPostScroll(
            consumed: Offset,
            available: Offset,
            source: NestedScrollSource,

            ): Offset {
            // accumulatedDelta sums what the child scrolled and is reset when a downward pull
            // finds nothing left for the child to consume.
            state.accumulatedDelta += consumed.y
            val prevOffset = state.offset
            if (available.y < 0 || consumed.y < 0) {
                state.offset += consumed.y
                return Offset(0f, state.offset - prevOffset)
            }
            if (consumed.y == 0f && available.y > 0) {
                state.accumulatedDelta = 0f
            }
            // Leftover downward scroll expands the toolbar; e.g. maxOffset -200, offset -30,
            // nothing consumed by the child, available 80: the offset clamps to 0 and 30 is
            // reported as consumed.
            if (available.y > 0) {
                state.offset += available.y
                return Offset(0f, state.offset - prevOffset)
            }

            return Offset.Zero
        }

        override suspend fun onPostFling(consumed: Velocity, available: Velocity): Velocity {
            var fling = super.onPostFling(consumed, available)
            // Only a toolbar left partly collapsed (fraction above 0.01 and below 1) is flung and
            // settled; a fully expanded or fully collapsed one passes the fling through.
            if (!(state.collapsedFraction > 0.01f && state.collapsedFraction < 1f)) {
                return fling
            }
            fling += flingToolbar(state, available.y, animationSpec)
            settleToolbar(state)
            return fling
        }
    }

}

private suspend fun flingToolbar(
    state: ToolbarState,
    initialVelocity: Float,
    animationSpec: DecayAnimationSpec<Float>?,
): Velocity {
    var remainingVelocity = initialVelocity
    if (animationSpec != null && abs(initialVelocity) > 1f) {
        var lastValue = 0f
        val animationState = AnimationState(
            initialValue = 0f, initialVelocity = initialVelocity
        )
        // Each frame applies only the change since the last frame; e.g. offset -10 and delta 15
        // clamp to 0, so 10 is consumed and the 5 px gap ends the decay.
        animationState.animateDecay(animationSpec) {
            val delta = value - lastValue
            val initialOffset = state.offset
            state.offset = initialOffset + delta
            val consumed = abs(initialOffset - state.offset)
            lastValue = value
            remainingVelocity = velocity
            // Stop once the toolbar can no longer absorb the fling
            if (abs(delta - consumed) > 0.5f) this.cancelAnimation()
        }
    }
    // Without a spec, or at a speed of at most 1 px/s, the initial velocity is returned unchanged.
    return Velocity(0f, remainingVelocity)
}

private suspend fun settleToolbar(
    state: ToolbarState,
) {
    // Snap a partly collapsed toolbar to fully expanded or fully collapsed
    if (state.offset < 0 && state.offset > state.maxOffset) {
        // Targets 0 when the toolbar is under half collapsed, else maxOffset; e.g. maxOffset -200
        // and offset -80 give fraction 0.4, so it expands.
        AnimationState(initialValue = state.offset).animateTo(
            if (state.collapsedFraction < 0.5f) 0f else state.maxOffset,
            spring(stiffness = 400f)
        ) {
            updateToolbarOffset(state, this)
        }
    }
}

private fun updateToolbarOffset(
    state: ToolbarState,
    animationScope: AnimationScope<Float, AnimationVector1D>,
) {
    state.offset = animationScope.value
}

/**
 * The default state has maxOffset -Float.MAX_VALUE, so the offset is effectively unbounded below
 * until maxOffset is changed.
 */
@Composable
fun rememberToolbarScrollBehavior(
    state: ToolbarState = rememberToolbarState(-Float.MAX_VALUE),
): ToolbarScrollBehavior {
    return ToolbarScrollBehavior(
        state, rememberSplineBasedDecay()
    )
}
