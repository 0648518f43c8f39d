/*
 * Registers Koin definitions for the refund feature, nearly all bound to the scope qualified by
 * OrderFragment's type. Three interactors, the view model and the renderer are factories, while
 * the Navigator and the OrderFragment-qualified Binder are scoped, so one instance lives per
 * scope. Both binder builders fetch the view model through a ViewModelProvider on the caller's
 * store owner, so Koin's factory runs only when that store holds none. They then pair the view
 * model with a renderer, or with a navigation consumer and back dispatcher. The repository is the
 * exception: it sits in the root scope and also answers lookups for RefundRepository.
 */
@file:OptIn(KoinInternalApi::class)

package refund

import analytics.DebugLogger
import analytics.ProfileReporter
import androidx.lifecycle.ViewModelProvider
import app.di7.SupportChatLauncher
import settings.AppConfig
import items.ItemSource as AbTestsProvider
import binding.Binder
import platform.FlowerViewModel
import navigation.NavEvent
import navigation.NavLevel
import navigation.NavRouter
import navigation.Navigator
import navigation.SuspendingConsumer
import network.NetworkService
import app.experiments.FakeTicketsDevToggle
import com.apollographql.apollo3.ApolloClient
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.ViewModelParameter
import org.koin.androidx.viewmodel.pickFactory
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Kind
import org.koin.core.instance.FactoryInstanceFactory
import org.koin.core.instance.ScopedInstanceFactory
import org.koin.core.module.Module
import org.koin.core.parameter.ParametersHolder
import org.koin.core.parameter.parametersOf
import org.koin.core.qualifier.TypeQualifier
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import org.koin.dsl.ScopeDSL
import org.koin.dsl.module

/**
 * Passing false leaves createdAtStart off, so nothing here is built when Koin starts and instances
 * appear on first lookup.
 */
val supportModule: Module = module(false) { declareSupportModule(this) }

