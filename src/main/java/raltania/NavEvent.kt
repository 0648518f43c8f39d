package raltania

/**
 * Sealed, so a when over these cases is exhaustive.
 */
sealed interface NavEvent : navigation.NavEvent {
    data object NavigateBack : NavEvent
    class Value(val value: Long) : NavEvent
    class Url(val url: String) : NavEvent
}
