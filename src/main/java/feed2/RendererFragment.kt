/*
 * Hosts a Compose view whose collaborators all come from Koin, each resolved with parameters built
 * from this fragment. In onCreate it binds a fragment-lifetime Binder2, passes the SelectAccountUi
 * events to an MviBinder through render, and calls setupNavigation with two Navigators told apart
 * only by qualifier. In onViewCreated it resolves a second Binder2, qualified by FeedRenderer, and
 * binds it to the view lifecycle. Building that binder's parameters also creates the FeedRenderer
 * and stores it in renderer. Hidden and resume changes reach renderer only between onViewCreated
 * and onDestroyView, when both view-scoped references are dropped.
 */
package feed2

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
import app.core.common.SelectAccountDeps
import app.minezo.ui.ScopedFragment
import platform.Binder2
import mvi.MviBinder
import navigation.NavigationHost
import navigation.Navigator
import org.koin.android.ext.android.get
import org.koin.android.ext.android.inject
import org.koin.core.parameter.ParametersHolder
import org.koin.core.parameter.parametersOf
import org.koin.core.qualifier.TypeQualifier

class RendererFragment : ScopedFragment(), NavigationHost {

    companion object

    /**
     * Qualified by this fragment's class; being lazy, the requireActivity calls in
     * createBinderDeps run only on first read in onCreate.
     */
    private val binderLazy = inject<Binder2>(
        TypeQualifier(RendererFragment::class)
    ) {
        createBinderDeps(this@RendererFragment)
    }

    /**
     * Unqualified; its only parameter is the activity's support FragmentManager, so it must not be
     * read before the fragment is attached.
     */
    private val eventsLazy = inject<SelectAccountUi>(null) {
        createFragmentManagerScope(this@RendererFragment)
    }

    /**
     * Built with SelectAccountDeps, whose inEventId ties it to FeedRenderer's shared event id.
     */
    private val eventChannelLazy = inject<MviBinder<SelectAccountUi>>(
        qualifier = TypeQualifier(SelectAccountUi::class)
    ) {
        createRendererLookup(this@RendererFragment)
    }

    private val navigatorLazy = inject<Navigator>(
        qualifier = TypeQualifier(RendererFragment::class)
    )

    private val routerLazy = inject<Navigator>(
        qualifier = TypeQualifier(SelectAccountUi::class)
    )

    /**
     * Assigned as a side effect of createRendererDeps; null before onViewCreated and after
     * onDestroyView, hence the safe calls below.
     */
    private var renderer: FeedRenderer? = null

    /**
     * Holds the view-scoped Binder2, a separate instance from the one in binderLazy.
     */
    private var binder: Binder2? = null

    private val navigator: Navigator by navigatorLazy

    private val router: Navigator by routerLazy

    private val eventChannel: MviBinder<SelectAccountUi> by eventChannelLazy

    private val events: SelectAccountUi by eventsLazy

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Binds first, then renders events, then wires navigation.
        binderLazy.value.bind(lifecycleOwner = this)
        eventChannel.render(value = events)
        setupNavigation(
            navigator,
            router
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The result of super is ignored.
        super.onCreateView(inflater, container, savedInstanceState)
        // Every call returns a new ComposeView, which the cast in onViewCreated depends on.
        return ComposeView(requireContext())
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)

        view as ComposeView

        // Disposes the composition when the view lifecycle is destroyed rather than when the view
        // is detached.
        view.setViewCompositionStrategy(
            ViewCompositionStrategy.DisposeOnLifecycleDestroyed(
                lifecycleOwner = viewLifecycleOwner
            )
        )

        // Resolving the parameters creates FeedRenderer and sets renderer before this binder
        // exists.
        binder = get<Binder2>(
            qualifier = TypeQualifier(FeedRenderer::class)
        ) {
            createRendererDeps(
                fragment = this,
                view = view
            )
        }.also {
            it.bind(lifecycleOwner = viewLifecycleOwner)
        }

        // Uses the view lifecycle scope, so its coroutines are cancelled when the view is
        // destroyed.
        events.attach(
            scope = viewLifecycleOwner.lifecycleScope,
            view = view
        )
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        renderer?.onHiddenChanged(hidden)
    }

    override fun onResume() {
        super.onResume()
        // Passes isHidden so the renderer knows whether it resumed while hidden.
        renderer?.onResume(isHidden)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Only drops the references; the bound objects follow viewLifecycleOwner.
        renderer = null
        binder = null
    }

    private fun createBinderDeps(fragment: RendererFragment): ParametersHolder {

        // The fragment serves as lifecycle and store owner; the activity supplies the parent store
        // and FragmentManager.
        return parametersOf(
            BinderDeps(
                lifecycleOwner = fragment,
                viewModelStoreOwner = fragment,
                parentViewModelStoreOwner = requireActivity(),
                fragmentManager = requireActivity().supportFragmentManager
            )
        )
    }

    private fun createRendererDeps(
        fragment: RendererFragment,
        view: ComposeView
    ): ParametersHolder {

        return parametersOf(
            RendererBinderDeps(
                viewModelStoreOwner = fragment,
                renderer = fragment
                    .get<FeedRenderer>(
                        qualifier = null
                    ) {
                        // The new renderer receives its view and deps from createRendererScope.
                        createRendererScope(fragment, view)
                    }.also {
                        renderer = it
                    }
            )
        )
    }

    private fun createRendererScope(
        fragment: RendererFragment,
        view: ComposeView
    ): ParametersHolder {

        return parametersOf(
            FeedRenderer.Deps(
                lifecycleOwner = fragment.viewLifecycleOwnerAware,
                view = view,
                fragmentManager = fragment.requireActivity().supportFragmentManager
            )
        )
    }

    /**
     * For example, inEventId becomes "shared_event_id:feed2.FeedRenderer".
     */
    private fun createRendererLookup(fragment: RendererFragment): ParametersHolder {
        return parametersOf(
            SelectAccountDeps(
                lifecycleOwner = fragment,
                viewModelStoreOwner = fragment,
                inEventId = FeedRenderer::class.sharedEventId()
            )
        )
    }

    /**
     * Supplies only the activity's support FragmentManager.
     */
    private fun createFragmentManagerScope(fragment: RendererFragment): ParametersHolder {
        return parametersOf(
            fragment.requireActivity().supportFragmentManager
        )
    }

    /**
     * Parameter bundle for the fragment-lifetime Binder2.
     */
    data class BinderDeps(
        val lifecycleOwner: LifecycleOwner,
        val viewModelStoreOwner: ViewModelStoreOwner,
        val parentViewModelStoreOwner: ViewModelStoreOwner,
        val fragmentManager: FragmentManager
    )

    /**
     * Parameter bundle for the view-scoped Binder2, carrying the renderer it drives.
     */
    data class RendererBinderDeps(
        val viewModelStoreOwner: ViewModelStoreOwner,
        val renderer: FeedRenderer
    )
}
