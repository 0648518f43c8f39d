/*
 * Shows the app-update prompt as a bottom sheet dialog that cannot be cancelled, fills the window
 * and sits at its bottom. Its collaborators come from the fragment's Koin scope: the holder that
 * wraps the inflated views, a presenter built from this fragment and the store URI, and the
 * navigator that handles update events. onCreate makes the presenter render the holder and
 * registers the navigator. onCreateView then gives the holder its binding. The URI must be set
 * through newInstance before the presenter is first read, because the injection parameters are
 * evaluated lazily on that first access.
 */
package app.update

import ru.dortavo.mtsliveapp.R
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.lifecycle.lifecycleScope
import app.platform.viewBindingAutoCleared
import org.koin.android.scope.AndroidScopeComponent
import org.koin.androidx.scope.fragmentScope
import app.ui.binding4.ContentBinding
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import mvi.MviBinder
import navigation.NavigationHost
import navigation.Navigator
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf
import org.koin.core.qualifier.TypeQualifier
import org.koin.core.scope.Scope

class UpdateBottomSheet : BottomSheetDialogFragment(), AndroidScopeComponent, NavigationHost {

    private val view: AppUpdateHolder by inject()
    /**
     * Resolved on its first access in onCreate; the two `this` arguments act as the lifecycle
     * owner and the view model store owner, in the order the module's scoped definition
     * destructures them.
     */
    private val presenter: MviBinder<AppUpdateHolder> by inject(TypeQualifier(AppUpdateHolder::class)) {
        parametersOf(
            this,
            this,
            googlePlayUri
        )
    }
    /**
     * Qualified by this class, so it resolves to the UpdateEventHandler defined in this fragment's
     * scope.
     */
    private val router: Navigator by inject(TypeQualifier(UpdateBottomSheet::class))

    private var googlePlayUri: String by viewBindingAutoCleared()
    private var binding: ContentBinding? = null

    override val scope: Scope by fragmentScope()
    override fun getTheme(): Int = R.style.Theme_Button_BottomSheetDialog

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Presenter wiring happens here, before onCreateView gives the holder its binding.
        presenter.render(view)
        setupNavigation(router)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Back presses and outside touches do not close the sheet, so it leaves only through the
        // holder's actions, which lead to a back navigation or the store.
        isCancelable = false

        val binding = ContentBinding.inflate(inflater, container, false)
        // Uses the view lifecycle scope, so the holder's coroutines are cancelled when the view is
        // destroyed rather than the fragment.
        view.attach(viewLifecycleOwner.lifecycleScope, binding)
        this.binding = binding
        return binding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        binding = null
    }

    override fun onResume() {
        super.onResume()
        // The layout is set in onResume because the dialog window exists by then; full-size params
        // with bottom gravity let the sheet span the screen.
        dialog?.window?.apply {
            setLayout(
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT
            )
            setGravity(Gravity.BOTTOM)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        dialog?.window?.setWindowAnimations(R.style.Animations_Button_BottomSheet)
    }

    companion object Factory {
        fun newInstance(googlePlayUri: String): UpdateBottomSheet = UpdateBottomSheet().apply {
            this.googlePlayUri = googlePlayUri
        }
    }
}
