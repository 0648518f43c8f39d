package eventdetail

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
import binding.Binder
import callback.sharedEventId
import app.core.common.SelectAccountDeps
import mvi.MviBinder
import navigation.NavigationHost
import navigation.Navigator
import org.koin.android.ext.android.get
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf
import org.koin.core.qualifier.TypeQualifier
import app.platform.OnBackPressedEventDispatcher
import platform.addBackPressedCallback
import platform.viewBindingAutoCleared
import platform.viewBindingLazy
import app.minezo.ui.ScopedFragment

/**
 * Fragment that renders Event Detail using Jetpack Compose.
 *
 * It can navigate to SelectAccount.
 */
class ComposeBinderFragment :
    ScopedFragment(),
    NavigationHost {

    /**
     * Select-account UI, created with the activity's fragment manager.
     */
    private val screenNavigatorLazy by lazy { scope.get<SelectAccountUi> {
        // requireActivity() needs an attached fragment; the first read is in onCreate, when it
        // holds.
        parametersOf(requireActivity().supportFragmentManager)
    } }

    /**
     * MVI binder that renders into [SelectAccountUi].
     */
    private val navigationEventsLazy by lazy { scope.get<MviBinder<SelectAccountUi>>(TypeQualifier(SelectAccountUi::class)) {
        parametersOf(SelectAccountDeps(this, this, sharedEventId(EventDetailRenderer::class)))
    } }

    /**
     * Navigator qualified by [SelectAccountUi].
     */
    private val routerLazy by inject<Navigator>(TypeQualifier(SelectAccountUi::class))

    /**
     * Navigator qualified by this fragment's type, configured with the back navigation flags.
     */
    private val appRouterLazy by inject<Navigator>(TypeQualifier(ComposeBinderFragment::class)) {
        // Resolved when setupNavigation runs in onCreate, so both flags are read then; later
        // changes do not reach this navigator.
        parametersOf(returnToSearch, openedFromRoot)
    }

    /**
     * Identifier of the event to show.
     */
    var eventId: Long? by viewBindingLazy()

    /**
     * Alias of the event to show.
     */
    var alias: String? by viewBindingLazy()

    /**
     * Whether back navigation should return to search.
     */
    private var returnToSearch: Boolean by viewBindingAutoCleared()

    /**
     * Whether this screen was opened from the root.
     */
    private var openedFromRoot: Boolean by viewBindingAutoCleared()

    private val backPressedCallback = OnBackPressedEventDispatcher(this)

    private var presenter: Binder? = null

    private val presenterHolder: Binder by lazy { scope.get<Binder>(TypeQualifier(EventDetailFeature::class)) {
        // This lazy is first read by bind() in onCreate, so eventId and alias are captured at that
        // moment and must be set beforehand, as newInstance does.
        parametersOf(BinderDeps(this, FeatureDeps(eventId, alias), backPressedCallback))
    } }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Binding first resolves the feature binder with backPressedCallback; the callback is
        // registered with the activity dispatcher only afterwards.
        presenterHolder.bind(this)
        requireActivity().onBackPressedDispatcher.addBackPressedCallback(backPressedCallback)
        navigationEventsLazy.render(screenNavigatorLazy)
        setupNavigation(appRouterLazy, routerLazy)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)
        return ComposeView(requireContext())
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops the renderer binder reference, if one is still held.
        presenter = null
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The renderer binder belongs to the destroyed view; a new one is bound in onViewCreated.
        presenter = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // onCreateView returns a ComposeView, so this cast holds.
        val composeView = view as ComposeView
        // Composition is tied to the view lifecycle, not the fragment's, so it is disposed when
        // the view is destroyed while the fragment stays in the back stack.
        composeView.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnLifecycleDestroyed(viewLifecycleOwner))

        // get() resolves a new renderer binder on every view creation, bound to the current view's
        // lifecycle owner and ComposeView.
        val binder = get<Binder>(TypeQualifier(EventDetailRenderer::class)) {
            parametersOf(
                RendererBinderDeps(
                    this,
                    RendererDeps(
                        viewLifecycleOwnerAware,
                        composeView,
                        requireActivity().supportFragmentManager,
                    ),
                ),
            )
        }

        binder.bind(viewLifecycleOwnerAware)
        presenter = binder

        // The view lifecycle scope ends its work with each view instead of with the fragment.
        screenNavigatorLazy.attach(viewLifecycleOwner.lifecycleScope, view)
    }

    /**
     * Factory for configured instances of this fragment.
     */
    companion object Factory {
        /**
         * Creates a new instance with the provided configuration.
         *
         * Fragments should always be instantiated with a no-arg constructor (Android requirement).
         * Configuration is applied via properties after construction.
         */
        fun newInstance(eventId: Long?, alias: String?, returnToSearch: Boolean, openedFromRoot: Boolean): ComposeBinderFragment {
            return ComposeBinderFragment().apply {
                this.eventId = eventId
                this.alias = alias
                this.returnToSearch = returnToSearch
                this.openedFromRoot = openedFromRoot
            }
        }
    }

    data class BinderDeps(
        val viewModelStoreOwner: ViewModelStoreOwner,
        val featureDeps: FeatureDeps,
        val onBackPressedEventDispatcher: OnBackPressedEventDispatcher,
    ) {
        val viewModelStore get() = viewModelStoreOwner
    }

    data class FeatureDeps(
        val eventId: Long?,
        val alias: String?,
    )

    data class RendererBinderDeps(
        val viewModelStoreOwner: ViewModelStoreOwner,
        val rendererDeps: RendererDeps,
    ) {
        val viewModelStore get() = viewModelStoreOwner
    }

    data class RendererDeps(
        val lifecycleOwner: LifecycleOwner,
        val view: ComposeView,
        val fragmentManager: FragmentManager,
    )
}
