/*
 * Describes the feed detail screen for navigation: it builds a FeedDetailFragment for the given
 * collection item and reports the fixed key "feed_detail" as its screen key.
 */
package feeddetail

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import feed2.FeedItemDto
import navigation.HasLifecycle

class FeedDetailScreen(private val eventsCollection: FeedItemDto) : HasLifecycle {

    private val detailKey = "feed_detail"

    override fun createFragment(factory: FragmentFactory): Fragment {
        return FeedDetailFragment.newInstance(eventsCollection)
    }

    override fun screenKey(): String {
        return detailKey
    }
}
