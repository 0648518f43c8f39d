package app.more

import ru.dortavo.mtsliveapp.R
import android.os.Bundle
import android.view.View
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.lifecycleScope
import app.auth2.SelectAccountUi
import app.base.BaseFragment
import platform.Binder2
import app.binding.profile.ProfileBinding
import app.core.common.SelectAccountDeps
import mvi.MviBinder
import navigation.NavigationHost
import navigation.Navigator
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf
import org.koin.core.qualifier.TypeQualifier
import app.callback.sharedEventId

/**
 * Shell that hosts SelectAccountUi.
 */
class ShellFragment : BaseFragment(R.layout.profile), NavigationHost {

    private val binderLazy: Binder2 by inject<Binder2>(TypeQualifier(MoreFeature::class)) { parametersOf(BindingsDeps(this,this)) }
    private var binder: Binder2? = null

    private val viewModel: SelectAccountUi by inject { parametersOf(requireActivity().supportFragmentManager) }

    private var controller: MoreRenderer? = null

    private val flow: MviBinder<SelectAccountUi> by inject(TypeQualifier(SelectAccountUi::class)) {
        parametersOf(SelectAccountDeps(this, this, sharedEventId(MoreRenderer::class)))
    }

    private val routeConfig: Navigator by inject(TypeQualifier(SelectAccountUi::class))
    private val graph: Navigator by inject(TypeQualifier(ShellFragment::class))

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Bound to the fragment lifecycle in onCreate, so it outlives view recreation, unlike the
        // per-view binder below.
        binderLazy.bind(this)

        flow.render(viewModel)

        setupNavigation(graph,routeConfig)
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // The fragment can outlive its view; dropping these avoids holding a destroyed view's
        // binding.
        controller = null
        binder = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val viewBinding = ProfileBinding.bind(view)

        // A new renderer is resolved on every view creation and observes only that view's
        // lifecycle.
        controller = inject<MoreRenderer>{
            parametersOf(UiDeps(viewBinding,viewLifecycleOwner, requireActivity().supportFragmentManager))
        }.value.also {
            viewLifecycleOwner.lifecycle.addObserver(it)
        }

        // Built after controller is assigned because controller is passed in; bound to
        // viewLifecycleOwner so it lives only as long as this view.
        binder = inject<Binder2>(TypeQualifier(MoreRenderer::class)) { parametersOf(controller, BindingsDeps(this,this)) }.value.also {
            it.bind(viewLifecycleOwner)
        }

        viewModel.attach(viewLifecycleOwner.lifecycleScope, view)
    }

    override fun onHiddenChanged(hidden: Boolean) {

        if(hidden) {
            // Both calls are skipped while no view exists, because controller is null then.
            controller?.hideError()
        } else {
            controller?.onScreenShown()
        }
    }

    data class BindingsDeps(
        val lifecycleOwner: LifecycleOwner,
        val viewModelStoreOwner: ViewModelStoreOwner,
    )

    data class UiDeps(
        val view: ProfileBinding,
        val lifecycleOwner: LifecycleOwner,
        val fragmentManager: FragmentManager,
    )

}
