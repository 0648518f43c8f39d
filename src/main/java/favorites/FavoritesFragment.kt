/*
 * Hosts the favorites screen and wires its bindings at two lifecycle levels. In onCreate, the
 * feature binder and the select-account UI are bound once for the whole fragment, and navigation
 * is set up. In onViewCreated, a renderer and its binder are built for each new view and bound to
 * viewLifecycleOwner. Hidden-state changes are pushed into an injected collector.
 */
package favorites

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
import platform.Binder2
import app.callback.sharedEventId
import app.core.common.SelectAccountDeps
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import mvi.MviBinder
import navigation.NavigationHost
import navigation.Navigator
import org.koin.android.ext.android.get
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf
import org.koin.core.qualifier.TypeQualifier
import ui.base.BaseFragment

internal class FavoritesFragment : BaseFragment(), NavigationHost {
    private var boundPresenter: Binder2? = null

    /**
     * The feature binder gets this fragment as its view model store owner and is resolved on first
     * access in onCreate.
     */
    private val presenter: Binder2 by inject(qualifier = TypeQualifier(FavoritesFeature::class), parameters = {
        parametersOf(BinderDeps(viewModelStoreOwner = this@FavoritesFragment))
    })
    private val tabRouter: Navigator by inject(qualifier = TypeQualifier(FavoritesFragment::class))
    private val hiddenChannel: FlowCollector<Boolean> by inject(qualifier = TypeQualifier(FavoritesFragment::class))
    private val bottomRouter: Navigator by inject(qualifier = TypeQualifier(SelectAccountUi::class))
    /**
     * The select-account UI is built with the activity's fragment manager, not this fragment's
     * own.
     */
    private val viewModel: SelectAccountUi by inject { parametersOf(requireActivity().supportFragmentManager) }
    private val viewModelHolder: MviBinder<SelectAccountUi> by inject(qualifier = TypeQualifier(SelectAccountUi::class), parameters = {
        parametersOf(
            SelectAccountDeps(
                viewModelStoreOwner = this@FavoritesFragment,
                lifecycleOwner = this@FavoritesFragment,
                inEventId = sharedEventId(FavoritesFeature::class)
            )
        )
    })

    /**
     * These bindings use the fragment itself as lifecycle owner and run before any view exists;
     * view-bound work waits for onViewCreated.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        presenter.bind(this)
        viewModelHolder.render(viewModel)
        setupNavigation(tabRouter, bottomRouter)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // This must return a ComposeView, because onViewCreated casts the view to that type.
        return ComposeView(requireContext())
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The renderer binder belongs to the destroyed view, so it is dropped with it.
        boundPresenter = null
    }

    override fun onDestroy() {
        super.onDestroy()
        // Also cleared here, in case no view was ever destroyed before the fragment.
        boundPresenter = null
    }

    override fun onHiddenChanged(hidden: Boolean) {
        // emit is a suspending call, so it is launched in lifecycleScope, and each hidden change
        // emits one flag.
        lifecycleScope.launch {
            hiddenChannel.emit(hidden)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val composeView = view as ComposeView
        // Disposes the composition when the view lifecycle is destroyed, the same lifecycle the
        // renderer binder below is bound to.
        composeView.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnLifecycleDestroyed(viewLifecycleOwner))

        // A fresh renderer and binder are resolved for every created view. The renderer gets this
        // view's lifecycle owner and ComposeView, while the binder still receives the fragment as
        // view model store owner.
        val binder: Binder2 = get(qualifier = TypeQualifier(FavoritesRenderer::class)) {
            parametersOf(
                RendererBinderDeps(
                    viewModelStoreOwner = this@FavoritesFragment,
                    renderer = get<FavoritesRenderer> {
                        parametersOf(RendererDeps(viewLifecycleOwner, composeView))
                    },
                    fragmentManager = requireActivity().supportFragmentManager
                )
            )
        }
        binder.bind(viewLifecycleOwner)
        boundPresenter = binder
        // Attaching in the view's lifecycle scope makes the select-account UI follow each
        // recreated view.
        viewModel.attach(viewLifecycleOwner.lifecycleScope, view = view)
    }


    /**
     * Parameters handed through parametersOf to the renderer factory.
     */
    data class RendererDeps(
        val lifecycleOwner: LifecycleOwner,
        val view: ComposeView
    )

    data class BinderDeps(
        val viewModelStoreOwner: ViewModelStoreOwner
    ) {
        // The owner under the name the module reads it by.
        val viewModelStore: ViewModelStoreOwner get() = viewModelStoreOwner
    }

    data class RendererBinderDeps(
        val viewModelStoreOwner: ViewModelStoreOwner,
        val renderer: FavoritesRenderer,
        val fragmentManager: FragmentManager,
    ) {
        // The owner under the name the module reads it by.
        val viewModelStore: ViewModelStoreOwner get() = viewModelStoreOwner
    }
}
