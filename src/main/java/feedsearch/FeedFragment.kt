/*
 * Hosts a Compose-based feed screen. Its starting query, filter group, sorting, filters and events
 * travel as fragment arguments, and its collaborators come from Koin. onCreate binds the
 * fragment-level presenter and store and wires navigation. Each onViewCreated then resolves a new
 * renderer and renderer presenter for the ComposeView built in onCreateView. The fragment keeps
 * the latest renderer so that showing the fragment again after hiding it triggers a reload.
 */
package feedsearch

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
import arguments.argument
import args.nullableFragmentArg as nullableArgument
import platform.Binder2
import callback.sharedEventId
import app.content.CompositeFilter
import app.content.Event
import app.content.Filter3
import app.core.common.SelectAccountDeps as StoreOwnerDeps
import app.dto.FilterGroup as CompositeFilterDto
import app.dto.EventDto
import app.dto.FilterOption
import app.dto.KeyedTitle as SortingDto
import mvi.MviBinder
import navigation.NavigationHost
import navigation.Navigator
import org.koin.android.ext.android.get
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf
import org.koin.core.qualifier.TypeQualifier
import app.minezo.ui.ScopedFragment

class FeedFragment : ScopedFragment(), NavigationHost {

    companion object {
        /** [create] under the names the search screen's key passes. */
        fun newInstance(
            query: String?, filterData: CompositeFilter?, sortOption: SortingDto?,
            filters: List<Filter3>, events: List<Event>, showResults: Boolean,
        ) = create(query, filterData, sortOption, filters, events, showResults)

        /**
         * Normalises the inputs before storing them. A null query becomes "", and a null filter
         * group stays null instead of being wrapped. Each filter and event is wrapped one-to-one,
         * so an empty list stays empty.
         */
        fun create(
            initialQuery: String?,
            initialCompositeFilter: CompositeFilter?,
            initialSorting: SortingDto?,
            filters: List<Filter3>,
            events: List<Event>,
            feedFilter: Boolean
        ): FeedFragment {
            return FeedFragment().apply {
                query = initialQuery ?: ""
                compositeFilter = initialCompositeFilter?.let { CompositeFilterDto(it) }
                sorting = initialSorting
                this.filters = filters.map { FilterOption(it) }
                this.announcementCards = events.map { EventDto(it) }
                this.isFeedFilter = feedFilter
            }
        }
    }

    /**
     * These argument-backed values are read when the presenter below is first resolved, so they
     * must be set, via create, before onCreate runs.
     */
    private var query: String by argument()
    private var compositeFilter: CompositeFilterDto? by nullableArgument()
    private var sorting: SortingDto? by nullableArgument()
    private var filters: List<Filter3> by argument()
    private var announcementCards: List<Event> by argument()
    private var isFeedFilter: Boolean by argument()

    /**
     * inject is lazy, so this parameter lambda runs on the first access in onCreate. The
     * FeedFragment qualifier keeps this Binder2 apart from the renderer's Binder2, which is
     * qualified by SearchResultRenderer.
     */
    private val presenter: Binder2 by inject(TypeQualifier(FeedFragment::class)) { parametersOf(BindingDeps(this, this, FeatureDeps(
        query,
        compositeFilter,
        sorting,
        announcementCards,
        filters,
        isFeedFilter,
    ))) }
    /**
     * The event id is keyed on SearchResultRenderer, so the store shares that id with whatever
     * else asks for it under the same class.
     */
    private val store: MviBinder<SelectAccountUi> by inject(TypeQualifier(SelectAccountUi::class)) { parametersOf(StoreOwnerDeps(this, this, sharedEventId(SearchResultRenderer::class))) }
    /**
     * requireActivity throws when the fragment is detached; the first access is in onCreate, where
     * an activity is present.
     */
    private val feedRepository: SelectAccountUi by inject { parametersOf(this.requireActivity().supportFragmentManager) }
    private val navigator: Navigator by inject(TypeQualifier(SelectAccountUi::class))
    /**
     * Both navigators share the Navigator type and differ only by qualifier. setupNavigation takes
     * router first and navigator second.
     */
    private val router: Navigator by inject(TypeQualifier(FeedFragment::class))

    /**
     * These stay null until the first onViewCreated, and the null-safe calls below then do
     * nothing. Each new view replaces them.
     */
    private var renderer: SearchResultRenderer? = null
    private var rendererPresenter: Binder2? = null

    /**
     * The presenter is bound before the store renders, and navigation is set up last.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        presenter.bind(this)
        store.render(feedRepository)
        setupNavigation(router, navigator)
    }

    /**
     * The ComposeView is returned empty; onViewCreated casts it back, so returning any other view
     * type would make that cast throw.
     */
    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)
        return ComposeView(requireContext())
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // On a fragment that never created a view, renderer is null and nothing is removed.
        renderer?.let { lifecycle.removeObserver(it) }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Only the hidden-to-shown transition reloads, and only once a renderer exists.
        if (!hidden) {
            renderer?.reload()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val composeView = view as ComposeView
        // Ties disposal of the composition to the view lifecycle, so it survives while the
        // fragment is only hidden.
        composeView.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnLifecycleDestroyed(viewLifecycleOwner))

        // The renderer and its presenter are resolved per view; the fragment keeps the renderer the
        // presenter binds, so it can ask that renderer for a reload.
        val renderer = get<SearchResultRenderer> {
            parametersOf(RendererDeps(viewLifecycleOwnerAware, composeView, this.requireActivity().supportFragmentManager))
        }
        this.renderer = renderer
        val rendererPresenter = get<Binder2>(TypeQualifier(SearchResultRenderer::class)) {
            parametersOf(FeedRendererArgs(this, renderer, filters))
        }
        rendererPresenter.bind(this.viewLifecycleOwnerAware)
        this.rendererPresenter = rendererPresenter

        // The view lifecycle's scope is cancelled when the view is destroyed, ending whatever the
        // repository launches in it.
        feedRepository.attach(viewLifecycleOwner.lifecycleScope, view)

        // The renderer already observes viewLifecycleOwnerAware (its init adds it), and a second
        // add to that lifecycle is ignored; on the fragment's own lifecycle as well, every resume
        // would dispatch Resume twice.
        renderer?.let { viewLifecycleOwnerAware.lifecycle.addObserver(it) }
    }

    /**
     * Passed as one Koin parameter so the renderer definition receives all three values together.
     */
    data class RendererDeps(
        val lifecycleOwner: LifecycleOwner,
        val view: ComposeView,
        val fragmentManager: FragmentManager,
    )

    /**
     * Passed to the renderer presenter together with the filters the fragment was created with.
     */
    class FeedRendererArgs(
        val viewModelStoreOwner: ViewModelStoreOwner,
        val renderer: SearchResultRenderer,
        val initialFilters: List<Filter3>
    )

    /**
     * Carries the fragment as both lifecycle owner and view model store owner, along with the
     * argument values.
     */
    data class BindingDeps(
        val lifecycleOwner: LifecycleOwner,
        val viewModelStoreOwner: ViewModelStoreOwner,
        val featureDeps: FeatureDeps
    )
}
