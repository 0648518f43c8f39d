/*
 * Shows the support screen: it inflates f_support, feeds the view model's UI state into a list
 * adapter, and turns one-shot events into navigation. On create it registers a back-press callback
 * tied to the view model, and on resume it refreshes the unread message counter. On view creation
 * it loads the support config and starts collectors scoped to the view lifecycle, so they stop
 * when the view is destroyed.
 */
package app.chat

import ru.dortavo.mtsliveapp.R
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

class SupportFragment : BindingFragment<FSupportBinding>() {

    companion object {
        const val INITIAL_STATE = 0
    }

    override fun createBindingInflater(): (View) -> FSupportBinding = ChatSdkHomeBinder

    /**
     * The view model is created by the factory producer on first access, and that same instance is
     * kept across configuration changes.
     */
    internal val viewModel: SupportViewModel by viewModels(factoryProducer = SupportViewModelFactoryProducer(this))

    internal val lazyItems = lazy(ServiceLocatorGetter)
    internal val lazyHelper = lazy(HelperProvider)

    /**
     * Null until onViewCreated runs, and replaced on every view creation; the state collector uses
     * a safe call on it.
     */
    internal var adapter: CellsAdapter2? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val extraOnBackPressed = ExtraBackPressAction(viewModel)
        backPressedDispatcher.addCallback(this, BackPressCallback(this, extraOnBackPressed))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return layoutInflater.inflate(R.layout.f_support, container, false)
    }

    override fun onResume() {
        super.onResume()
        viewModel.checkUnreadMessagesCounter()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewModel.loadSupportConfig()
        // The adapter must be attached before the uiState collector below submits lists to it.
        adapter = CellsAdapter2().also { binding.recyclerView.adapter = it }
        collectFlow(viewModel.unreadCountFlow, SelectionUpdater(this))

        // collect never finishes on its own; it ends when the view lifecycle scope is cancelled.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.uiState.collect { state -> adapter?.submitList(state.items) }
        }

        // receiveAsFlow hands each channel event to a single collector, so every event is
        // navigated at most once; launchIn ties collection to the view lifecycle.
        viewModel.singleLiveEvents.receiveAsFlow()
            .onEach { event -> navigate(event) }
            .launchIn(viewLifecycleOwner.lifecycleScope)
    }
}
