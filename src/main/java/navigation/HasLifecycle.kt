package navigation

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import com.github.terrakok.cicerone.androidx.FragmentScreen

/**
 * A fragment screen with a prefixed key. The screens give their base key as screenKey(), key or
 * type, and build their fragment in createFragment or createComponent; each default hands on to
 * the next name.
 */
interface HasLifecycle : PrefixedScreen, FragmentScreen {
    override fun baseKey(): String = screenKey()

    fun screenKey(): String = key

    val key: String get() = type

    val type: String get() = javaClass.name

    override fun createFragment(factory: FragmentFactory): Fragment = createComponent(factory)

    fun createComponent(factory: FragmentFactory): Fragment =
        throw IllegalStateException("${javaClass.name} builds no fragment")
}
