/*
 * Function object that always returns the one fragment it was built with.
 */
package app.chat

import androidx.fragment.app.Fragment

private class FragmentProvider(private val fragment: Fragment) : () -> Fragment {
    override fun invoke() = fragment
}
