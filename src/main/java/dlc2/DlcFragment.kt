/*
 * Hosts a DLC screen together with an account-selection feature, both driven by Koin-injected UI
 * objects and MVI binders. Its arguments live in fragment-argument delegates set by newInstance.
 * They are read lazily when dlcStore is first resolved in onCreate, so they must be set before the
 * fragment is created. onCreate connects each store to its UI and wires the root and shared
 * navigators. onViewCreated then attaches both UIs to the view's lifecycle scope.
 */
package dlc2

import ru.dortavo.mtsliveapp.R
import android.os.Bundle
import android.view.View
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.lifecycleScope
import args.fragmentArg
import args.nullableFragmentArg
import app.auth2.SelectAccountUi
import base.BaseFragment
import callback.sharedEventId
import app.core.common.SelectAccountDeps
import app.content.Dlc
import databinding.FragmentDlcBinding
import app.dto.DlcDto
import mvi.MviBinder
import navigation.NavigationHost
import navigation.Navigator
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf
import org.koin.core.qualifier.TypeQualifier

class DlcFragment : BaseFragment(R.layout.fragment_dlc), NavigationHost {

    private var binding: FragmentDlcBinding? = null

    private var dlcId by fragmentArg<String>()
    private var partIndex by nullableFragmentArg<Int?>()
    private var dlc by nullableFragmentArg<DlcDto?>()

    private val dlcUi by inject<DlcUi> {
        parametersOf(childFragmentManager)
    }
    /**
     * The parameters block runs on first access, capturing the argument values current at that
     * moment.
     */
    private val dlcStore by inject<MviBinder<DlcUi>>(TypeQualifier(DlcUi::class)) {
        parametersOf(Deps(this@DlcFragment, this@DlcFragment, dlcId, dlc, partIndex))
    }
    private val feature by inject<SelectAccountUi> {
        parametersOf(requireActivity().supportFragmentManager)
    }
    private val featureStore by inject<MviBinder<SelectAccountUi>>(TypeQualifier(SelectAccountUi::class)) {
        // The event id is keyed by DlcUi's class rather than SelectAccountUi's.
        parametersOf(SelectAccountDeps(this@DlcFragment, this@DlcFragment, sharedEventId(DlcUi::class)))
    }
    private val sharedNavigator by inject<Navigator>(TypeQualifier(SelectAccountUi::class))
    private val rootNavigator by inject<Navigator>(TypeQualifier(DlcFragment::class))

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Registered here and removed in onDestroy, so dlcUi observes the fragment lifecycle
        // exactly once per instance.
        lifecycle.addObserver(dlcUi)
        dlcStore.renderWithNavigation(dlcUi)

        featureStore.renderWithNavigation(feature)
        setupNavigation(rootNavigator, sharedNavigator)
    }

    override fun onDestroy() {
        super.onDestroy()
        binding = null
        lifecycle.removeObserver(dlcUi)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = FragmentDlcBinding.bind(view)
        // Using viewLifecycleOwner's scope ties UI work to the view, which can be recreated while
        // the stores bound in onCreate persist.
        dlcUi.attach(viewLifecycleOwner.lifecycleScope, binding)

        feature.attach(viewLifecycleOwner.lifecycleScope, view)

        this.binding = binding
    }

    companion object {
        fun newInstance(
            dlcId: String,
            dlc: Dlc?,
            partIndex: Int?,
        ): DlcFragment = DlcFragment().apply {
            this.dlcId = dlcId
            // Converted to DlcDto, the type the argument delegate stores.
            this.dlc = dlc?.let { DlcDto(it) }
            this.partIndex = partIndex
        }
    }

    /**
     * Bundles the owners and arguments passed to the DLC store's factory.
     */
    data class Deps(
        val lifecycleOwner: LifecycleOwner,
        val viewModelStoreOwner: ViewModelStoreOwner,
        val dlcId: String,
        val dlc: Dlc?,
        val partIndex: Int?,
    )
}
