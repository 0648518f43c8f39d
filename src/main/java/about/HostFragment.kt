/*
 * Hosts the about screen: in onCreate it binds the scoped navigation binder to the fragment and
 * passes the navigator to setupNavigation. In each onViewCreated it builds a renderer for the new
 * view, registers it on the view lifecycle, and binds a fresh view binder to viewLifecycleOwner.
 * Both binders receive Deps naming this fragment as ViewModelStoreOwner, so they reach the same
 * feature view model.
 */
package about

import ru.dortavo.mtsliveapp.R
import android.os.Bundle
import android.view.View
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelStoreOwner
import navigation.NavigationHost
import navigation.Navigator
import org.koin.android.ext.android.get
import org.koin.android.ext.android.inject
import org.koin.androidx.scope.ScopeFragment
import base.BaseFragment
import org.koin.core.parameter.parametersOf
import org.koin.core.qualifier.named
import platform.Binder2 as Binder
import views.AboutView

/**
 * Hosts the about screen and sets up its navigation.
 */
class HostFragment :
    BaseFragment(R.layout.content_layout),
    NavigationHost {

    /**
     * Lazy: the Deps parameter is built on first access, which is the bind call in onCreate.
     */
    private val viewModel: Binder by scope.inject(named<RatingFeature>()) {
        parametersOf(Deps(this, childFragmentManager))
    }

    /**
     * Qualifier must match the scoped Navigator definition in appModule.
     */
    private val navigator: Navigator by inject(named<HostFragment>())

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Bound with the fragment as owner, unlike the view binder, which is bound to
        // viewLifecycleOwner.
        viewModel.bind(this)

        // orchestrate navigation
        setupNavigation(navigator)
    }

    /**
     * Holds the view binder only while a view exists; cleared in onDestroyView.
     */
    private var presenter: Binder? = null
    override fun onDestroyView() {
        super.onDestroyView()
        // free the binder
        presenter = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val aboutView = AboutView.from(view)

        // A new renderer per view, since its definition is a factory.
        val presentationObserver = get<AboutRenderer> {
            parametersOf(
                AboutRenderer.Dependencies(
                    viewLifecycleOwner,
                    aboutView,
                    childFragmentManager
                )
            )
        }

        // The renderer receives lifecycle events of this view only.
        viewLifecycleOwner.lifecycle.addObserver(presentationObserver)

        // bind the renderer to the view lifecycle
        presenter = get<Binder>(named<AboutRenderer>()) {
            // Same Deps shape as in onCreate, so the view binder reads the same view model store.
            parametersOf(presentationObserver, Deps(this, childFragmentManager))
        }.also { it.bind(viewLifecycleOwner) }
    }

    /**
     * Passed as Koin parameters; viewModelStoreOwner decides which store holds the feature view
     * model.
     */
    data class Deps(
        val viewModelStoreOwner: ViewModelStoreOwner,
        val fragmentManager: FragmentManager
    )

}