private fun declareSupportModule(module: Module) {
    // The scoped definitions below use this qualifier, so they resolve only from a scope created
    // for the OrderFragment type, not from the root scope.
    val scopeQualifier = TypeQualifier(OrderFragment::class)
    val supportScope = ScopeDSL(scopeQualifier, module)

    // Interactors, view model and renderer are created per support scope
    val termsDefinition: (Scope, ParametersHolder) -> GetRefundTermsInteractor =
        { scope, _ -> getTermsInteractor(scope) }
    val termsModule = supportScope.module
    val termsScopeQualifier = supportScope.scopeQualifier
    val factoryKind = Kind.Factory
    // Kind.Factory with FactoryInstanceFactory means each get builds a new interactor, which reads
    // the fake-tickets toggle again at that moment.
    val termsFactory = FactoryInstanceFactory(
        BeanDefinition(termsScopeQualifier, GetRefundTermsInteractor::class, null, termsDefinition, factoryKind, emptyList())
    )
    // Indexing by primary type with no qualifier lets a plain get(GetRefundTermsInteractor::class)
    // inside the scope find this definition; the status and request definitions below follow the
    // same pattern.
    termsModule.indexPrimaryType(termsFactory)
    Pair(termsModule, termsFactory)

    val statusDefinition: (Scope, ParametersHolder) -> GetRefundStatusInteractor =
        { scope, _ -> getStatusInteractor(scope) }
    val statusModule = supportScope.module
    val statusScopeQualifier = supportScope.scopeQualifier
    val statusFactory = FactoryInstanceFactory(
        BeanDefinition(statusScopeQualifier, GetRefundStatusInteractor::class, null, statusDefinition, factoryKind, emptyList())
    )
    statusModule.indexPrimaryType(statusFactory)
    Pair(statusModule, statusFactory)

    val requestDefinition: (Scope, ParametersHolder) -> CreateRefundRequestInteractor =
        { scope, _ -> getCreateRequestInteractor(scope) }
    val requestModule = supportScope.module
    val requestScopeQualifier = supportScope.scopeQualifier
    val requestFactory = FactoryInstanceFactory(
        BeanDefinition(requestScopeQualifier, CreateRefundRequestInteractor::class, null, requestDefinition, factoryKind, emptyList())
    )
    requestModule.indexPrimaryType(requestFactory)
    Pair(requestModule, requestFactory)

    val featureQualifier = TypeQualifier(RefundFeature::class)
    val viewModelDefinition: (Scope, ParametersHolder) -> RefundViewModel =
        { scope, params -> featureViewModel(scope, params) }
    val viewModelModule = supportScope.module
    val viewModelScopeQualifier = supportScope.scopeQualifier
    // Registered under FlowerViewModel with the RefundFeature qualifier rather than under
    // RefundViewModel, so lookups must ask for that exact pair, as pickFactory does in both binder
    // builders.
    val viewModelFactory = FactoryInstanceFactory(
        BeanDefinition(viewModelScopeQualifier, FlowerViewModel::class, featureQualifier, viewModelDefinition, factoryKind, emptyList())
    )
    viewModelModule.indexPrimaryType(viewModelFactory)
    Pair(viewModelModule, viewModelFactory)

    val rendererDefinition: (Scope, ParametersHolder) -> RefundRenderer =
        { _, params -> refundRenderer(params) }
    val rendererModule = supportScope.module
    val rendererScopeQualifier = supportScope.scopeQualifier
    // A factory, so each Binder built by supportRouting gets its own renderer tied to the view,
    // lifecycle owner and fragment manager that it passes in.
    val rendererFactory = FactoryInstanceFactory(
        BeanDefinition(rendererScopeQualifier, RefundRenderer::class, null, rendererDefinition, factoryKind, emptyList())
    )
    rendererModule.indexPrimaryType(rendererFactory)
    Pair(rendererModule, rendererFactory)

    // Repository lives in the root scope and is also bound to its interface
    val repositoryDefinition: (Scope, ParametersHolder) -> MineZoRefundRepository =
        { scope, _ -> MineZoRefundRepository(scope.get(ApolloClient::class, null, null)) }
    // Koin's root scope qualifier (its ScopeRegistry's own is internal to Koin).
    val rootScopeQualifier = named("_root_")
    // Also a factory: every lookup of the repository or its interface constructs a new
    // MineZoRefundRepository around the ApolloClient from the graph.
    val repositoryFactory = FactoryInstanceFactory(
        BeanDefinition(rootScopeQualifier, MineZoRefundRepository::class, null, repositoryDefinition, factoryKind, emptyList())
    )
    val repositoryBean = repositoryFactory.beanDefinition
    Pair(module, repositoryFactory)
    // The secondary type must be added before indexSecondaryTypes runs, because indexing reads
    // secondaryTypes; in the other order RefundRepository would not resolve for the interactors.
    repositoryBean.secondaryTypes = repositoryBean.secondaryTypes + RefundRepository::class
    module.indexPrimaryType(repositoryFactory)
    module.indexSecondaryTypes(repositoryFactory)

    val navigatorQualifier = TypeQualifier(OrderFragment::class)
    val navigatorDefinition: (Scope, ParametersHolder) -> Navigator =
        { scope, _ -> supportConfig(scope) }
    val navigatorScopeQualifier = supportScope.scopeQualifier
    val scopedKind = Kind.Scoped
    // Scoped: the first lookup in a given OrderFragment scope builds the navigator, and later
    // lookups in that scope reuse it.
    val navigatorFactory = ScopedInstanceFactory(
        BeanDefinition(navigatorScopeQualifier, Navigator::class, navigatorQualifier, navigatorDefinition, scopedKind, emptyList())
    )
    supportScope.module.indexPrimaryType(navigatorFactory)
    Pair(supportScope.module, navigatorFactory)

    val screenBinderQualifier = TypeQualifier(OrderFragment::class)
    val screenBinderDefinition: (Scope, ParametersHolder) -> Binder =
        { scope, params -> supportScreenModel(scope, params) }
    val screenBinderScopeQualifier = supportScope.scopeQualifier
    // Also scoped, so repeated lookups in one scope return the same event binder even if they pass
    // different parameters; only the first call's BinderDeps are used.
    val screenBinderFactory = ScopedInstanceFactory(
        BeanDefinition(screenBinderScopeQualifier, Binder::class, screenBinderQualifier, screenBinderDefinition, scopedKind, emptyList())
    )
    supportScope.module.indexPrimaryType(screenBinderFactory)
    Pair(supportScope.module, screenBinderFactory)

    // Both binders share the Binder type; only the qualifier (OrderFragment or
    // RefundRenderer) picks which one is returned.
    val featureBinderQualifier = TypeQualifier(RefundRenderer::class)
    val featureBinderDefinition: (Scope, ParametersHolder) -> Binder =
        { scope, params -> supportRouting(scope, params) }
    val featureBinderModule = supportScope.module
    val featureBinderScopeQualifier = supportScope.scopeQualifier
    // Unlike the screen binder this is a factory, so each lookup builds a fresh binder and
    // renderer from the deps it is given.
    val featureBinderFactory = FactoryInstanceFactory(
        BeanDefinition(featureBinderScopeQualifier, Binder::class, featureBinderQualifier, featureBinderDefinition, factoryKind, emptyList())
    )
    featureBinderModule.indexPrimaryType(featureBinderFactory)
    Pair(featureBinderModule, featureBinderFactory)

    // With an empty block this only records the OrderFragment scope qualifier on the module,
    // because the definitions were already indexed directly above.
    module.scope(scopeQualifier) {}
}

