package app.ui.components

import android.content.Context
import android.view.MotionEvent
import androidx.compose.foundation.interaction.Interaction
import androidx.compose.foundation.interaction.MutableInteractionSource as InteractionSource
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.pointerInteropFilter as touchEventFilter
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow
import ru.dortavo.mtsliveapp.R.string as AccessibilityStrings
/**
 * Utility for building accessibility content descriptions in a consistent, localized way.
 */
internal object ContentDescriptions {

    /** [pressableWithGestures] as the alternative icon button calls it, on [modifier]. */
    @JvmName("pressableWithGesturesOn")
    fun pressableWithGestures(
        modifier: Modifier,
        onPressStart: () -> Unit,
        onPressEnd: (releaseX: Float, releaseY: Float) -> Unit,
        onPressCancel: () -> Unit,
    ): Modifier = modifier.pressableWithGestures(onPressStart, onPressEnd, onPressCancel)

    /**
     * Pressable with gesture handling.
     *
     * Calls [onPressed] on MotionEvent.ACTION_DOWN, [onReleased] with the touch position
     * on MotionEvent.ACTION_UP and [onCanceled] on MotionEvent.ACTION_CANCEL.
     * Every touch event is consumed.
     *
     * @param onPressed Called when button is pressed
     * @param onReleased Called when button is released, with the release location within the component
     * @param onCanceled Called when press is canceled
     */
    @OptIn(ExperimentalComposeUiApi::class)
    fun Modifier.pressableWithGestures(
        onPressed: () -> Unit,
        onReleased: (releaseX: Float, releaseY: Float) -> Unit,
        onCanceled: () -> Unit,
    ): Modifier = touchEventFilter { motionEvent ->
        when (motionEvent.action) {
            MotionEvent.ACTION_DOWN -> {
                onPressed()
            }
            MotionEvent.ACTION_UP -> {
                // Pass actual release coordinates from MotionEvent.x, MotionEvent.y
                onReleased(motionEvent.x, motionEvent.y)
            }
            MotionEvent.ACTION_CANCEL -> {
                onCanceled()
            }
            else -> {
                // No action
            }
        }
        // Returning true consumes every event, including moves and other actions that fall through
        // to the else branch.
        true // Consume the touch event
    }

    /**
     * Interaction source that ignores every interaction emitted to it.
     */
    class InteractionStore : InteractionSource {
        override val interactions: Flow<Interaction> = emptyFlow()

        /**
         * Reports success although the interaction is dropped, so emitters see no failure.
         */
        override fun tryEmit(interaction: Interaction) = true

        override suspend fun emit(interaction: Interaction) {
            // no-op: this store ignores all interactions
        }
    }

    /**
     * Builds an accessibility content description: the description (or the clickable text),
     * loading and disabled states, and the clickable text when a description was given.
     * Blank parts are skipped and the rest is joined with ". ".
     */
    fun buildContentDescription(
        context: Context,
        contentDescription: String?,
        isEnabled: Boolean = true,
        isLoading: Boolean = false,
    ): String {
        val clickableText = context.getString(AccessibilityStrings.clickable)

        // Example: a null description while disabled gives the clickable text, then ". ", then the
        // disabled text.
        return buildList {
            // Base description or clickable indicator
            add(contentDescription ?: clickableText)

            // State information
            if (isLoading) {
                add(context.getString(AccessibilityStrings.loading))
            }
            if (!isEnabled) {
                add(context.getString(AccessibilityStrings.disabled))
            }

            // The clickable text is added last only when a description was given, because
            // otherwise it already went in first and would appear twice. An empty description
            // still takes the first slot and is later dropped as blank, so only the clickable text
            // remains.
            if (contentDescription != null) {
                add(clickableText)
            }
        }.filter { it.isNotBlank() }.joinToString(". ")
    }
}
