/*
 * Hosts the rating bottom sheet and wires its parts from the fragment's Koin scope. Lazy delegates
 * supply the view model, UI, navigator and a lifecycle binder. The binder also gets a Deps bundle
 * of this fragment, the view model and the UI. onCreate starts the binder, observes the UI and
 * installs navigation. onCreateView then inflates the layout and binds it to the view lifecycle.
 */
package app.rating

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import flower.LifecycleBinder
import flower.MviViewModel
import navigation.NavigationHost
import navigation.Navigator
import org.koin.android.ext.android.inject
import org.koin.android.scope.AndroidScopeComponent
import org.koin.androidx.scope.fragmentScope
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.parameter.parametersOf
import org.koin.core.qualifier.TypeQualifier
import org.koin.core.scope.Scope
import app.databinding.AppRatingBinding

class RatingDialogFragment : BottomSheetDialogFragment(), AndroidScopeComponent, NavigationHost {

    /**
     * Scope tied to this fragment; definitions declared in scope<RatingDialogFragment> resolve
     * here, one instance each per fragment.
     */
    override val scope: Scope by fragmentScope()

    private val viewModelLazy: Lazy<MviViewModel<AppRatingFeature.Action, AppRatingFeature.Reaction, AppRatingFeature.State, AppRatingFeature.Wish>> =
        viewModel(qualifier = TypeQualifier(AppRatingFeature::class))

    private val uiLazy: Lazy<AppRatingUi> = inject()

    /**
     * Parameters are built only when controller is first read in onCreate, which forces feature
     * and ui to resolve before the binder is created.
     */
    private val controllerLazy: Lazy<LifecycleBinder> =
        inject(TypeQualifier(RatingDialogFragment::class)) {
            createParams()
        }

    private val viewStateLazy: Lazy<Navigator> = inject(TypeQualifier(RatingDialogFragment::class))

    override fun getTheme(): Int = FontFamily.ratingDialogTheme

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        controller.init()
        lifecycle.addObserver(ui)
        setupNavigation(viewState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val layout = AppRatingBinding.inflate(inflater, container, false)
        binding = layout
        (dialog as? BottomSheetDialog)?.let {
            ui.setBottomSheetBehavior(it.behavior)
        }
        // Binding to viewLifecycleOwner rather than the fragment limits view work to the lifetime
        // of this inflated view.
        ui.bind(viewLifecycleOwner, layout)
        return layout.root
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the layout reference kept since onCreateView.
        binding = null
        lifecycle.removeObserver(ui)
    }

    // Handed to the controller definition of the rating scope
    private fun createParams(): ParametersHolder = parametersOf(
        Deps(
            lifecycleOwner = this,
            feature = feature,
            ui = ui
        )
    )

    /**
     * These delegates read through the lazies above, so each dependency is resolved on first use,
     * not at construction.
     */
    private val controller by controllerLazy
    private val viewState by viewStateLazy
    private val feature by viewModelLazy
    private val ui by uiLazy
    private var binding: AppRatingBinding? = null

    /**
     * Carries per-fragment objects that the scope cannot supply itself into the binder definition.
     */
    data class Deps(
        val lifecycleOwner: LifecycleOwner,
        val feature: MviViewModel<AppRatingFeature.Action, AppRatingFeature.Reaction, AppRatingFeature.State, AppRatingFeature.Wish>,
        val ui: AppRatingUi,
    )
}