/**
 * True only when the item list has a FakeTicketsDevToggle and the first such item is enabled; no
 * toggle, or a disabled one, gives false.
 */
private fun isFakeTicketsEnabled(scope: Scope): Boolean =
    scope.get<AbTestsProvider>(AbTestsProvider::class, null, null).items()
        .filterIsInstance<FakeTicketsDevToggle>()
        .firstOrNull()?.enabled == true

/**
 * RefundRepository resolves through the secondary binding of the root-scope repository factory, so
 * each interactor gets its own repository instance.
 */
private fun getTermsInteractor(scope: Scope): GetRefundTermsInteractor {
    val refundRepository: RefundRepository = scope.get(RefundRepository::class, null, null)
    val logger: DebugLogger = scope.get(DebugLogger::class, null, null)
    return GetRefundTermsInteractor(refundRepository, logger, isFakeTicketsEnabled(scope))
}

private fun getStatusInteractor(scope: Scope): GetRefundStatusInteractor {
    val refundRepository: RefundRepository = scope.get(RefundRepository::class, null, null)
    val logger: DebugLogger = scope.get(DebugLogger::class, null, null)
    return GetRefundStatusInteractor(refundRepository, logger, isFakeTicketsEnabled(scope))
}

private fun getCreateRequestInteractor(scope: Scope): CreateRefundRequestInteractor {
    val refundRepository: RefundRepository = scope.get(RefundRepository::class, null, null)
    val logger: DebugLogger = scope.get(DebugLogger::class, null, null)
    // Only the create-request interactor also takes NetworkService; the terms and status
    // interactors use the rest of this dependency set.
    val networkService: NetworkService = scope.get(NetworkService::class, null, null)
    return CreateRefundRequestInteractor(refundRepository, logger, networkService, isFakeTicketsEnabled(scope))
}

private fun featureViewModel(scope: Scope, params: ParametersHolder): RefundViewModel {
    // The caller must put FeatureDeps first in the parameters; both binder builders do so through
    // parametersOf(deps.featureDeps).
    val deps: OrderFragment.FeatureDeps = params.elementAt(0, OrderFragment.FeatureDeps::class)
    val appConfig: AppConfig = scope.get(AppConfig::class, null, null)
    // The feature takes the order from the deps, three interactors and the chat launcher from the
    // scope, and two URLs from AppConfig.
    return FlowerViewModel(
        RefundFeature(
            deps.order,
            scope.get(GetRefundTermsInteractor::class, null, null),
            scope.get(CreateRefundRequestInteractor::class, null, null),
            scope.get(GetRefundStatusInteractor::class, null, null),
            scope.get(SupportChatLauncher::class, null, null),
            appConfig.refundHelpUrl,
            appConfig.helpUrl
        )
    )
}

private fun refundRenderer(params: ParametersHolder): RefundRenderer {
    // RefundRenderer.Deps must be the first parameter; supportRouting supplies it from
    // deps.rendererDeps.
    val rendererParams: RefundRenderer.Deps = params.elementAt(0, RefundRenderer.Deps::class)
    val view = rendererParams.view
    val lifecycleOwner = rendererParams.lifecycleOwner
    val fragmentManager = rendererParams.fragmentManager
    return RefundRenderer(lifecycleOwner, view, fragmentManager)
}

