/*
 * Hosts the welcome screen. It resolves its collaborators from Koin, binds a controller and
 * renders the select-account UI in onCreate, then for each new view builds a renderer and a second
 * binder tied to the view lifecycle. The fragment passes itself, its view lifecycle owner, its
 * renderer or the activity's fragment manager to Koin through small parameter helpers. View-scoped
 * objects are kept in two nullable fields that onDestroyView clears. In onViewCreated the order of
 * steps matters, because the shared binder's parameters read the renderer field.
 */
package app.auth

import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import app.auth2.SelectAccountUi
import app.callback.sharedEventId
import app.core.common.SelectAccountDeps
import app.ui.binding2.ScreenBinding
import base.BaseFragment
import platform.Binder2
import mvi.MviBinder
import navigation.NavigationHost
import navigation.Navigator
import org.koin.android.ext.android.get
import org.koin.android.ext.android.inject
import org.koin.core.parameter.ParametersHolder
import org.koin.core.parameter.parametersOf
import org.koin.core.qualifier.named

/** The welcome screen as the start's routes and the onboarding name it. */
typealias WelcomeFragment = NavigationFragment

class NavigationFragment :
    BaseFragment(LayoutId.value),
    NavigationHost {

    private var renderer: WelcomeRenderer? = null

    private var binder: Binder2? = null

    /**
     * Resolved lazily from the fragment scope on first access in onCreate, so this parameter block
     * runs only then and passes the fragment itself.
     */
    private val controller: Binder2 by scope.inject<Binder2>(named<WelcomeFeature>()) {
        createScopeOwner(this)
    }

    /**
     * Its parameter helper calls requireActivity, which throws if the fragment is not attached;
     * first access happens in onCreate, after attachment.
     */
    private val selectAccountUi: SelectAccountUi by scope.inject<SelectAccountUi> {
        createFragmentManagerOwner(this)
    }

    private val navigator: MviBinder<SelectAccountUi> by scope.inject<MviBinder<SelectAccountUi>>(named<SelectAccountUi>()) {
        createNavigationOwner(this)
    }

    /**
     * Two routers told apart only by their qualifier, both handed to setupNavigation when the
     * fragment is created.
     */
    private val activityRouter: Navigator by inject(named<NavigationFragment>())

    private val fragmentRouter: Navigator by inject(named<SelectAccountUi>())

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        controller.bind(this)
        navigator.render(selectAccountUi)
        setupNavigation(activityRouter, fragmentRouter)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        renderer = null
        binder = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = ScreenBinding.bind(view)

        val viewModel = get<WelcomeRenderer> { createViewOwner(this, binding) }

        viewLifecycleOwner.lifecycle.addObserver(viewModel)
        // Must be assigned before the next lookup, because createSharedOwner passes this field as
        // a parameter; without it the binder would receive null.
        renderer = viewModel
        val qualifier = named<WelcomeRenderer>()
        val render = qualifier
            .let { candidate ->
                get<Binder2>(candidate) { createSharedOwner(this) }
            }
        render.bind(viewLifecycleOwner)
        binder = render
        selectAccountUi.attach(viewLifecycleOwner.lifecycleScope, view)
    }

    private fun createScopeOwner(owner: NavigationFragment): ParametersHolder = parametersOf(owner)

    private fun createViewOwner(
        owner: NavigationFragment,
        parameters: Any,
    ): ParametersHolder = parametersOf(owner.viewLifecycleOwner, parameters)

    private fun createSharedOwner(owner: NavigationFragment): ParametersHolder = parametersOf(owner.renderer, owner)

    private fun createNavigationOwner(owner: NavigationFragment): ParametersHolder = parametersOf(
        SelectAccountDeps(
            owner,
            owner,
            sharedEventId(WelcomeRenderer::class)
        )
    )

    private fun createFragmentManagerOwner(owner: NavigationFragment): ParametersHolder = parametersOf(owner.requireActivity().supportFragmentManager)
}
