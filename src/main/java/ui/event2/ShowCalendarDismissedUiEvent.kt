package ui.event2

import feed2.ScreenHost

/** The feed's calendar was dismissed: whatever the host still shows over the feed is closed. */
data object ShowCalendarDismissedUiEvent : UiEvent {
    fun show(dialogWrapper: ScreenHost) {
        dialogWrapper.close()
    }
}
