/*
 * Shows a poll for a url in a bottom sheet whose content is a ComposeView. The url must be set
 * through newInstance before onCreate, because the first access to presenter there builds
 * SheetArgs from it and resolves the back-press binder in the fragment's Koin scope. onViewCreated
 * then builds a renderer and a view binder tied to the view lifecycle, and onDestroyView drops
 * both. The dialog code keeps the sheet fully expanded, full width and pinned to the bottom.
 */
package poll

import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelStoreOwner
import platform.Binder2
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import navigation.NavigationHost
import navigation.Navigator
import org.koin.android.ext.android.get
import org.koin.android.ext.android.inject
import org.koin.android.scope.AndroidScopeComponent
import org.koin.androidx.scope.fragmentScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.parameter.parametersOf
import org.koin.core.qualifier.qualifier
import org.koin.core.scope.Scope
import app.platform.OnBackPressedEventDispatcher
import platform.viewBindingAutoCleared
import ru.dortavo.mtsliveapp.R.id as IdRes
class UrlBottomSheetFragment : BottomSheetDialogFragment(), AndroidScopeComponent, NavigationHost {
    override val scope: Scope by fragmentScope()
    private val backPressedDispatcher = OnBackPressedEventDispatcher(this)

    private var renderer: PollRenderer? = null
    private var viewBinder: Binder2? = null

    private var url: String by viewBindingAutoCleared()

    /**
     * Lazy, so it resolves on first access, which reads url and therefore must come after setUrl.
     */
    private val presenter: Binder2 by inject(qualifier<UrlBottomSheetFragment>()) { createArgumentsScope() }
    private val viewModel: Navigator by inject(qualifier<UrlBottomSheetFragment>())

    override fun getTheme(): Int = Styles.sheetTheme

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        presenter.bind(this)
        setupNavigation(viewModel)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        // Runs once the dialog is shown; if no sheet view is found, the default behaviour is left
        // as is.
        dialog.setOnShowListener {
            val bottomSheet = dialog.findViewById<View>(IdRes.bottomSheet)
            bottomSheet?.let { sheet ->
                val behavior = BottomSheetBehavior.from(sheet)

                behavior.apply {
                    // Opens fully expanded, skips the collapsed state and ignores drags, so the
                    // user cannot pull the sheet down.
                    this.state = BottomSheetBehavior.STATE_EXPANDED
                    this.skipCollapsed = true
                    this.isDraggable = false
                }
            }
        }
        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // onViewCreated casts this view back to ComposeView.
        return ComposeView(requireContext())
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Both were built against the view lifecycle and ComposeView, so they must not outlive the
        // view.
        renderer = null
        viewBinder = null
    }

    override fun onResume() {
        super.onResume()
        // Full screen width, height fitted to content, anchored to the bottom edge.
        dialog?.window?.apply {
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            setGravity(Gravity.BOTTOM)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        (view as ComposeView).apply {
            // The composition is disposed when the view lifecycle ends rather than when the view
            // is detached.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnLifecycleDestroyed(viewLifecycleOwner))

            // createRendererScope first stores a fresh renderer in the field; the resulting view
            // binder is then bound to the view lifecycle.
            viewBinder = this@UrlBottomSheetFragment.get<Binder2>(qualifier<PollRenderer>()) { createRendererScope(view) }.also {
                it.bind(viewLifecycleOwner)
            }

            dialog?.apply {
                window?.setWindowAnimations(Styles.windowAnimation)
            }
        }
    }

    /**
     * The JVM name avoids a clash with the private setter setUrl(String) generated for the url
     * property.
     */
    @JvmName("putUrl")
    private fun setUrl(url: String) {
        this.url = url
    }

    /**
     * The fragment acts as the view model store owner, so both binders resolve the same view model
     * instance.
     */
    private fun createArgumentsScope(): ParametersHolder = parametersOf(
        SheetArgs(
            lifecycleOwner = this@UrlBottomSheetFragment,
            viewModelStoreOwner = this@UrlBottomSheetFragment,
            onBackPressedEventDispatcher = backPressedDispatcher,
            url = url
        )
    )

    private fun createRendererScope(view: ComposeView): ParametersHolder {
        renderer = this@UrlBottomSheetFragment.get<PollRenderer> { createPresenterScope(view) }

        // renderer was just assigned the non-null result of get, so the assertion holds.
        return parametersOf(RendererHolder(this@UrlBottomSheetFragment, renderer!!))
    }

    /**
     * viewLifecycleOwner is valid only while the view exists, so this is called only from
     * onViewCreated.
     */
    private fun createPresenterScope(view: ComposeView): ParametersHolder {
        return parametersOf(
            PollRenderer.Deps(
                lifecycleOwner = viewLifecycleOwner,
                view = view
            )
        )
    }

    class SheetArgs(
        private val lifecycleOwner: LifecycleOwner,
        val viewModelStoreOwner: ViewModelStoreOwner,
        val onBackPressedEventDispatcher: OnBackPressedEventDispatcher,
        val url: String
    )

    class RendererHolder(
        val viewModelStoreOwner: ViewModelStoreOwner,
        val renderer: PollRenderer
    )

    companion object {
        fun newInstance(url: String) = UrlBottomSheetFragment().applyUrl(url)

        /**
         * Declared inside the class, so it may call the private setUrl.
         */
        private fun UrlBottomSheetFragment.applyUrl(url: String): UrlBottomSheetFragment {
            setUrl(url)

            return this
        }
    }
}
