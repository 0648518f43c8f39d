/*
 * Hosts the bottom-navigation screen, with Koin supplying the presenter, the UI object, a
 * bottom-level Cicerone router, the tab navigator, the navigation handlers and the deeplink
 * starter. In onCreate the presenter wires the UI's flows, the handlers are registered and the
 * deeplink starter runs, all before any view exists. The view binding is attached later, in
 * onViewCreated. The tab navigator is bound to the router only between onResume and onPause.
 */
package app.bottomnav

import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import app.tabs.MainTabsBinding
import base.BaseFragment
import com.github.terrakok.cicerone.Cicerone
import deeplink.DeeplinkStarter
import mvi.MviBinder
import navigation.NavLevel
import navigation.NavRouter
import navigation.Navigator
import navigation.NavigationHost
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf
import org.koin.core.qualifier.named

class MainFragment : BaseFragment(
    FlowOf.MAIN
), NavigationHost {

    // region ::injection
    private val presenter: MviBinder<BottomNavUi> by inject(named<BottomNavUi>()) {
        // The presenter receives this fragment and its child fragment manager, so its connections
        // are tied to the fragment's lifecycle rather than to the view's.
        parametersOf(this, childFragmentManager)
    }
    private val viewModel: BottomNavUi by inject {
        parametersOf(childFragmentManager)
    }
    private val router: Cicerone<NavRouter> by inject(named(NavLevel.Bottom))
    private val tabManager: com.github.terrakok.cicerone.Navigator by inject {
        parametersOf(requireActivity(), childFragmentManager,  ScopeKeys.ACTIVITY)
    }
    private val navigationHandlers: List<Navigator> by inject(named<MainFragment>())
    private val startupHelper: DeeplinkStarter by inject()
    // endregion

    private var binding: MainTabsBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Rendering happens before onViewCreated, so the connections are set up against the UI
        // object before it is given a binding in attach.
        presenter.render(viewModel)

        // The injected handler list is spread into varargs, so an empty list registers no
        // handlers.
        setupNavigation(*navigationHandlers.toTypedArray())

        startupHelper.start()
    }

    override fun onDestroyView() {
        super.onDestroyView()

        binding = null
    }

    override fun onDestroy() {
        super.onDestroy()

        binding = null
    }


    override fun onPause() {
        super.onPause()

        // With the navigator removed, Cicerone buffers router commands until the next
        // setNavigator, so no fragment transaction runs while the fragment is paused.
        router.getNavigatorHolder().removeNavigator()
    }

    override fun onResume() {
        super.onResume()

        // Re-binding on each resume replays any commands buffered while paused onto the child
        // fragment manager.
        router.getNavigatorHolder().setNavigator(tabManager)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The UI collects in the view lifecycle scope, so its work stops when the view is
        // destroyed, while the binding reference itself is cleared in onDestroyView.
        binding = MainTabsBinding.bind(view).also {
            viewModel.attach(viewLifecycleOwner.lifecycleScope, it)
        }
    }
}
