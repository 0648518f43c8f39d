package navigation

import com.github.terrakok.cicerone.androidx.FragmentScreen

/** A tab's screen, keyed by its tag. */
interface NavTab : FragmentScreen {
    fun tag(): String

    override val screenKey: String get() = tag()
}
