/*
 * Shows a warning-styled snackbar thanking the user for feedback, built on the host's content view
 * and shown through showToast.
 */
package ui.event2

import feed2.ScreenHost
import feed2.showToast
import ru.telvolin.design.Snackbars

data object ShowContentRatingThanksUiEvent: UiEvent {
    fun showContentRatingThanks(dialogWrapper: ScreenHost) {
        dialogWrapper.showToast { createThanksToast(this) }
    }

    private fun createThanksToast(it: ScreenHost): Snackbars.Builder {
        return Snackbars.WarningBuilder(it.getContentView()).withMessage("Спасибо за ваш отзыв!")
    }
}
