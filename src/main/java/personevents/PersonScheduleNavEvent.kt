/*
 * Navigation events the person schedule screen emits: open a URL, or go back.
 */
package personevents

sealed interface NavEvent : navigation.NavEvent {

    class NavigateToUrl(val url: String) : NavEvent

    data object NavigateBack : NavEvent

}
