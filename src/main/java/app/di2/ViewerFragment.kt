/*
 * Shows a page for a given url inside a navigation bar layout and wires its parts together through
 * Koin. The fragment's own lifecycle carries a binder for the page's feature, a back press
 * callback and navigation, all set up in onCreate. The view lifecycle carries a renderer and a
 * second binder, which are rebuilt in each onViewCreated and dropped in onDestroyView. The back
 * press callback reaches the current renderer only through a provider lambda.
 */
package app.di2

import ru.dortavo.mtsliveapp.R
import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.activity.OnBackPressedDispatcher
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelStoreOwner
import app.platform.viewBindingAutoCleared
import app.platform.viewBindingLazy
import base.BaseFragment
import platform.Binder2
import navbar.NavBarBinding
import navigation.NavigationHost
import navigation.Navigator
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf
import org.koin.core.qualifier.TypeQualifier

class ViewerFragment : BaseFragment(R.layout.viewer_layout), NavigationHost {
    companion object {
        /**
         * Sets url, openedFromRoot and title before any lifecycle callback runs, so the lazy
         * injections below can read them.
         */
        fun newInstance(url: String, openedFromRoot: Boolean, title: String?) =
            ViewerFragment().also {
                it.url = url
                it.openedFromRoot = openedFromRoot
                it.title = title
            }
    }

    /**
     * Resolved lazily, so openedFromRoot is read on first access, which is setupNavigation in
     * onCreate.
     */
    private val navigator: Navigator by inject(TypeQualifier(ViewerFragment::class)) {
        parametersOf(CoordinatorDeps(openedFromRoot))
    }

    private val backPressedOwner: OnBackPressedCallback by inject {
        // The renderer goes in as a lambda because the callback is created once while the renderer
        // exists only between onViewCreated and onDestroyView; outside that span the lambda
        // returns null.
        parametersOf(OnBackPressedCallbackDeps({ renderer }, requireActivity().onBackPressedDispatcher))
    }

    private var renderer: WebDetailRenderer? = null
    private val coordinatorBinder: Binder2 by inject(TypeQualifier(WebDetailFeature::class)) {
        // The fragment serves as both lifecycle owner and ViewModelStoreOwner, so this binding
        // follows the fragment and outlives view recreation.
        parametersOf(BinderDeps(this, this, url))
    }
    private var coordinator: Binder2? = null

    private var url: String by viewBindingAutoCleared()
    private var openedFromRoot: Boolean by viewBindingAutoCleared()
    private var title: String? by viewBindingLazy()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = NavBarBinding.bind(view)

        // A new renderer is fetched for every view, using the current title.
        val renderer = scope.get<WebDetailRenderer> {
            parametersOf(RendererDeps(viewLifecycleOwner, binding, title))
        }
        viewLifecycleOwner.lifecycle.addObserver(renderer)

        val binder = scope.get<Binder2>(TypeQualifier(WebDetailRenderer::class)) {
            parametersOf(RendererBinderDeps(renderer, this, url))
        }
        binder.bind(viewLifecycleOwner)

        coordinator = binder
        this.renderer = renderer
    }

    override fun onDestroyView() {
        super.onDestroyView()
        renderer?.let { viewLifecycleOwner.lifecycle.removeObserver(it) }
        // Clearing these makes the back press provider return null until the next view exists.
        renderer = null
        coordinator = null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        /**
         * Add the back press interceptor
         */
        (backPressedOwner as? LifecycleObserver)?.let {
            lifecycle.addObserver(it)
        }

        coordinatorBinder.bind(this)

        /**
         * Setup navigation.
         */
        setupNavigation(navigator)
    }

    /** Handles back press enable/disable on hiding/showing this fragment. */
    override fun onHiddenChanged(hidden: Boolean) {
        // While the fragment is hidden its callback stays disabled, so back presses pass to other
        // handlers.
        backPressedOwner.isEnabled = !hidden
    }

    data class CoordinatorDeps(val openedFromRoot: Boolean)

    data class OnBackPressedCallbackDeps(
        val rendererProvider: () -> WebDetailRenderer?,
        val onBackPressedDispatcher: OnBackPressedDispatcher,
    )

    data class BinderDeps(
        val lifecycleOwner: LifecycleOwner,
        val viewModelStoreOwner: ViewModelStoreOwner,
        val url: String,
    )

    data class RendererDeps(
        val lifecycleOwner: LifecycleOwner,
        val view: NavBarBinding,
        val title: String?,
    )

    data class RendererBinderDeps(
        val renderer: WebDetailRenderer,
        val viewModelStoreOwner: ViewModelStoreOwner,
        val url: String,
    )
}
