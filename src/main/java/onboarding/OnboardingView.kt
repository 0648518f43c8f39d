/*
 * Flow extensions that turn onboarding state into view updates: the page picks the title string,
 * the last-page flag drives close-button and progress-bar visibility, and close-button clicks
 * become a Close action. Mapping operators derive values, while onEach operators apply them to
 * views and pass values through unchanged, so nothing reaches a view until the chain is collected.
 * The close button's hidden offset is measured by a Runnable, stored through a callback, and read
 * again on each hide.
 */
package onboarding

import ru.dortavo.mtsliveapp.R
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach

internal fun Flow<OnboardingUi.State.Content>.thirdProgress(
    progress: (OnboardingUi.State.Content) -> Int,
): Flow<Int> {
    return map { progress(it) }
}

internal fun Flow<OnboardingUi.State.Content>.thirdProgressbarVisibility(): Flow<Boolean> {
    // Visible on every page except the last.
    return map { !it.isLast }
}

internal fun Flow<OnboardingUi.State>.titleText(textView: TextView): Flow<String> {
    // Other State subtypes are dropped, so the title keeps its previous text while they are
    // emitted.
    return filterIsInstance<OnboardingUi.State.Content>()
        .map { it.page }
        .map { page ->
            textView.context.getString(
                when (page) {
                    Page.First -> R.string.onboarding_title_first
                    Page.Second -> R.string.onboarding_title_second
                    Page.Third -> R.string.onboarding_title_third
                    Page.Forth -> R.string.onboarding_title_forth
                }
            )
        }
}

internal fun Flow<String>.bindTitle(textView: TextView): Flow<String> {
    return onEach(textView::setText)
}

/*-- close button --*/

// Offset that moves the close button fully above its top edge, margin included.
internal fun closeButtonHiddenTranslationUpdater(view: View, store: (Float) -> Unit): Runnable {
    return Runnable {
        val topMargin = (view.layoutParams as ConstraintLayout.LayoutParams).topMargin
        // Reads size when run, so it needs a laid-out view; height 48 and margin 16 store -64.
        store(-(view.height + topMargin).toFloat())
    }
}

internal fun Flow<Unit>.closeButtonActions(): Flow<OnboardingUi.Action> {
    return map { OnboardingUi.Action.Close }
}

internal fun Flow<OnboardingUi.State>.closeButtonVisibility(): Flow<Boolean> {
    return filterIsInstance<OnboardingUi.State.Content>()
        .map { !it.isLast }
}

internal fun Flow<Boolean>.animateCloseButton(view: View, hiddenTranslationY: () -> Float): Flow<Boolean> {
    return onEach { visible ->
        if (!visible) {
            // The supplier is read on every hide, so an offset stored later is picked up.
            view.animate().alpha(0f).translationY(hiddenTranslationY())
        } else {
            view.animate().alpha(1f).translationY(0f)
        }
    }
}

internal fun Flow<Int>.bindFirstProgress(progressBar: ProgressBar): Flow<Int> {
    // Passing false sets the value at once, without the progress animation.
    return onEach { progressBar.setProgress(it, false) }
}