private fun supportRouting(scope: Scope, params: ParametersHolder): Binder {
    val deps: OrderFragment.RendererBinderDeps = params.elementAt(0, OrderFragment.RendererBinderDeps::class)

    // The view model is obtained through the store so it survives recreation
    val store = deps.viewModelStoreOwner
    val featureQualifier = TypeQualifier(RefundFeature::class)
    // Built lazily, so the parameters are evaluated only if the store has no view model yet and
    // the factory must create one.
    val viewModelParams: () -> ParametersHolder = { parametersOf(deps.featureDeps) }
    val viewModelFactory = scope.pickFactory(
        ViewModelParameter(FlowerViewModel::class, featureQualifier, null, viewModelParams, store, null)
    )
    // ViewModelProvider returns the instance this store already holds, if any, so this binder and
    // the one from supportScreenModel share a view model when given the same owner. The cast
    // restores the generic types that FlowerViewModel::class.java cannot carry.
    val featureViewModel = ViewModelProvider(store, viewModelFactory).get(FlowerViewModel::class.java) as RefundViewModel

    val rendererParams: () -> ParametersHolder = { parametersOf(deps.rendererDeps) }
    // Resolved with the renderer deps as parameter 0, which refundRenderer reads back with
    // elementAt.
    val renderer: RefundRenderer = scope.get(RefundRenderer::class, null, rendererParams)
    val profileReporter: ProfileReporter = scope.get(ProfileReporter::class, null, null)

    // The event id, event name and order id pass straight from the deps into the binder, next to
    // the ProfileReporter.
    return RefundFeatureBinder(
        featureViewModel,
        renderer,
        profileReporter,
        deps.eventId,
        deps.eventName,
        deps.orderId
    )
}

private fun supportScreenModel(
    scope: Scope,
    params: ParametersHolder
): Binder {
    val deps: OrderFragment.BinderDeps = params.elementAt(0, OrderFragment.BinderDeps::class)

    val store = deps.viewModelStoreOwner
    val featureQualifier = TypeQualifier(RefundFeature::class)
    val viewModelParams: () -> ParametersHolder = { parametersOf(deps.featureDeps) }
    val viewModelFactory = scope.pickFactory(
        ViewModelParameter(FlowerViewModel::class, featureQualifier, null, viewModelParams, store, null)
    )
    // Same store lookup as in supportRouting: whichever binder runs first on a given owner creates
    // the view model, and the other reuses it.
    val featureViewModel = ViewModelProvider(store, viewModelFactory).get(FlowerViewModel::class.java) as RefundViewModel

    val consumer: SuspendingConsumer =
        scope.get(SuspendingConsumer::class, TypeQualifier(NavEvent::class), null)
    val back = deps.onBackPressedEventDispatcher
    val profileReporter: ProfileReporter = scope.get(ProfileReporter::class, null, null)

    // Wires the view model to the navigation consumer and the back-press dispatcher from the deps,
    // with no renderer.
    return RefundEventBinder(
        featureViewModel,
        consumer,
        back,
        profileReporter
    )
}

private fun supportConfig(scope: Scope): Navigator {
    // Two routers of the same type are told apart only by the NavLevel name qualifier, Root or
    // Tab.
    val rootRouter: NavRouter = scope.get(NavRouter::class, named(NavLevel.Root), null)
    val tabRouter: NavRouter = scope.get(NavRouter::class, named(NavLevel.Tab), null)
    // Read through androidContext(), so the Android context must be registered with Koin before
    // this navigator is first requested.
    val userAgreement = scope.androidContext().getString(2131952677)
    val termsAndConditions = scope.get<AppConfig>(AppConfig::class, null, null).ticketlandOfferUrl
    // The user agreement interactor serves as the Navigator, combining both routers with the
    // agreement string and the offer URL from AppConfig.
    return UserAgreementInteractor(rootRouter, tabRouter, userAgreement, termsAndConditions)
}

/** The refund store's view model, as the binders take it. */
private typealias RefundViewModel =
    FlowerViewModel<RefundFeature.Intention, RefundFeature.Effect, RefundFeature.State, RefundFeature.News>
