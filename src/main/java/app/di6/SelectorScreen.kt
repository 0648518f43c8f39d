/*
 * Describes the selector destination under the fixed key "selector"; createFragment builds a
 * SelectorFragment, passing fromStart as its shouldUpdateUserRegion flag.
 */
package app.di6

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import navigation.HasLifecycle
import selectable.SelectableDto

class SelectorScreen(
    private val selected: SelectableDto?,
    private val fromStart: Boolean
) : HasLifecycle {
    override val screenKey = "selector"

    override fun createFragment(factory: FragmentFactory): Fragment =
        SelectorFragment.newInstance(selected, fromStart)

    override fun screenKey(): String = screenKey
}
