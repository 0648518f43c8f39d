package feedevent

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import navigation.HasLifecycle

class FeedEventScreen(
    private val eventId: String? = null,
    // Callers name the page's address url or eventId; EventDetailRouteHandler passes it second.
    private val url: String? = null,
    private val premiumOnly: Boolean = false,
    private val mtsBankOnly: Boolean = false,
    private val filters: List<String> = emptyList(),
    private val showHeader: Boolean = false,
    // WebLinkCoordinator's name for mtsBankOnly.
    bankOnly: Boolean = false,
    // Passed by the schedule's buy link and by a person's events; the page opens the same way.
    eventSource: Boolean = false,
    isNested: Boolean = false,
) : HasLifecycle {

    private val bankPage = mtsBankOnly || bankOnly

    /**
     * The key is the same for every instance, whatever eventId is.
     */
    override val screenKey: String = "feed_event"

    /**
     * filters are passed as params. eventId may be null.
     */
    override fun createFragment(factory: FragmentFactory): Fragment = FilteredSearchFragment.newInstance(
        premiumOnly = premiumOnly,
        eventIdArg = eventId ?: url,
        mtsBankOnly = bankPage,
        params = filters,
        showHeader = showHeader,
    )
}
