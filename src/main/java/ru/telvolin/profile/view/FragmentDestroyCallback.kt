/*
 * Refetches profile data when fragments are destroyed, choosing the fetch from the kind of
 * fragment.
 */
package ru.telvolin.profile.view

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import ru.telvolin.profile.ui.junior.JuniorFragment
import ru.telvolin.profile.ui.premium.PremiumFragment

class FragmentDestroyCallback(private val view: MtsProfileView) :
    FragmentManager.FragmentLifecycleCallbacks() {

    override fun onFragmentDestroyed(fm: FragmentManager, f: Fragment) {
        // The class is matched by its simple name, so only the class name is checked. On a match,
        // a forced non-premium fetch runs and children are not examined.
        if (f.javaClass.simpleName == "BottomCashbackDialog") {
            view.viewModel.fetchProfile(force = true, premium = false)
            return
        }
        // Each matching child starts its own non-forced fetch, so two matching children give two
        // fetches.
        f.childFragmentManager.fragments.forEach {
            when (it.javaClass) {
                JuniorFragment::class.java -> {
                    view.viewModel.fetchProfile(force = false, premium = false)
                }
                PremiumFragment::class.java -> {
                    view.viewModel.fetchProfile(force = false, premium = true)
                }
                else -> {}
            }
        }
    }
}
