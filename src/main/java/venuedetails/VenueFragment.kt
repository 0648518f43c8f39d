/*
 * Builds a venue-details screen as a fragment whose view is a bare ComposeView, with its
 * collaborators fetched from the fragment's Koin scope. On creation it binds a feature binder to
 * the fragment, renders the router through a flow host and wires two navigators. Once the view
 * exists it resolves a renderer binder tied to the view lifecycle and attaches the router to the
 * view's coroutine scope. The venue lives in a delegated property set by newInstance and read by
 * the helper functions that build the parameter objects for the binder lookups.
 */
package venuedetails

import app.minezo.ui.ScopedFragment as e_2
import org.koin.core.parameter.parametersOf
import org.koin.core.qualifier.TypeQualifier as d_2
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.lifecycleScope
import app.callback.sharedEventId
import app.content.EventVenue
import app.core.common.SelectAccountDeps
import venuedata.SimpleVenue as EventVenueDto
import app.platform.viewBindingAutoCleared as venueState
import mvi.MviBinder as FlowHost
import platform.Binder2 as MviBinder
import navigation.NavigationHost
import navigation.Navigator
import app.auth2.SelectAccountUi as AppRouter

class VenueFragment : e_2(), NavigationHost {

    companion object {
        /**
         * The venue is wrapped in EventVenueDto and stored through the venueState delegate, so
         * callers should use this factory: both binder lookups read venue and need it set before
         * they run.
         */
        fun newInstance(venue: EventVenue) = VenueFragment().apply {
            this.venue = EventVenueDto(venue)
        }

        private fun VenueFragment.createBinderViewModel() =
            BinderDeps(
                viewModelStoreOwner = this,
                featureDeps = FeatureDeps(venue),
                venueId = venue.id
            )

        /**
         * Must be called only after onCreateView, because viewLifecycleOwner throws while no view
         * exists, and only while attached, because requireActivity throws otherwise.
         */
        private fun VenueFragment.createRendererViewModel(
            rendererView: ComposeView
        ) = RendererBinderDeps(
            viewModelStoreOwner = this,
            rendererDeps = RendererDeps(
                lifecycleOwner = viewLifecycleOwner,
                view = rendererView,
                fragmentManager = requireActivity().supportFragmentManager
            ),
            venueId = venue.id,
            venueTitle = venue.title
        )

        /**
         * Unlike the renderer deps, this uses the fragment itself rather than its view as
         * lifecycle owner, with an event id derived from the VenueDetailsRenderer class.
         */
        private fun VenueFragment.createRouterViewModel() =
            SelectAccountDeps(
                viewModelStoreOwner = this,
                lifecycleOwner = this,
                inEventId = sharedEventId(VenueDetailsRenderer::class)
            )

        private fun VenueFragment.createFragmentManagerViewModel() =
            requireActivity().supportFragmentManager
    }

    // The fragment scope is taken when the fragment is constructed; the lookup runs on first access.
    private val binderDelegate: MviBinder by run {
        val qualifier = d_2(VenueFeature::class)
        lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            scope.get(MviBinder::class, qualifier) {
                parametersOf(createBinderViewModel())
            } as MviBinder
        }
    }

    private var venue: EventVenueDto by venueState()

    private val router: AppRouter by run {
        lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            scope.get(AppRouter::class, null) {
                parametersOf(createFragmentManagerViewModel())
            } as AppRouter
        }
    }

    @Suppress("UNCHECKED_CAST")
    private val flowDelegate: FlowHost<AppRouter> by run {
        val qualifier = d_2(AppRouter::class)
        lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            scope.get(FlowHost::class, qualifier) {
                parametersOf(createRouterViewModel())
            } as FlowHost<AppRouter>
        }
    }

    /**
     * Both navigators have the same type and differ only by qualifier, keyed on AppRouter here and
     * on VenueFragment below; onCreate passes the VenueFragment one first.
     */
    private val navigationDelegate: Navigator by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        scope.get(Navigator::class, d_2(AppRouter::class), null) as Navigator
    }

    private val eventsDelegate: Navigator by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        scope.get(Navigator::class, d_2(VenueFragment::class), null) as Navigator
    }

    private var binder: MviBinder? = null
    private var lifecycleObserver: VenueDetailsRenderer? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Each first access here triggers its lazy lookup, so the binder is resolved and bound
        // first, then the router and flow host, then both navigators.
        binderDelegate.bind(this)
        flowDelegate.render(router)
        setupNavigation(eventsDelegate, navigationDelegate)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = ComposeView(requireContext())

    override fun onDestroy() {
        super.onDestroy()
        lifecycleObserver?.let {
            lifecycle.removeObserver(it)
        }
        binder = null
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        val rendererView = view as ComposeView
        // Disposing when the view lifecycle is destroyed keeps the composition from outliving its
        // view while the fragment itself stays alive, for example on the back stack.
        rendererView.setViewCompositionStrategy(
            ViewCompositionStrategy.DisposeOnLifecycleDestroyed(viewLifecycleOwner)
        )
        val qualifier = d_2(VenueDetailsRenderer::class)
        // Unlike the lazy binders, this one is resolved on every onViewCreated, so a recreated
        // view gets a fresh binder bound to its own view lifecycle.
        val newBinder = scope.get(MviBinder::class, qualifier) {
            parametersOf(createRendererViewModel(rendererView))
        } as MviBinder
        newBinder.bind(viewLifecycleOwner)
        binder = newBinder
        lifecycleObserver?.let {
            lifecycle.addObserver(it)
        }
        // The view's lifecycleScope is cancelled when the view is destroyed, so anything the
        // router launches there ends with the view rather than the fragment.
        router.attach(viewLifecycleOwner.lifecycleScope, view)
    }

    data class FeatureDeps(
        val venue: EventVenue
    )

    data class BinderDeps(
        val viewModelStoreOwner: ViewModelStoreOwner,
        val featureDeps: FeatureDeps,
        val venueId: Int
    )

    data class RendererDeps(
        val lifecycleOwner: LifecycleOwner,
        val view: ComposeView,
        val fragmentManager: FragmentManager
    )

    data class RendererBinderDeps(
        val viewModelStoreOwner: ViewModelStoreOwner,
        val rendererDeps: RendererDeps,
        val venueId: Int,
        val venueTitle: String
    )
}
