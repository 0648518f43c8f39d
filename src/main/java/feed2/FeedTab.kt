/*
 * Registers the feed as a navigation screen keyed "feed" that always creates a new
 * RendererFragment, ignoring the supplied factory.
 */
package feed2

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import navigation.HasLifecycle

object FeedTab : HasLifecycle {

    private val FEED_NAME = "feed"

    override fun createFragment(factory: FragmentFactory): Fragment {
        return RendererFragment()
    }

    override fun screenKey(): String {
        return FEED_NAME
    }
}
