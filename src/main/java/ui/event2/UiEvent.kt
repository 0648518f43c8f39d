package ui.event2

/** A one-off thing a screen shows through its host (a modal card, a snackbar, a toast, a badge). */
interface UiEvent
