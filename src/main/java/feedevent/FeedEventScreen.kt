package feedevent

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import navigation.HasLifecycle

class FeedEventScreen(
    private val eventId: String?,
    private val premiumOnly: Boolean = false,
    private val mtsBankOnly: Boolean = false,
    private val filters: List<String> = emptyList(),
    private val showHeader: Boolean = false,
) : HasLifecycle {

    /**
     * The key is the same for every instance, whatever eventId is.
     */
    override val screenKey: String = "feed_event"

    /**
     * filters are passed as params. eventId may be null.
     */
    override fun createFragment(factory: FragmentFactory): Fragment = FilteredSearchFragment.newInstance(
        premiumOnly = premiumOnly,
        eventIdArg = eventId,
        mtsBankOnly = mtsBankOnly,
        params = filters,
        showHeader = showHeader,
    )
}
