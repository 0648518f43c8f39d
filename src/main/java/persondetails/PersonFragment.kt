/*
 * Hosts a Compose-based person details screen and wires two Koin-resolved Binder2 objects around
 * the fragment's two lifecycles. The id set by newInstance is packed into dependency holders. One
 * binder comes lazily from the fragment scope and is bound to the fragment in onCreate. The other
 * is resolved in onViewCreated with the ComposeView and the view lifecycle owner, and is bound to
 * that view lifecycle. personId therefore has to be set before onCreate first reads binder.
 */
package persondetails

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelStoreOwner
import app.platform.viewBindingAutoCleared
import base.BaseFragment
import platform.Binder2
import navigation.NavigationHost
import navigation.Navigator
import org.koin.android.ext.android.get
import org.koin.android.ext.android.inject
import org.koin.core.parameter.ParametersHolder
import org.koin.core.parameter.parametersOf
import org.koin.core.qualifier.named

class PersonFragment : BaseFragment(), NavigationHost {

    companion object {
        /**
         * Sets personId right after construction and before any lifecycle callback, so later reads
         * in createBinderComponent and createRendererComponent see it.
         */
        fun newInstance(personId: Int) = PersonFragment().apply {
            this.personId = personId
        }
    }

    private var personId by viewBindingAutoCleared<Int>()

    /**
     * Resolved on first access, which happens in onCreate; the parameters lambda runs at that
     * moment, so BinderDeps captures personId as it is then.
     */
    private val binder: Binder2
            by scope.inject(
                qualifier = named<PersonDetailsFeature>(),
                parameters = { createBinderComponent(this) }
            )

    private fun createBinderComponent(fragment: PersonFragment): ParametersHolder {
        // personId is read twice and stored both inside FeatureDeps and at the top level of
        // BinderDeps, so both copies hold the same value.
        return parametersOf(
            BinderDeps(
                viewModelStoreOwner = fragment,
                featureDeps = FeatureDeps(
                    personId = fragment.personId
                ),
                personId = fragment.personId
            )
        )
    }

    private val navigator: Navigator by inject(qualifier = named<PersonFragment>())

    // Observer tied to the fragment lifecycle while the view exists
    private var renderer: PersonDetailsRenderer? = null
    private var rendererBinder: Binder2? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This first access of binder triggers its injection; it is handed the fragment itself,
        // whereas the renderer component in onViewCreated gets viewLifecycleOwner.
        binder.bind(this)
        setupNavigation(navigator)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = ComposeView(requireContext())

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The cast holds because onCreateView always returns a ComposeView.
        val composeView = view as ComposeView
        // Disposes the composition when the view lifecycle ends, so a fragment kept on the back
        // stack does not keep its old composition after its view is destroyed.
        composeView.setViewCompositionStrategy(
            ViewCompositionStrategy.DisposeOnLifecycleDestroyed(viewLifecycleOwner)
        )
        // Resolved again on each onViewCreated, so a recreated view gets a component built with
        // the current ComposeView and view lifecycle owner.
        val binderComponent: Binder2 = get(
            qualifier = named<PersonDetailsRenderer>(),
            parameters = { createRendererComponent(this, composeView) }
        )
        binderComponent.bind(viewLifecycleOwner)
        rendererBinder = binderComponent

        renderer?.let { lifecycle.addObserver(it) }
    }

    private fun createRendererComponent(
        fragment: PersonFragment,
        view: ComposeView
    ): ParametersHolder = parametersOf(
        RendererBinderDeps(
            viewModelStoreOwner = fragment,
            rendererDeps = RendererDeps(
                lifecycleOwner = fragment.viewLifecycleOwner,
                view = view,
                fragmentManager = fragment.requireActivity().supportFragmentManager
            ),
            personId = fragment.personId
        )
    )

    override fun onDestroy() {
        super.onDestroy()
        // Removes from the fragment lifecycle the observer added in onViewCreated; rendererBinder
        // is cleared only here, not when just the view is destroyed.
        renderer?.let { lifecycle.removeObserver(it) }
        rendererBinder = null
    }

    data class FeatureDeps(val personId: Int)

    data class BinderDeps(
        val viewModelStoreOwner: ViewModelStoreOwner,
        val featureDeps: FeatureDeps,
        val personId: Int
    )

    data class RendererDeps(
        val lifecycleOwner: LifecycleOwner,
        val view: ComposeView,
        val fragmentManager: FragmentManager,
    )

    data class RendererBinderDeps(
        val viewModelStoreOwner: ViewModelStoreOwner,
        val rendererDeps: RendererDeps,
        val personId: Int
    )
}
