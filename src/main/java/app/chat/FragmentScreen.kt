/*
 * Pairs a screen key with a factory function that createFragment calls again on every call.
 */
package app.chat

import androidx.fragment.app.Fragment

class FragmentScreen(val screenKey: String, private val factory: () -> Fragment) {

    fun createFragment(): Fragment = factory()
}
