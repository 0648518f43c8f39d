/*
 * Hosts the wishlist screen and wires Koin-provided parts in two lifetimes. The side-effect binder
 * and navigator are bound once in onCreate with the fragment as owner. The renderer and its
 * presenter binder are built for each view in onViewCreated and released in onDestroyView.
 */
package wishlist

import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelStoreOwner
import platform.Binder2
import navigation.NavigationHost
import navigation.Navigator
import org.koin.android.ext.android.get
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf
import org.koin.core.qualifier.named
import ui.base.BaseFragment
import ui.binding2.ListScreenBinding

class MainFragment : BaseFragment(ListScreenBinding::inflate), NavigationHost {

    private val binder by inject<Binder2>(named<WishlistFeature2>()) {
        parametersOf(BinderDeps(this))
    }

    private val navigator by inject<Navigator>(named<WishlistFeature2>())

    private var renderer: WishlistRenderer? = null
    private var rendererBinder: Binder2? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Bound with the fragment itself as lifecycle owner, unlike the renderer binder, which
        // uses viewLifecycleOwner.
        binder.bind(lifecycleOwner = this)

        setupNavigation(navigator)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Removes the observer added in onViewCreated before the reference is dropped.
        renderer?.let(viewLifecycleOwner.lifecycle::removeObserver)
        renderer = null
        rendererBinder = null
    }

    override fun onHiddenChanged(hidden: Boolean) {
        // Does nothing until onViewCreated has stored a renderer, and again after onDestroyView.
        renderer?.onRefreshingChanged(hidden)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = ListScreenBinding.bind(view)

        val renderer = get<WishlistRenderer> {
            parametersOf(WishlistRenderer.WishlistParams(this, binding))
        }

        // Observing the view lifecycle makes the renderer follow the view's lifetime, not the
        // fragment's.
        viewLifecycleOwner.lifecycle.addObserver(renderer)
        val binder = get<Binder2>(named<WishlistRenderer>()) {
            parametersOf(
                RendererBinderDeps(
                    binderDeps = BinderDeps(this),
                    renderer = renderer
                )
            )
        }
        binder.bind(viewLifecycleOwner)

        // These are the references that onDestroyView clears.
        rendererBinder = binder
        this.renderer = renderer
    }

    data class BinderDeps(val viewModelStoreOwner: ViewModelStoreOwner)

    data class RendererBinderDeps(
        val binderDeps: BinderDeps,
        val renderer: WishlistRenderer
    )
}
