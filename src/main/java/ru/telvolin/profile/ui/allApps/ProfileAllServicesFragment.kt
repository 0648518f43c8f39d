/*
 * Hosts a tab strip over a view pager whose pages come from ProfileAllServicesPagerAdapter, titled
 * personal then business. The layout is inflated through a cloned inflater and wrapped in a view
 * binding that exists only between onCreateView and onDestroyView. setupPager runs on that binding
 * once the view is created, and TabLayoutMediator then labels each tab by its position.
 */
package ru.telvolin.profile.ui.allApps

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import ru.dortavo.mtsliveapp.R
import ru.telvolin.profile.databinding.ProfileAllServicesBinding
import ru.telvolin.profile.utils.ContextUtils

public class ProfileAllServicesFragment : Fragment() {

    /**
     * Set in onCreateView and cleared in onDestroyView. It is null while no view exists.
     */
    private var binding: ProfileAllServicesBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View = ContextUtils
        .cloneInflater(requireContext(), inflater)
        .inflate(R.layout.mts_profile_fragment_all_services, container, false)
        .also { view ->
            binding = ProfileAllServicesBinding.bind(view)
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.setupPager()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the binding here keeps the fragment from holding the old view hierarchy while
        // it has no view, for example on the back stack.
        binding = null
    }

    private fun ProfileAllServicesBinding.setupPager() {
        viewPager.adapter = ProfileAllServicesPagerAdapter(this@ProfileAllServicesFragment)
        TabLayoutMediator(
            tabs,
            viewPager,
            ::configureTab,
        ).attach()
    }

    private fun configureTab(tab: TabLayout.Tab, position: Int) {
        // position indexes tabTitles directly, so the pager adapter must report at most two pages;
        // a third page would fail here.
        tab.text = requireContext().getString(tabTitles[position])
    }

    private val tabTitles = listOf(
        R.string.mts_profile_all_services_personal,
        R.string.mts_profile_all_services_business,
    )

    public companion object {
        @JvmStatic
        public fun newInstance(): ProfileAllServicesFragment = ProfileAllServicesFragment()
    }
}
