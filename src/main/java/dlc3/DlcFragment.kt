/*
 * Hosts the DLC info screen. The fragment receives its arguments through create and keeps them in
 * delegated properties. It hands them to Koin as parameters when its lazily injected view and
 * store are first resolved. onCreate observes and renders the view and wires navigation, while
 * onViewCreated attaches the view to a new ContentBinding.
 */
package dlc3

import ru.dortavo.mtsliveapp.R
import android.os.Bundle
import android.view.View
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.lifecycleScope
import app.base.BaseFragment
import app.binding.content.ContentBinding
import app.content.DlcManifest
import app.dto.DlcManifestDto
import app.platform.viewBindingAutoCleared
import app.platform.viewBindingLazy
import mvi.MviBinder
import navigation.NavigationHost
import navigation.Navigator
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf
import org.koin.core.qualifier.named

class DlcFragment : BaseFragment(R.layout.dlc_info), NavigationHost {

    /**
     * Resolved on first access, which is the addObserver call in onCreate; the parameter lambda
     * then reads dlcId and title, so create must already have set both.
     */
    private val viewModel: DlcInfoView by inject {
        createDlcParams()
    }

    /**
     * Also resolved lazily, on the render call in onCreate; its parameters read every argument
     * property, including dlcManifest, and pass this fragment as both lifecycle owner and
     * ViewModelStore owner.
     */
    private val dlcStore: MviBinder<DlcInfoView> by inject(named<DlcInfoView>()) {
        createViewModelParams()
    }

    private val navigator: Navigator by inject(named<DlcFragment>())

    private var binding: ContentBinding? = null

    private var dlcManifest: DlcManifestDto by viewBindingAutoCleared()

    private var dlcId: String by viewBindingAutoCleared()

    private var customerDlcId: String? by viewBindingLazy()

    private var dlcTitle: String by viewBindingAutoCleared()

    private var title: String by viewBindingAutoCleared()

    private var text: String by viewBindingAutoCleared()

    private var imageUrl: String? by viewBindingLazy()

    private fun createDlcParams() = parametersOf(
        dlcId,
        title,
    )

    private fun createViewModelParams() = parametersOf(
        Deps(
            lifecycleOwner = this,
            viewModelStoreOwner = this,
            featureDeps = FeatureDeps(
                dlcId = dlcId,
                customerDlcId = customerDlcId,
                dlcTitle = dlcTitle,
                dlcManifest = dlcManifest,
                title = title,
                text = text,
                imageUrl = imageUrl,
            )
        )
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        lifecycle.addObserver(viewModel)
        dlcStore.render(viewModel)
        setupNavigation(navigator)
    }

    override fun onDestroy() {
        super.onDestroy()
        binding = null
        lifecycle.removeObserver(viewModel)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = ContentBinding.bind(view)
        // Uses the view lifecycle's scope, so coroutines launched in it are cancelled when the
        // view is destroyed, even though viewModel stays observed until onDestroy.
        viewModel.attach(viewLifecycleOwner.lifecycleScope, binding)
        this.binding = binding
    }

    data class FeatureDeps(
        val dlcId: String,
        val customerDlcId: String?,
        val dlcTitle: String,
        val dlcManifest: DlcManifest,
        val title: String,
        val text: String,
        val imageUrl: String?,
    )

    data class Deps(
        val lifecycleOwner: LifecycleOwner,
        val viewModelStoreOwner: ViewModelStoreOwner,
        val featureDeps: FeatureDeps,
    )

    companion object {

        fun create(
            dlcId: String,
            customerDlcId: String?,
            dlcTitle: String,
            title: String,
            text: String,
            imageUrl: String?,
            dlcManifest: DlcManifest
        ): DlcFragment = DlcFragment().also { fragment ->
            fragment.dlcId = dlcId
            fragment.customerDlcId = customerDlcId
            fragment.dlcTitle = dlcTitle
            fragment.title = title
            fragment.text = text
            fragment.imageUrl = imageUrl
            // The manifest is wrapped in DlcManifestDto before it is stored; FeatureDeps later
            // takes that wrapper where a DlcManifest is expected.
            fragment.dlcManifest = DlcManifestDto(dlcManifest)
        }
	}
}
