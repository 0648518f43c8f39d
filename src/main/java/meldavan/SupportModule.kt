package meldavan

import analytics.DebugLogger
import analytics.ProfileReporter
import androidx.lifecycle.ViewModelProvider
import app.di7.SupportChatLauncher
import config.AppConfig
import experiments.AbTestsProvider
import flower.Binder
import platform.FlowerViewModel
import navigation.NavEvent
import navigation.NavLevel
import navigation.NavRouter
import navigation.Navigator
import navigation.SuspendingConsumer
import network.NetworkService
import app.experiments.FakeTicketsDevToggle

/**
 * Registration happens through declareSupportModule, so every binding below becomes part of this
 * module value.
 */
val supportModule: Ta.a_2 = Za.b_2.b(false) { module -> declareSupportModule(module) }

private fun declareSupportModule(module: Ta.a_2) {
    val scopeQualifier = Va.d_2(SupportScope::class)
    val supportScope = Za.c_2(scopeQualifier, module)

    // Interactors, view model and renderer are created per support scope
    val termsDefinition: (Xa.a_2, Ua.a_2) -> GetMeldaVanTermsInteractor =
        { scope, _ -> getTermsInteractor(scope) }
    // Factory kind: each lookup in a support scope builds a new interactor, and each reads the
    // fake-tickets toggle afresh.
    val termsModule = supportScope.a()
    val termsScopeQualifier = supportScope.b()
    val factoryKind = Pa.d_2.Factory
    val termsFactory = Ra.a_2(
        Pa.a_2(termsScopeQualifier, GetMeldaVanTermsInteractor::class, null, termsDefinition, factoryKind, emptyList())
    )
    termsModule.f(termsFactory)
    Pair(termsModule, termsFactory)

    val statusDefinition: (Xa.a_2, Ua.a_2) -> GetMeldaVanStatusInteractor =
        { scope, _ -> getStatusInteractor(scope) }
    val statusModule = supportScope.a()
    val statusScopeQualifier = supportScope.b()
    val statusFactory = Ra.a_2(
        Pa.a_2(statusScopeQualifier, GetMeldaVanStatusInteractor::class, null, statusDefinition, factoryKind, emptyList())
    )
    statusModule.f(statusFactory)
    Pair(statusModule, statusFactory)

    val requestDefinition: (Xa.a_2, Ua.a_2) -> CreateRefundRequestInteractor =
        { scope, _ -> getCreateRequestInteractor(scope) }
    val requestModule = supportScope.a()
    val requestScopeQualifier = supportScope.b()
    val requestFactory = Ra.a_2(
        Pa.a_2(requestScopeQualifier, CreateRefundRequestInteractor::class, null, requestDefinition, factoryKind, emptyList())
    )
    requestModule.f(requestFactory)
    Pair(requestModule, requestFactory)

    // The view model is bound under the generic FlowerViewModel type, so only this qualifier tells
    // it apart from other features' view models.
    val featureQualifier = Va.d_2(MeldaVanFeature::class)
    val viewModelDefinition: (Xa.a_2, Ua.a_2) -> FlowerViewModel<MeldaVanFeature> =
        { scope, params -> featureViewModel(scope, params) }
    val viewModelModule = supportScope.a()
    val viewModelScopeQualifier = supportScope.b()
    val viewModelFactory = Ra.a_2(
        Pa.a_2(viewModelScopeQualifier, FlowerViewModel::class, featureQualifier, viewModelDefinition, factoryKind, emptyList())
    )
    viewModelModule.f(viewModelFactory)
    Pair(viewModelModule, viewModelFactory)

    val rendererDefinition: (Xa.a_2, Ua.a_2) -> MeldaVanRenderer =
        { _, params -> meldaVanRenderer(params) }
    val rendererModule = supportScope.a()
    val rendererScopeQualifier = supportScope.b()
    val rendererFactory = Ra.a_2(
        Pa.a_2(rendererScopeQualifier, MeldaVanRenderer::class, null, rendererDefinition, factoryKind, emptyList())
    )
    rendererModule.f(rendererFactory)
    Pair(rendererModule, rendererFactory)

    // Repository lives in the root scope and is also bound to its interface
    val repositoryDefinition: (Xa.a_2, Ua.a_2) -> DefaultRefundRepository =
        { scope, _ -> DefaultRefundRepository(scope.g(v3.b_2::class, null, null)) }
    val rootScopeQualifier = Wa.c_2.e.a()
    val repositoryFactory = Ra.a_2(
        Pa.a_2(rootScopeQualifier, DefaultRefundRepository::class, null, repositoryDefinition, factoryKind, emptyList())
    )
    val repositoryBean = repositoryFactory.c()
    Pair(module, repositoryFactory)
    // Adding RefundRepository as a secondary type before registering lets the interactors resolve
    // the interface and still get this class.
    repositoryBean.h(repositoryBean.f() + RefundRepository::class)
    module.f(repositoryFactory)
    module.g(repositoryFactory)
    repositoryBean.g()

    val navigatorQualifier = Va.d_2(SupportScope::class)
    val navigatorDefinition: (Xa.a_2, Ua.a_2) -> Navigator =
        { scope, _ -> supportConfig(scope) }
    val navigatorScopeQualifier = supportScope.b()
    // Scoped kind: one navigator and one screen binder per support scope instance, reused on later
    // lookups in that scope.
    val scopedKind = Pa.d_2.Scoped
    val navigatorFactory = Ra.d_2(
        Pa.a_2(navigatorScopeQualifier, Navigator::class, navigatorQualifier, navigatorDefinition, scopedKind, emptyList())
    )
    supportScope.a().f(navigatorFactory)
    Pair(supportScope.a(), navigatorFactory)

    val screenBinderQualifier = Va.d_2(SupportScope::class)
    val screenBinderDefinition: (Xa.a_2, Ua.a_2) -> Binder =
        { scope, params -> supportScreenModel(scope, params) }
    val screenBinderScopeQualifier = supportScope.b()
    val screenBinderFactory = Ra.d_2(
        Pa.a_2(screenBinderScopeQualifier, Binder::class, screenBinderQualifier, screenBinderDefinition, scopedKind, emptyList())
    )
    supportScope.a().f(screenBinderFactory)
    Pair(supportScope.a(), screenBinderFactory)

    // Both binders share the Binder type; only the qualifier (SupportScope or
    // MeldaVanRenderer) picks which one is returned.
    val featureBinderQualifier = Va.d_2(MeldaVanRenderer::class)
    val featureBinderDefinition: (Xa.a_2, Ua.a_2) -> Binder =
        { scope, params -> supportRouting(scope, params) }
    val featureBinderModule = supportScope.a()
    val featureBinderScopeQualifier = supportScope.b()
    val featureBinderFactory = Ra.a_2(
        Pa.a_2(featureBinderScopeQualifier, Binder::class, featureBinderQualifier, featureBinderDefinition, factoryKind, emptyList())
    )
    featureBinderModule.f(featureBinderFactory)
    Pair(featureBinderModule, featureBinderFactory)

    // Records the support scope on the module alongside the scoped definitions declared above.
    module.d().add(scopeQualifier)
}

