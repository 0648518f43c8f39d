/*
 * Shows the onboarding screen as a full-screen dialog whose dependencies come from a Koin scope
 * bound to the fragment. In onCreate it applies the dialog style, has the presenter binder render
 * into the OnboardingView and passes the navigator to setupNavigation. onCreateView then inflates
 * the progress layout and attaches the view to the view lifecycle's coroutine scope. The isInitial
 * flag, set through create, goes into the presenter's Deps and is also passed to selectPage on
 * every resume.
 */
package onboarding

import ru.dortavo.mtsliveapp.R
import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.lifecycleScope
import app.binding.progress.ProgressLayoutBinding
import app.platform.viewBindingAutoCleared as fragmentExtra
import mvi.MviBinder
import navigation.NavigationHost
import navigation.Navigator
import org.koin.android.ext.android.inject
import org.koin.android.scope.AndroidScopeComponent
import org.koin.androidx.scope.fragmentScope
import org.koin.core.parameter.parametersOf
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

/**
 * Being its own AndroidScopeComponent lets the inject delegates resolve from the scope declared in
 * DiModule.
 */
class FullScreenDialogFragment : DialogFragment(), AndroidScopeComponent, NavigationHost {

    override val scope: Scope by fragmentScope()

    val coordinator by inject<OnboardingView>()
    /**
     * Deps is built lazily on first use in onCreate and reads isInitial at that point. It uses
     * this fragment as both lifecycle owner and ViewModelStore owner.
     */
    private val viewModel by inject<MviBinder<OnboardingView>>(named<OnboardingView>()) {
        parametersOf(
            Deps(
                lifecycleOwner = this,
                viewModelStoreOwner = this,
                isInitial = isInitial,
            ),
        )
    }
    private val navigator by inject<Navigator>(named<OnboardingFeature>())

    /**
     * Set by create before the fragment is shown and read in onCreate and onResume.
     */
    private var isInitial: Boolean by fragmentExtra()
    private var binding: ProgressLayoutBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style has to be set here, before the dialog itself is created.
        setStyle(STYLE_NORMAL, R.style.Theme_FullScreenDialog)
        // Binds the binder to the view before any layout exists. The view gets its layout later,
        // in onCreateView.
        viewModel.render(coordinator)
        setupNavigation(navigator)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val binding = ProgressLayoutBinding.inflate(inflater, container, false)
        // The scope passed here ends with the fragment's view rather than with the fragment.
        coordinator.attach(viewLifecycleOwner.lifecycleScope, binding)
        this.binding = binding
        return binding?.root
    }

    override fun onDestroy() {
        super.onDestroy()
        binding = null
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so the page matching isInitial is selected again each time the
        // dialog returns to the foreground.
        coordinator.selectPage(isInitial)
    }

    override fun onStart() {
        super.onStart()

        val dialog: Dialog? = dialog
        // By onStart the dialog window exists, and this stretches it to fill the screen in both
        // directions.
        dialog?.window?.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT,
        )
    }

    /**
     * Carries fragment-bound values into the binder definition, because the scope itself cannot
     * provide them.
     */
    data class Deps(
        val lifecycleOwner: LifecycleOwner,
        val viewModelStoreOwner: ViewModelStoreOwner,
        val isInitial: Boolean,
    )

    companion object {
        /**
         * Sets isInitial before returning, so the flag is in place by the time onCreate reads it.
         */
        fun create(initial: Boolean) = FullScreenDialogFragment().apply {
            this.isInitial = initial
        }
    }
}
