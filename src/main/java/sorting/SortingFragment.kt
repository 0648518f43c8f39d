/*
 * Hosts the sort-option picker. The companion factory stores the options as KeyedTitle values in
 * delegated properties, and these become the parameters of the scoped MVI view model. On view
 * creation the fragment binds SortingUi to the view and starts the injected LifecycleBinder, which
 * receives the fragment, the feature and the UI in a Deps bundle. It then hands the scoped
 * Navigator to setupNavigation.
 */
package sorting

import ru.dortavo.mtsliveapp.R
import android.os.Bundle
import android.view.View
import androidx.lifecycle.LifecycleOwner
import app.base.BaseFragment
import app.content.SortOption
import app.dto.KeyedTitle
import app.platform.viewBindingAutoCleared
import app.platform.viewBindingLazy
import flower.LifecycleBinder
import flower.MviViewModel
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf
import org.koin.core.qualifier.named
import org.koin.androidx.viewmodel.ext.android.viewModel
import navigation.NavigationHost
import navigation.Navigator
import ui.binding.ReceiveBalanceBinding

internal class SortingFragment : BaseFragment(R.layout.fragment_sorting), NavigationHost {

    private var sortingList: List<KeyedTitle> by viewBindingAutoCleared()

    private var sorting: KeyedTitle? by viewBindingLazy()

    private var sortingBinding: ReceiveBalanceBinding? = null

    /**
     * Resolved lazily: the parameter lambda reads sortingList and sorting at first access, so
     * newInstance must set both before the feature is touched.
     */
    private val feature: MviViewModel<SortingFeature.Intention, SortingFeature.Effect, SortingFeature.State, SortingFeature.SideEffect> by viewModel(
        qualifier = named<SortingFeature>()
    ) {
        parametersOf(
            sortingList, sorting
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the binding along with the view, so the fragment keeps no reference to a
        // destroyed view hierarchy.
        sortingBinding = null
    }

    override fun onDestroy() {
        super.onDestroy()
        sortingBinding = null
    }

    private val ui: SortingUi by inject()

    // Binder and navigator are registered under the fragment's type qualifier
    private val viewModel: LifecycleBinder by inject(named<SortingFragment>()) { parametersOf(Deps(this, feature, ui)) }
    private val router: Navigator by inject(named<SortingFragment>())

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = ReceiveBalanceBinding.bind(view)
        ui.bind(viewLifecycleOwner, binding)
        sortingBinding = binding
        // This first access resolves the binder, whose Deps uses the fragment itself as lifecycle
        // owner rather than viewLifecycleOwner, so ui.bind must run before it.
        viewModel.init()
        setupNavigation(router)
    }

    companion object {
        fun newInstance(sortingList: List<SortOption>, sorting: SortOption?): SortingFragment {
            return SortingFragment().apply {
                // Each option is wrapped one to one, so an empty list stays empty and a null
                // selection stays null.
                this.sortingList = sortingList.map { KeyedTitle(it) }
                this.sorting = sorting?.let { KeyedTitle(it) }
            }
        }
    }

    data class Deps(
        val lifecycleOwner: LifecycleOwner,
        val feature: MviViewModel<SortingFeature.Intention, SortingFeature.Effect, SortingFeature.State, SortingFeature.SideEffect>,
        val ui: SortingUi,
    )
}
