package app.di2

import androidx.activity.p_2
import androidx.lifecycle.n0_2
import androidx.lifecycle.p0_2
import app.auth2.GetAuthorizedUrlInteractor
import domain.DomainNavigation
import mvi.Binder
import platform.FlowerViewModel
import navigation.NavEvent
import navigation.NavLevel
import navigation.NavRouter
import navigation.Navigator
import navigation.SuspendingConsumer
import network.NetworkService

/**
 * Holds the root-level converter binding and every ViewerFragment-scoped definition built in
 * defineModule.
 */
val module: Ta.a_2 = Za.b_2.b(false, ::defineModule, 1, null)

private fun defineModule(module: Ta.a_2) {
    // MobileUrlConverter is bound under this root qualifier with no qualifier of its own, so
    // createContactViewModel must look it up with a null qualifier.
    val rootScopeQualifier: Va.c_2 = Wa.c_2.e.a()
    val factoryKind = Pa.d_2.Factory
    val converterDefinition = Pa.a_2(
        rootScopeQualifier,
        MobileUrlConverter::class,
        null,
        { _: Xa.a_2, _: Ua.a_2 -> MobileUrlConverter() },
        factoryKind,
        emptyList(),
    )
    val converterFactory = Ra.a_2(converterDefinition)
    module.f(converterFactory)
    Pair(module, converterFactory)

    // Definitions scoped to ViewerFragment
    val scopeQualifier = Va.d_2(ViewerFragment::class)
    val scopeDsl = Za.c_2(scopeQualifier, module)

    // createContactList and createProfileEntry request the view model with this same
    // WebDetailFeature qualifier, so both sides must change together.
    val viewModelQualifier = Va.d_2(WebDetailFeature::class)
    val viewModelModule = scopeDsl.a()
    val viewModelDefinition = Pa.a_2(
        scopeDsl.b(),
        FlowerViewModel::class,
        viewModelQualifier,
        ::createContactViewModel,
        factoryKind,
        emptyList(),
    )
    val viewModelFactory = Ra.a_2(viewModelDefinition)
    viewModelModule.f(viewModelFactory)
    Pair(viewModelModule, viewModelFactory)

    // The back-press callback, navigator and contact binder use the scoped kind. The view model,
    // renderer and renderer binder use factoryKind.
    val scopedKind = Pa.d_2.Scoped
    val backPressDefinition = Pa.a_2(
        scopeDsl.b(),
        p_2::class,
        null,
        ::createPhoneState,
        scopedKind,
        emptyList(),
    )
    val backPressFactory = Ra.d_2(backPressDefinition)
    scopeDsl.a().f(backPressFactory)
    Pair(scopeDsl.a(), backPressFactory)

    val navigatorQualifier = Va.d_2(ViewerFragment::class)
    val navigatorDefinition = Pa.a_2(
        scopeDsl.b(),
        Navigator::class,
        navigatorQualifier,
        ::createScreenConfig,
        scopedKind,
        emptyList(),
    )
    val navigatorFactory = Ra.d_2(navigatorDefinition)
    scopeDsl.a().f(navigatorFactory)
    Pair(scopeDsl.a(), navigatorFactory)

    // Two Binder types live in this scope. Only the WebDetailFeature and ProfileInfoRenderer
    // qualifiers tell them apart, so those qualifiers must stay distinct.
    val binderQualifier = Va.d_2(WebDetailFeature::class)
    val binderDefinition = Pa.a_2(
        scopeDsl.b(),
        Binder::class,
        binderQualifier,
        ::createContactList,
        scopedKind,
        emptyList(),
    )
    val binderFactory = Ra.d_2(binderDefinition)
    scopeDsl.a().f(binderFactory)
    Pair(scopeDsl.a(), binderFactory)

    val rendererModule = scopeDsl.a()
    val rendererDefinition = Pa.a_2(
        scopeDsl.b(),
        ProfileInfoRenderer::class,
        null,
        ::createProfileState,
        factoryKind,
        emptyList(),
    )
    val rendererFactory = Ra.a_2(rendererDefinition)
    rendererModule.f(rendererFactory)
    Pair(rendererModule, rendererFactory)

    val rendererBinderQualifier = Va.d_2(ProfileInfoRenderer::class)
    val rendererBinderModule = scopeDsl.a()
    val rendererBinderDefinition = Pa.a_2(
        scopeDsl.b(),
        Binder::class,
        rendererBinderQualifier,
        ::createProfileEntry,
        factoryKind,
        emptyList(),
    )
    val rendererBinderFactory = Ra.a_2(rendererBinderDefinition)
    rendererBinderModule.f(rendererBinderFactory)
    Pair(rendererBinderModule, rendererBinderFactory)

    // Adds the ViewerFragment qualifier to the module once all of its definitions have been
    // declared.
    module.d().add(scopeQualifier)
}

