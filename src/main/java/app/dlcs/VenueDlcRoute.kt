/*
 * Navigation route that creates a VenueDlcFragment for an optional venue id under screen key
 * "dlcs".
 */
package app.dlcs

import androidx.fragment.app.FragmentFactory
import navigation.HasLifecycle

class VenueDlcRoute(private val venueId: String? = null) : HasLifecycle {

    override val screenKey: String = "dlcs"

    override fun createFragment(factory: FragmentFactory): VenueDlcFragment {
        return VenueDlcFragment.newInstance(venueId)
    }
}
