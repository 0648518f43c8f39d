/*
 * QA toggle "toggle:changed_events_notification"; two instances are equal exactly when enabled
 * matches.
 */
package app.experiments

data class ChangedEventsNotificationQaToggle(val enabled: Boolean) :
    QaToggleBase(
        name = "toggle:changed_events_notification",
    ) {

    companion object
}