/**
 * False when no FakeTicketsDevToggle is present; if several exist, only the first counts.
 */
private fun isFakeTicketsEnabled(scope: Xa.a_2): Boolean =
    scope.g<AbTestsProvider>(AbTestsProvider::class, null, null).tests
        .filterIsInstance<FakeTicketsDevToggle>()
        .firstOrNull()?.enabled == true

private fun getTermsInteractor(scope: Xa.a_2): GetMeldaVanTermsInteractor {
    val refundRepository: RefundRepository = scope.g(RefundRepository::class, null, null)
    val logger: DebugLogger = scope.g(DebugLogger::class, null, null)
    return GetMeldaVanTermsInteractor(refundRepository, logger, isFakeTicketsEnabled(scope))
}

private fun getStatusInteractor(scope: Xa.a_2): GetMeldaVanStatusInteractor {
    val refundRepository: RefundRepository = scope.g(RefundRepository::class, null, null)
    val logger: DebugLogger = scope.g(DebugLogger::class, null, null)
    return GetMeldaVanStatusInteractor(refundRepository, logger, isFakeTicketsEnabled(scope))
}

private fun getCreateRequestInteractor(scope: Xa.a_2): CreateRefundRequestInteractor {
    val refundRepository: RefundRepository = scope.g(RefundRepository::class, null, null)
    val logger: DebugLogger = scope.g(DebugLogger::class, null, null)
    val networkService: NetworkService = scope.g(NetworkService::class, null, null)
    return CreateRefundRequestInteractor(refundRepository, logger, networkService, isFakeTicketsEnabled(scope))
}

