package eventdetail

import androidx.fragment.app.FragmentFactory
import navigation.HasLifecycle

class EventDetailKey(
    private val eventId: Long?,
    private val title: String?,
    private val showTitle: Boolean = false,
    private val fullScreen: Boolean = false
) : HasLifecycle {

    override fun createScreen(factory: FragmentFactory): ComposeBinderFragment {
        return ComposeBinderFragment.create(eventId, title, showTitle, fullScreen)
    }

    /**
     * Every instance returns the same screen key, whatever its event ID or title.
     */
    override fun getScreenKey(): String = key

    private val key = "event_detail"

    companion object
}
