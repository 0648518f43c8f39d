/*
 * Supplies the same Fragment instance it was built with on every call.
 */
package app.chat

import androidx.fragment.app.Fragment

class FragmentProvider2(private val fragment: Fragment) : Function0<Fragment> {
    override fun invoke(): Fragment {
        return fragment
    }
}
