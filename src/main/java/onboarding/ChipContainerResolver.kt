package onboarding

import navigation.NavEvent

/** Navigation events of the onboarding dialog. */
object ChipContainerResolver {
    /** The story is over: close it, and on the first launch go on to the welcome screen. */
    class ShowPage(val visible: Boolean) : NavEvent
}
