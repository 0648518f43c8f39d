/*
 * Shows a Compose-based selector screen. newInstance stores the chosen item and a region-update
 * flag in delegated properties; onCreate builds the injected presenter from those values wrapped
 * in Args and registers the injected navigator. onViewCreated then binds the injected UI to the
 * ComposeView and sends back presses to it.
 */
package app.di6

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.addCallback
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelStoreOwner
import app.base.BaseFragment
import app.content.Selectable
import app.platform.viewBindingAutoCleared
import app.platform.viewBindingLazy
import flower.LifecycleBinder
import navigation.NavigationHost
import navigation.Navigator
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf
import org.koin.core.qualifier.named
import selectable.SelectableDto

class SelectorFragment : BaseFragment(), NavigationHost {
    private var selected: SelectableDto? by viewBindingLazy()
    private var shouldUpdateUserRegion: Boolean by viewBindingAutoCleared()

    private val ui: SelectorUi by inject()
    private val router: Navigator by inject(named<SelectorFragment>())
    /**
     * Koin's inject is lazy, so this block first runs at presenter.init() in onCreate; selected
     * and shouldUpdateUserRegion must already be set by newInstance by then, and a null selected
     * is passed on as a null userRegion.
     */
    private val presenter: LifecycleBinder by inject(named<SelectorFragment>()) {
        parametersOf(
            Args(
                lifecycleOwner = this,
                viewModelStoreOwner = this,
                ui,
                selected?.toSelectable(),
                shouldUpdateUserRegion
            )
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        presenter.init()
        setupNavigation(router)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = ComposeView(requireContext())

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        ui.bind(
            viewLifecycleOwner,
            (view as ComposeView).apply {
                // Disposes the composition when the view lifecycle is destroyed, not when the view
                // is detached.
                setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnLifecycleDestroyed(viewLifecycleOwner))
            }
        )
        // The callback is tied to viewLifecycleOwner, so it is dropped along with the view, and
        // while active it hands back presses to the UI.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner) { ui.onBackClick() }
    }

    companion object {
        fun newInstance(selected: SelectableDto?, shouldUpdateUserRegion: Boolean): SelectorFragment =
            SelectorFragment().also {
                it.selected = selected
                it.shouldUpdateUserRegion = shouldUpdateUserRegion
            }
    }

    // Parameters handed to the presenter when it is created
    class Args(
        val lifecycleOwner: LifecycleOwner,
        val viewModelStoreOwner: ViewModelStoreOwner,
        val ui: SelectorUi,
        val userRegion: Selectable?,
        val shouldUpdateUserRegion: Boolean
    )
}
