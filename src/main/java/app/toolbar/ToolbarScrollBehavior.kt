/*
 * Links a child scrollable's nested scrolling and flings to a ToolbarState, moving offset between
 * 0 (expanded) and maxOffset (collapsed). The connection's scroll callbacks write offset directly
 * and report how much of each delta the toolbar took. After a fling that leaves the toolbar
 * between states, flingToolbar decays the leftover velocity into offset, and snapToolbar then
 * springs it to the nearer end.
 */
package app.toolbar

import androidx.compose.animation.core.AnimationState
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

class ToolbarScrollBehavior(
    val state: ToolbarState,
    val animationSpec: DecayAnimationSpec<Float>?,
) {
    val nestedScrollConnection: NestedScrollConnection = object : NestedScrollConnection {
        override fun onPostScroll(
            consumed: Offset,
            available: Offset,
            source: NestedScrollSource
        ): Offset {
            state.accumulatedScroll += consumed.y
            return when {
                // For negative y, the toolbar follows the child's consumed delta and returns only
                // what the clamp let through; for example, offset -190 with maxOffset -200 and
                // consumed -30 ends at -200 and returns -10.
                available.y < 0 || consumed.y < 0 -> {
                    val oldOffset = state.offset
                    state.offset = state.offset.plus(consumed.y)
                    return Offset(x = 0f, y = state.offset - oldOffset)
                }
                // When the child consumed nothing and some delta remains, as at the top of its
                // content, accumulatedScroll is reset and the toolbar expands by the leftover, so
                // offset -100 with available 30 becomes -70.
                consumed.y == 0f && available.y > 0 -> {
                    state.accumulatedScroll = 0f
                    if (available.y > 0) {
                        val oldOffset = state.offset
                        state.offset = state.offset.plus(available.y)
                        Offset(x = 0f, y = state.offset - oldOffset)
                    } else Offset.Zero
                }
                available.y > 0 -> {
                    val oldOffset = state.offset
                    state.offset = state.offset.plus(available.y)
                    Offset(x = 0f, y = state.offset - oldOffset)
                }
                else -> Offset.Zero
            }
        }

        override fun onPreScroll(available: Offset, source: NestedScrollSource): Offset {
            // Positive deltas pass through untouched so the child scrolls first; the toolbar
            // expands only in onPostScroll.
            if (available.y > 0) return Offset.Zero
            val oldOffset = state.offset
            state.offset = state.offset.plus(available.y)
            // Negative deltas collapse the toolbar before the child sees them, and if the clamp
            // moved offset at all, the whole vertical delta is reported as consumed.
            return if (oldOffset == state.offset) {
                Offset.Zero
            } else available.copy(x = 0f)
        }

        override suspend fun onPostFling(consumed: Velocity, available: Velocity): Velocity {
            var appBarDragged = false
            // Flinging and snapping run only when fraction lies strictly between 0.01 and 1.
            if (state.fraction > 0.01f && state.fraction < 1f) {
                appBarDragged = true
            }
            return super.onPostFling(consumed, available) + (
                    if (appBarDragged) {
                        flingToolbar(
                            toolbarState = state,
                            initialVelocity = available.y,
                            animationSpec = animationSpec
                        ).also {
                            snapToolbar(
                                toolbarState = state
                            )
                        }
                    } else Velocity.Zero)
        }
    }
}

private suspend fun flingToolbar(
    toolbarState: ToolbarState,
    initialVelocity: Float,
    animationSpec: DecayAnimationSpec<Float>?
): Velocity {
    var remainingVelocity = initialVelocity
    // Decay is skipped when there is no spec or the speed is 1 or less, and the velocity is then
    // returned unchanged.
    if (animationSpec != null && abs(initialVelocity) > 1f) {
        var lastValue = 0f
        AnimationState(
            initialValue = 0f,
            initialVelocity = initialVelocity
        ).animateDecay(animationSpec) {
            val delta = value - lastValue
            val initialOffset =
                toolbarState.offset
            toolbarState.offset = initialOffset + delta
            val consumed = abs(initialOffset - toolbarState.offset)
            lastValue = value
            remainingVelocity = velocity

            // avoid rounding errors and stop if anything is unconsumed
            if (abs(delta - consumed) > 0.5f) cancelAnimation()
        }
    }
    return Velocity(0f, remainingVelocity)
}

// Snaps a partially collapsed toolbar to fully expanded or fully collapsed.
private suspend fun snapToolbar(
    toolbarState: ToolbarState
) {
    // This runs only when offset lies strictly inside its range; with maxOffset -200 and offset
    // -80, fraction is 0.4, so the target is 0.
    if (toolbarState.offset < 0f && toolbarState.offset > toolbarState.maxOffset) {
        AnimationState(initialValue = toolbarState.offset).animateTo(
            targetValue = if (toolbarState.fraction < 0.5f) 0f else toolbarState.maxOffset,
            animationSpec = spring(stiffness = 400f)
        ) {
            toolbarState.offset = value
        }
    }
}

@Composable
fun rememberToolbarScrollBehavior(
): ToolbarScrollBehavior {
    // With -Float.MAX_VALUE as maxOffset, fraction stays near zero for ordinary offsets, so
    // onPostFling neither flings nor snaps until a finite maxOffset is set.
    val state = rememberToolbarState(-Float.MAX_VALUE)

    val animationSpec = rememberSplineBasedDecay<Float>()

    return ToolbarScrollBehavior(
        state = state,
        animationSpec = animationSpec,
    )
}
