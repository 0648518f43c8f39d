package feeddetail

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
import app.auth2.SelectAccountUi
import app.callback.sharedEventId
import app.collection2.EventsCollection
import app.core.common.SelectAccountDeps
import app.platform.autoCleared
import app.minezo.ui.ScopedFragment
import feed2.EventsCollectionDto
import feed2.toDomain
import platform.Binder2
import mvi.MviBinder
import navigation.NavigationHost
import navigation.Navigator
import org.koin.android.ext.android.get
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf
import org.koin.core.qualifier.TypeQualifier

class FeedDetailFragment : ScopedFragment(), NavigationHost {

    companion object {
        /**
         * Set before any lazy delegate resolves, because viewModel reads it on first access in
         * onCreate.
         */
        fun newInstance(eventsCollection: EventsCollectionDto) = FeedDetailFragment().apply {
            this.announcementCollection = eventsCollection
        }
    }

    data class RendererDeps(
        val lifecycleOwner: LifecycleOwner,
        val view: ComposeView,
        val fragmentManager: FragmentManager,
    )

    data class FeatureDeps(
        val eventsCollection: EventsCollection,
    )

    class RendererBindings(
        val viewModelStoreOwner: ViewModelStoreOwner,
        val renderer: FeedDetailRenderer
    )

    data class BindingDeps(
        private val lifecycleOwner: LifecycleOwner,
        val viewModelStoreOwner: ViewModelStoreOwner,
        val featureDeps: FeatureDeps
    )

    private var announcementCollection: EventsCollectionDto by autoCleared()

    private val viewModel: Binder2 by inject(TypeQualifier(FeedDetailFragment::class)) {
        /**
         * The fragment serves as both owners; the collection is converted to domain form once, at
         * first access.
         */
        parametersOf(BindingDeps(this, this, FeatureDeps(announcementCollection.toDomain())))
    }

    private val featureApi: SelectAccountUi by inject {
        // The activity's fragment manager is used, not this fragment's child manager.
        parametersOf(requireActivity().supportFragmentManager)
    }

    private val store: MviBinder<SelectAccountUi> by inject(TypeQualifier(SelectAccountUi::class)) {
        // Keyed by FeedDetailRenderer's class, the id the renderer's binder qualifier also uses.
        parametersOf(SelectAccountDeps(this, this, sharedEventId(FeedDetailRenderer::class)))
    }

    /**
     * Both navigators share a type and differ only by qualifier.
     */
    private val router: Navigator by inject(TypeQualifier(FeedDetailFragment::class))
    private val navigator: Navigator by inject(TypeQualifier(SelectAccountUi::class))

    private var rendererBinder: Binder2? = null

    private var observer: FeedDetailRenderer? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs once per fragment instance, so recreating the view does not bind again.
        viewModel.bind(this)
        store.render(featureApi)
        setupNavigation(router, navigator)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        // A new ComposeView on every call; onViewCreated relies on this type.
        return ComposeView(requireContext())
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The renderer observes the view's lifecycle, which ends here, and nothing of it is left on
        // the fragment's lifecycle, so a recreated view never registers the observer twice.
        observer?.let { lifecycle.removeObserver(it) }
        rendererBinder = null
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Refresh happens only when the fragment becomes visible again, never on hiding.
        if (!hidden) observer?.onRefresh()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view as ComposeView
        // The composition is kept until the view lifecycle is destroyed, not disposed on window
        // detach.
        view.setViewCompositionStrategy(
            ViewCompositionStrategy.DisposeOnLifecycleDestroyed(viewLifecycleOwner)
        )

        // get, not inject, so each new view gets its own renderer and binder tied to that view's
        // lifecycle; the fragment keeps the renderer the binder uses, so it can ask it to refresh.
        val renderer = get<FeedDetailRenderer> {
            parametersOf(RendererDeps(viewLifecycleOwnerAware, view, requireActivity().supportFragmentManager))
        }
        observer = renderer
        val binder = get<Binder2>(TypeQualifier(FeedDetailRenderer::class)) {
            parametersOf(RendererBindings(this, renderer))
        }
        binder.bind(viewLifecycleOwnerAware)
        rendererBinder = binder

        // Work started here is cancelled when the view lifecycle ends.
        featureApi.attach(viewLifecycleOwner.lifecycleScope, view)
        // The renderer already observes viewLifecycleOwnerAware (its init adds it), and a second
        // add there is ignored; on the fragment's own lifecycle every resume would be sent twice.
        observer?.let { viewLifecycleOwnerAware.lifecycle.addObserver(it) }
    }
}
