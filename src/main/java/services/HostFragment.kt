/*
 * Hosts the services screen. It wires a view, a router, an account-selection controller and two
 * navigators, all obtained lazily from Koin. Work that needs no view is set up in onCreate;
 * binding to the inflated layout and to the view lifecycle happens in onViewCreated.
 */
package services

import ru.dortavo.mtsliveapp.R
import android.os.Bundle
import android.view.View
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.lifecycleScope
import app.auth2.SelectAccountUi
import app.callback.sharedEventId
import app.core.common.SelectAccountDeps
import app.minezo.ui.ScopedFragment
import flower.LifecycleBinder
import mvi.MviBinder
import navigation.NavigationHost
import navigation.Navigator
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf
import org.koin.core.qualifier.TypeQualifier
import viewbinding.FrameLayoutBinding

class HostFragment : ScopedFragment(R.layout.host), NavigationHost {

    /**
     * Carries the owners and the view into the router's Koin definition as one parameter.
     */
    internal data class Deps(
        val lifecycleOwner: LifecycleOwner,
        val viewModelStoreOwner: ViewModelStoreOwner,
        val ui: ServicesView,
    ) {
        /**
         * Returns the same owner as viewModelStoreOwner under a second name.
         */
        val viewModelStore: ViewModelStoreOwner get() = viewModelStoreOwner
    }

    /**
     * Koin's lazy inject resolves this on first access, so requireActivity() must not be reached
     * before the fragment is attached.
     */
    private val ui: ServicesView by inject {
        parametersOf(requireActivity().supportFragmentManager)
    }
    /**
     * Building Deps reads ui, so resolving the router also resolves ui.
     */
    private val router: LifecycleBinder by inject(TypeQualifier(HostFragment::class)) {
        parametersOf(
            Deps(
                lifecycleOwner = fragmentLifecycleOwner,
                viewModelStoreOwner = this,
                ui = ui,
            )
        )
    }

    private val controller: SelectAccountUi by inject {
        parametersOf(requireActivity().supportFragmentManager)
    }

    /**
     * The shared event id is keyed on HostFragment's class, which ties this dispatcher's events to
     * this host.
     */
    private val dispatcher: MviBinder<SelectAccountUi> by inject(TypeQualifier(SelectAccountUi::class)) {
        parametersOf(
            SelectAccountDeps(
                fragmentLifecycleOwner,
                this,
                sharedEventId(HostFragment::class)
            )
        )
    }

    /**
     * Both navigators share a type and differ only by qualifier: one for account selection, one
     * for the host itself.
     */
    private val navigator: Navigator by inject<Navigator>(TypeQualifier(SelectAccountUi::class))
    private val rootNavigator: Navigator by inject<Navigator>(TypeQualifier(HostFragment::class))


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Calling init here forces the router, and with it ui, to be resolved in onCreate.
        router.init()
        dispatcher.render(controller)
        setupNavigation(
            rootNavigator,
            navigator,
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = FrameLayoutBinding.bind(view)
        ui.bind(viewLifecycleOwner, binding)
        viewLifecycleOwner.lifecycle.addObserver(ui)
        // Passing the view-lifecycle scope ties the controller's coroutines to the view, which is
        // cancelled on onDestroyView rather than when the fragment is destroyed.
        controller.attach(
            scope = viewLifecycleOwner.lifecycleScope,
            view = view,
        )
    }
}