private fun createContactViewModel(
    scope: Xa.a_2,
    parametersHolder: Ua.a_2,
): FlowerViewModel<WebDetailFeature> {
    // The url must be passed as parameter 0. contactParams and profileParams supply it from the
    // caller's deps.
    val url: String = parametersHolder.b(0, String::class)

    return FlowerViewModel(
        WebDetailFeature(
            url = url,
            bus = scope.g(MobileUrlConverter::class, null, null),
            networkService = scope.g(NetworkService::class, null, null),
            authInteractor = scope.g(GetAuthorizedUrlInteractor::class, null, null),
        ),
    )
}

private fun createPhoneState(
    scope: Xa.a_2,
    parametersHolder: Ua.a_2,
): p_2 {
    // Parameter 0 must be ViewerFragment.OnBackPressedCallbackDeps. The scope argument is not
    // used.
    val dependencies: ViewerFragment.OnBackPressedCallbackDeps =
        parametersHolder.b(0, ViewerFragment.OnBackPressedCallbackDeps::class)
    return BackPressCallback(
        rendererProvider = dependencies.rendererProvider,
        onBackPressedDispatcher = dependencies.onBackPressedDispatcher,
    )
}

private fun createScreenConfig(
    scope: Xa.a_2,
    parametersHolder: Ua.a_2,
): Navigator {
    val coordinatorDeps: ViewerFragment.CoordinatorDeps =
        parametersHolder.b(0, ViewerFragment.CoordinatorDeps::class)

    // Both routers are NavRouter, told apart only by their NavLevel qualifier.
    return RouterEventHandler(
        isOpenedFromRoot = coordinatorDeps.isOpenedFromRoot,
        rootRouter = scope.g(NavRouter::class, Va.b_2.c(NavLevel.Root), null),
        tabRouter = scope.g(NavRouter::class, Va.b_2.c(NavLevel.Tab), null),
    )
}

private fun createContactList(
    scope: Xa.a_2,
    parametersHolder: Ua.a_2,
): Binder {
    val binderDeps: ViewerFragment.BinderDeps = parametersHolder.b(0, ViewerFragment.BinderDeps::class)
    val viewModelStore: p0_2 = binderDeps.viewModelStoreOwner
    // Must match the qualifier the view model is bound with in defineModule.
    val featureQualifier = Va.d_2(WebDetailFeature::class)

    // Resolves the feature view model from the given store, keyed by the feature type
    val factory: n0_2.c_2 = Ka.a_2.a(
        scope,
        Ja.a_2(
            FlowerViewModel::class,
            featureQualifier,
            null,
            { contactParams(binderDeps) },
            viewModelStore,
            null,
        ),
    )
    val viewModel = n0_2(viewModelStore, factory).a(FlowerViewModel::class.java)
    return SideEffectBinder(
        coreNavigation = viewModel,
        navContribution = scope.g(SuspendingConsumer::class, Va.d_2(NavEvent::class), null),
    )
}

private fun contactParams(binderDeps: ViewerFragment.BinderDeps): Ua.a_2 {
    return Ua.b_2.b(binderDeps.url)
}

private fun createProfileState(
    scope: Xa.a_2,
    parametersHolder: Ua.a_2,
): ProfileInfoRenderer {
    val deps: ViewerFragment.RendererDeps = parametersHolder.b(0, ViewerFragment.RendererDeps::class)

    return ProfileInfoRenderer(
        lifecycleOwner = deps.lifecycleOwner,
        view = deps.view,
        title = deps.title,
        domainNavigation = scope.g(DomainNavigation::class, null, null),
    )
}

private fun createProfileEntry(
    scope: Xa.a_2,
    params: Ua.a_2,
): Binder {
    val deps: ViewerFragment.RendererBinderDeps = params.b(0, ViewerFragment.RendererBinderDeps::class)
    val renderer = deps.renderer
    val viewModelStore: p0_2 = deps.viewModelStoreOwner
    // Same view model lookup as createContactList, but the result is paired with the renderer from
    // deps instead of a navigation consumer.
    val featureQualifier = Va.d_2(WebDetailFeature::class)

    val factory: n0_2.c_2 = Ka.a_2.a(
        scope,
        Ja.a_2(
            FlowerViewModel::class,
            featureQualifier,
            null,
            { profileParams(deps) },
            viewModelStore,
            null,
        ),
    )
    val viewModel = n0_2(viewModelStore, factory).a(FlowerViewModel::class.java)

    return ProfileEntryBinder(
        binder = renderer,
        viewModel = viewModel,
    )
}

private fun profileParams(
    anyDeps: ViewerFragment.RendererBinderDeps,
): Ua.a_2 {
    return Ua.b_2.b(anyDeps.url)
}
