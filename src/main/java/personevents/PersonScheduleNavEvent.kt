package personevents

/**
 * Sealed, so a `when` over these events must cover every case.
 */
sealed interface PersonScheduleNavEvent : navigation.NavEvent {

    class NavigateToUrl(val url: String) : PersonScheduleNavEvent

    data object NavigateBack : PersonScheduleNavEvent

}
