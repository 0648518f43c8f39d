/*
 * Hosts the event-code flow and gets its dependencies from the Koin fragment scope. On creation it
 * registers the shared UI object as a lifecycle observer, renders it through the injected router,
 * and installs the navigator that handles ScreenEvents. The UI object is built with the child
 * fragment manager. The router is built from a Deps bundle made from the fragment's arguments.
 * View binding is attached in onViewCreated and cleared in onDestroy. The back callback is active
 * only between onResume and onPause, and it passes the press to the activity when the UI object
 * does not consume it.
 */
package eventcode

import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.lifecycleScope
import app.deeplink.AppLink2
import app.deeplink.LinkParser
import arguments.argument
import databinding.FragmentNavigationBinding
import mvi.MviBinder as FlowRouter
import navigation.NavigationHost
import navigation.Navigator
import org.koin.android.ext.android.inject
import org.koin.android.scope.AndroidScopeComponent
import org.koin.androidx.scope.fragmentScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.parameter.parametersOf
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

@Suppress("TooManyFunctions")
internal class NavigationFragment : Fragment(ResourceIds.resourceId), AndroidScopeComponent, NavigationHost {

    /**
     * Lazy: the first access, in onCreate, creates the instance with this fragment's
     * childFragmentManager as its parameter.
     */
    private val sharedViewModel: EventCodeUi by inject { createChildScope() }
    private val deeplinkHandler: LinkParser<*> by inject()
    /**
     * Its parameters are built on first access in onCreate, so the eventCode and rawAppLink
     * arguments must already be set, as newInstance does.
     */
    private val routerFlow: FlowRouter<EventCodeUi> by inject(named<EventCodeUi>()) { createNavScope() }
    private val rootRouterFragment: Navigator by inject(named<NavigationFragment>())
    override val scope: Scope by fragmentScope()

    private var binding: FragmentNavigationBinding? = null
    private var eventCode: String? by argument()
    /**
     * The deep link is stored as a string and turned back into an AppLink2 by deeplinkHandler in
     * createNavScope.
     */
    private var rawAppLink: String? by argument()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        lifecycle.addObserver(sharedViewModel)
        // The UI object is already observing the lifecycle when the router starts rendering it.
        routerFlow.render(sharedViewModel)
        setupNavigation(rootRouterFragment)
    }

    override fun onDestroy() {
        super.onDestroy()
        binding = null
        lifecycle.removeObserver(sharedViewModel)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val newBinding = FragmentNavigationBinding.bind(view)
        sharedViewModel.attach(viewLifecycleOwner.lifecycleScope, newBinding)
        binding = newBinding
    }

    override fun onPause() {
        super.onPause()
        backPressedCallback.remove()
    }

    override fun onResume() {
        super.onResume()
        // Registering with viewLifecycleOwner also drops the callback when the view lifecycle
        // ends, in addition to the removal in onPause.
        activity?.onBackPressedDispatcher?.addCallback(viewLifecycleOwner, backPressedCallback)
    }

    private val backPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            // A true result means the UI object consumed the press, so the activity is not
            // involved.
            if (sharedViewModel.onBackPressed()) return

            // Let the activity handle the back press without re-entering this callback
            isEnabled = false
            activity?.onBackPressed()
            isEnabled = true
        }
    }

    private fun Fragment.createChildScope(): ParametersHolder {
        return parametersOf(childFragmentManager)
    }

    private fun createNavScope(): ParametersHolder {
        val eventCode2 = eventCode
        var deeplink: AppLink2? = null

        val appLink = rawAppLink
        if (appLink != null) {
            // The link is parsed only when one was stored; otherwise deeplink stays null.
            deeplink = deeplinkHandler.parse(appLink)
        }

        return parametersOf(
            Deps(
                lifecycleOwner = this,
                viewModelStoreOwner = this,
                eventCode = eventCode2,
                deeplink = deeplink,
            )
        )
    }

    data class Deps(
        val lifecycleOwner: LifecycleOwner,
        val viewModelStoreOwner: ViewModelStoreOwner,
        val eventCode: String?,
        val deeplink: AppLink2?,
    )

    companion object {
        /**
         * These two arguments are what createNavScope reads later. The link makes a round trip
         * through toString here and deeplinkHandler.parse there.
         */
        fun newInstance(eventCode: String?, deeplink: AppLink2?): NavigationFragment {
            return NavigationFragment().also {
                it.eventCode = eventCode
                it.rawAppLink = deeplink?.toString()
            }
        }
    }
}
