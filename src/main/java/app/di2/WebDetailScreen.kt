/*
 * Describes the web detail destination under a fixed screen key, building a ViewerFragment from
 * the URL, nav-bar flag and optional title it holds.
 */
package app.di2

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import navigation.HasLifecycle

class WebDetailScreen(
    private val url: String,
    private val showNavBar: Boolean = false,
    private val title: String? = null
) : HasLifecycle {
    override val screenKey: String = "web_detail"
    override fun createFragment(factory: FragmentFactory): Fragment {
        return ViewerFragment.newInstance(url, showNavBar, title)
    }
}
