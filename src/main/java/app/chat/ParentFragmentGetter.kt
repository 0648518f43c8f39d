/*
 * Maps a fragment to its parent fragment, or to null when it has none.
 */
package app.chat

import androidx.fragment.app.Fragment

internal object ParentFragmentGetter : Function1<Fragment, Fragment?> {
    override fun invoke(fragment: Fragment): Fragment? {
        return fragment.parentFragment
    }
}
