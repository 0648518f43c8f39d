/*
 * Describes a screen whose fragment is a NavigationFragment built from the optional tag and
 * options.
 */
package eventcode

import androidx.fragment.app.FragmentFactory
import androidx.fragment.app.Fragment
import app.deeplink.AppLink2
import navigation.HasLifecycle

class FragmentRequest(
    private val tag: String? = null,
    private val options: AppLink2? = null
) : HasLifecycle {

    private val eventCodeKey = "d_event_code"

    override fun createFragment(factory: FragmentFactory): Fragment {
        return NavigationFragment.newInstance(tag, options)
    }

    /**
     * Every instance reports the same key, regardless of its tag or options.
     */
    override fun screenKey(): String = eventCodeKey
}
