/*
 * Hosts the venue DLC screen, taking a DlcUi built with the activity's fragment manager, a
 * navigator and a binder from Koin. In onCreate the UI becomes a lifecycle observer, is rendered
 * through the binder and navigation is set up; onViewCreated attaches the UI to the view binding,
 * and onDestroy removes the observer.
 */
package app.dlcs

import ru.dortavo.mtsliveapp.R
import android.os.Bundle
import android.view.View
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.lifecycleScope
import app.base.BaseFragment
import app.platform.bundleArgument
import app.ui.screen.ScreenBinding
import mvi.MviBinder
import navigation.NavigationHost
import navigation.Navigator
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf
import org.koin.core.qualifier.TypeQualifier

class VenueDlcFragment : BaseFragment(R.layout.screen), NavigationHost {

    companion object {
        fun newInstance(venueId: String?) = VenueDlcFragment().apply {
            this.venueId = venueId
        }
    }

    private var binding: ScreenBinding? = null
    /**
     * Delegated to bundleArgument; newInstance sets it right after construction, before any lazy
     * injection reads it.
     */
    private var venueId: String? by bundleArgument()

    // The binder is registered in the fragment scope under the DlcUi qualifier
    private val navDlcRouter by inject<MviBinder<DlcUi>>(TypeQualifier(DlcUi::class)) {
        // The fragment serves as both lifecycle owner and view-model store owner; venueId is read
        // only when the binder is first resolved, in onCreate.
        parametersOf(Deps(this, this, venueId))
    }

    private val presenter by inject<Navigator>(TypeQualifier(VenueDlcFragment::class))
    private val router by inject<DlcUi> { parametersOf(requireActivity().supportFragmentManager) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        lifecycle.addObserver(router)
        navDlcRouter.render(router)
        setupNavigation(presenter)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onDestroy() {
        super.onDestroy()
        binding = null
        lifecycle.removeObserver(router)
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) router.onBackClick()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = ScreenBinding.bind(view)
        // Attachment uses the view lifecycle scope, so it is repeated for each new view while the
        // fragment itself survives.
        router.attach(viewLifecycleOwner.lifecycleScope, binding)
        this.binding = binding
    }

    data class Deps(
        val lifecycleOwner: LifecycleOwner,
        val viewModelStoreOwner: ViewModelStoreOwner,
        val venueId: String?
    )
}
