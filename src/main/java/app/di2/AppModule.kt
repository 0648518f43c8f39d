package app.di2

import androidx.activity.OnBackPressedCallback
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import app.auth2.GetAuthorizedUrlInteractor
import app.deeplink.LinkParser
import org.koin.androidx.viewmodel.ViewModelParameter
import org.koin.androidx.viewmodel.pickFactory
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.module.Module
import org.koin.core.parameter.ParametersHolder
import org.koin.core.parameter.parametersOf
import org.koin.core.qualifier.TypeQualifier
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import org.koin.dsl.module
import platform.Binder2
import platform.FlowerViewModel
import navigation.NavEvent
import navigation.NavLevel
import navigation.NavRouter
import navigation.Navigator
import navigation.SuspendingConsumer
import platform.NetworkService

/**
 * Holds the root-level converter binding and every ViewerFragment-scoped definition.
 */
val module: Module = module {
    // MobileUrlConverter is bound at the root with no qualifier, so createContactViewModel looks it
    // up with a null qualifier.
    factory { MobileUrlConverter() }

    // Definitions scoped to ViewerFragment
    scope<ViewerFragment> {
        // createContactList and createProfileEntry request the view model with this same
        // WebDetailFeature qualifier, so both sides must change together.
        factory(TypeQualifier(WebDetailFeature::class)) { params -> createContactViewModel(this, params) }

        // The back-press callback, navigator and contact binder are scoped. The view model,
        // renderer and renderer binder are factories.
        scoped<OnBackPressedCallback> { params -> createPhoneState(params) }
        scoped<Navigator>(TypeQualifier(ViewerFragment::class)) { params -> createScreenConfig(this, params) }

        // Two Binder2 types live in this scope. Only the WebDetailFeature and WebDetailRenderer
        // qualifiers tell them apart, so those qualifiers must stay distinct.
        scoped<Binder2>(TypeQualifier(WebDetailFeature::class)) { params -> createContactList(this, params) }
        factory { params -> createProfileState(this, params) }
        factory<Binder2>(TypeQualifier(WebDetailRenderer::class)) { params -> createProfileEntry(this, params) }
    }
}

private fun createContactViewModel(
    scope: Scope,
    parametersHolder: ParametersHolder,
): FlowerViewModel<WebDetailFeature.Intention, WebDetailFeature.Effect, WebDetailFeature.State, WebDetailFeature.SideEffect> {
    // The url must be passed as parameter 0. Both binders supply it from the caller's deps.
    val url: String = parametersHolder.get(0)

    return FlowerViewModel(
        WebDetailFeature(
            url = url,
            fixBrokenUrl = scope.get(),
            networkService = scope.get<NetworkService>(),
            getAuthorizedUrl = scope.get<GetAuthorizedUrlInteractor>(),
        ),
    )
}

private fun createPhoneState(parametersHolder: ParametersHolder): OnBackPressedCallback {
    // Parameter 0 must be ViewerFragment.OnBackPressedCallbackDeps.
    val dependencies: ViewerFragment.OnBackPressedCallbackDeps = parametersHolder.get(0)
    return BackPressCallback(
        rendererProvider = dependencies.rendererProvider,
        onBackPressedDispatcher = dependencies.onBackPressedDispatcher,
    )
}

private fun createScreenConfig(
    scope: Scope,
    parametersHolder: ParametersHolder,
): Navigator {
    val coordinatorDeps: ViewerFragment.CoordinatorDeps = parametersHolder.get(0)

    // Both routers are NavRouter, told apart only by their NavLevel qualifier.
    return RouterEventHandler(
        useRootRouter = coordinatorDeps.openedFromRoot,
        rootRouter = scope.get<NavRouter>(named(NavLevel.Root)),
        tabRouter = scope.get<NavRouter>(named(NavLevel.Tab)),
    )
}

// Resolves the feature view model from the given store, keyed by the feature type; the url is
// its parameter 0.
@OptIn(KoinInternalApi::class)
private fun Scope.featureViewModel(
    owner: ViewModelStoreOwner,
    url: String,
): FlowerViewModel<WebDetailFeature.Intention, WebDetailFeature.Effect, WebDetailFeature.State, WebDetailFeature.SideEffect> {
    // Must match the qualifier the view model is bound with in the module.
    val factory = pickFactory(
        ViewModelParameter(
            FlowerViewModel::class,
            TypeQualifier(WebDetailFeature::class),
            null,
            { parametersOf(url) },
            owner,
            null,
        ),
    )
    @Suppress("UNCHECKED_CAST")
    return ViewModelProvider(owner, factory)[FlowerViewModel::class.java] as
        FlowerViewModel<WebDetailFeature.Intention, WebDetailFeature.Effect, WebDetailFeature.State, WebDetailFeature.SideEffect>
}

private fun createContactList(
    scope: Scope,
    parametersHolder: ParametersHolder,
): Binder2 {
    val binderDeps: ViewerFragment.BinderDeps = parametersHolder.get(0)
    return SideEffectBinder(
        feature = scope.featureViewModel(binderDeps.viewModelStoreOwner, binderDeps.url),
        coordinator = scope.get<SuspendingConsumer>(TypeQualifier(NavEvent::class)),
    )
}

private fun createProfileState(
    scope: Scope,
    parametersHolder: ParametersHolder,
): WebDetailRenderer {
    val deps: ViewerFragment.RendererDeps = parametersHolder.get(0)

    return WebDetailRenderer(
        lifecycleOwner = deps.lifecycleOwner,
        view = deps.view,
        title = deps.title,
        linkParser = scope.get<LinkParser<*>>(),
    )
}

private fun createProfileEntry(
    scope: Scope,
    params: ParametersHolder,
): Binder2 {
    val deps: ViewerFragment.RendererBinderDeps = params.get(0)
    // Same view model lookup as createContactList, but the result is paired with the renderer from
    // deps instead of a navigation consumer.
    return WebDetailBinder(
        renderer = deps.renderer,
        feature = scope.featureViewModel(deps.viewModelStoreOwner, deps.url),
    )
}