private fun featureViewModel(scope: Xa.a_2, params: Ua.a_2): FlowerViewModel<MeldaVanFeature> {
    // Parameter index 0 must be a ViewModelDeps; both binders pass one element, deps.primary or
    // deps.route.
    val deps: SupportScope.ViewModelDeps = params.b(0, SupportScope.ViewModelDeps::class)
    val appConfig: AppConfig = scope.g(AppConfig::class, null, null)
    return FlowerViewModel(
        MeldaVanFeature(
            deps.initialState,
            scope.g(GetMeldaVanTermsInteractor::class, null, null),
            scope.g(CreateRefundRequestInteractor::class, null, null),
            scope.g(GetMeldaVanStatusInteractor::class, null, null),
            scope.g(SupportChatLauncher::class, null, null),
            appConfig.supportPhone,
            appConfig.supportEmail
        )
    )
}

private fun meldaVanRenderer(params: Ua.a_2): MeldaVanRenderer {
    // Parameter index 0 must be the renderer Params carrying the compose view, lifecycle owner and
    // fragment manager.
    val rendererParams: MeldaVanRenderer.Params = params.b(0, MeldaVanRenderer.Params::class)
    val view = rendererParams.composeView
    val lifecycleOwner = rendererParams.lifecycleOwner
    val fragmentManager = rendererParams.fragmentManager
    return MeldaVanRenderer(lifecycleOwner, view, fragmentManager)
}

private fun supportRouting(scope: Xa.a_2, params: Ua.a_2): Binder {
    val deps: SupportScope.FeatureDeps = params.b(0, SupportScope.FeatureDeps::class)

    // The view model is obtained through the store so it survives recreation
    val store = deps.viewModelStore
    val featureQualifier = Va.d_2(MeldaVanFeature::class)
    // Built lazily, so deps.primary is only read if the store has no view model yet.
    val viewModelParams: () -> Ua.a_2 = { Ua.b_2.b(deps.primary) }
    val viewModelFactory = Ka.a_2.a(
        scope,
        Ja.a_2(FlowerViewModel::class, featureQualifier, null, viewModelParams, store, null)
    )
    // ViewModelProvider returns the instance already held by the store, so the factory runs only
    // on first creation. Both binders use the same default key, so they share one view model per
    // store.
    val featureViewModel = ViewModelProvider(store, viewModelFactory).get(FlowerViewModel::class.java)

    val rendererParams: () -> Ua.a_2 = { Ua.b_2.b(deps.secondary) }
    // The renderer is a factory binding, so each binder gets its own renderer for the current
    // view.
    val renderer: MeldaVanRenderer = scope.g(MeldaVanRenderer::class, null, rendererParams)
    val profileReporter: ProfileReporter = scope.g(ProfileReporter::class, null, null)

    return RefundFeatureBinder(
        featureViewModel,
        renderer,
        profileReporter,
        deps.orderId,
        deps.orderStatusId,
        deps.orderFlow
    )
}

private fun supportScreenModel(
    scope: Xa.a_2,
    params: Ua.a_2
): Binder {
    val deps: SupportScope.ScreenDeps = params.b(0, SupportScope.ScreenDeps::class)

    val store = deps.viewModelStore
    val featureQualifier = Va.d_2(MeldaVanFeature::class)
    // Same store key as supportRouting: whichever binder runs first decides which parameter built
    // the view model.
    val viewModelParams: () -> Ua.a_2 = { Ua.b_2.b(deps.route) }
    val viewModelFactory = Ka.a_2.a(
        scope,
        Ja.a_2(FlowerViewModel::class, featureQualifier, null, viewModelParams, store, null)
    )
    val featureViewModel = ViewModelProvider(store, viewModelFactory).get(FlowerViewModel::class.java)

    val consumer: SuspendingConsumer<NavEvent> =
        scope.g(SuspendingConsumer::class, Va.d_2(NavEvent::class), null)
    val back = deps.back
    val profileReporter: ProfileReporter = scope.g(ProfileReporter::class, null, null)

    return RefundEventBinder(
        featureViewModel,
        consumer,
        back,
        profileReporter
    )
}

private fun supportConfig(scope: Xa.a_2): Navigator {
    // Two routers are resolved by navigation level, one for the root and one for the tab stack.
    val rootRouter: NavRouter = scope.g(NavRouter::class, Va.b_2.c(NavLevel.Root), null)
    val tabRouter: NavRouter = scope.g(NavRouter::class, Va.b_2.c(NavLevel.Tab), null)
    // The agreement text comes from app resources; the terms link comes from AppConfig.
    val userAgreement = Fa.b_2.a(scope).getString(2131952677)
    val termsAndConditions = scope.g<AppConfig>(AppConfig::class, null, null).termsAndConditionsUrl
    return UserAgreementInteractor(rootRouter, tabRouter, userAgreement, termsAndConditions)
}
