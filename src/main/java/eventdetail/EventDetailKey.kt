/*
 * Holds the arguments for the event detail screen and, when navigation asks for it, passes them to
 * ComposeBinderFragment.newInstance to build the screen's fragment.
 */
package eventdetail

import androidx.fragment.app.FragmentFactory
import navigation.HasLifecycle

class EventDetailKey(
    private val eventId: Long?,
    private val title: String?,
    private val fromSearch: Boolean = false,
    private val fullScreen: Boolean = false
) : HasLifecycle {

    /** Callers that open an announcement pass its alias as announcement. */
    constructor(eventId: Long?, announcement: String?) : this(eventId, announcement, false, false)

    override fun createComponent(factory: FragmentFactory): ComposeBinderFragment {
        return ComposeBinderFragment.newInstance(eventId, title, fromSearch, fullScreen)
    }

    /**
     * Returns the constant key, so every instance reports the same screen key whatever its eventId
     * or title.
     */
    override fun screenKey(): String = key

    override val key = "event_detail"

    companion object
}
