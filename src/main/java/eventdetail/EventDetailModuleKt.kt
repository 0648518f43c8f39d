package eventdetail

import abtests.ItemSource
import accounts.AccountManager
import analytics.DebugLogger
import analytics.ProfileReporter
import androidx.fragment.app.H_2
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.asLiveData
import androidx.lifecycle.lifecycleScope
import app.data.api.DownloadController
import app.data.api.FeatureToggle
import app.data.api.PlayerController
import auth.AuthService
import bindings.FeatureBindings
import app.callback.BroadcastEvent
import callback.sharedEventId
import app.core.common.SelectAccountDeps
import config.AppConfig
import app.eventbus.EventBus
import app.eventbus2.ItemStore
import eventstore.asObserver
import app.experiments.PresaleQaToggle
import app.experiments.PromoBadgesQaToggle
import app.experiments.NorteDorExperiment
import app.feed.EventDetailScheduleInteractor
import app.feed.ToggleEventLikeInteractor
import platform.FlowerViewModel
import mvi.MviBinder
import navigation.NavEvent
import navigation.NavLevel
import navigation.NavRouter
import navigation.Navigator
import navigation.SuspendingConsumer
import network.NetworkMonitor
import ru.telvolin.sso.account.IdentityTokenRepository
import ru.telvolin.sso.data.SSOSettings
import app.auth2.SelectAccountBindings
import app.auth2.SelectAccountFeature
import app.auth2.SelectAccountUi
import app.nortedor.GetRecommendationsInteractor
import app.nortedor.NorteDorRepository
import app.nortedor.NorteDorSource
import nortedor.SourceType
import tracking.InAppEventsTracker

/**
 * The module is built by running declareEventDetailScope, so every definition below belongs to it.
 */
val module: Ta.a_2 = Za.b_2.b(false, ::declareEventDetailScope)

// Every definition lives in the scope bound to ComposeBinderFragment.
private fun declareEventDetailScope(targetModule: Ta.a_2) {
    // This qualifier ties the scope to ComposeBinderFragment and is added to the module only at
    // the end, after every definition is in place.
    val scopeQualifier = Va.d_2(ComposeBinderFragment::class)
    val scope = Za.c_2(scopeQualifier, targetModule)

    val norteDorSource = Ra.a_2(
        Pa.a_2(scope.b(), NorteDorSource::class, null, ::createNorteDorSource, Pa.d_2.Factory, emptyList()),
    )
    scope.a().f(norteDorSource)
    Pair(scope.a(), norteDorSource)

    val recommendationsInteractor = Ra.a_2(
        Pa.a_2(
            scope.b(),
            GetRecommendationsInteractor::class,
            null,
            ::createRecommendationsInteractor,
            Pa.d_2.Factory,
            emptyList(),
        ),
    )
    scope.a().f(recommendationsInteractor)
    Pair(scope.a(), recommendationsInteractor)

    // The FlowerViewModel definition is qualified by EventDetailFeature; the ViewModel factories
    // in both binders ask for that same qualifier.
    val featureViewModel = Ra.a_2(
        Pa.a_2(
            scope.b(),
            FlowerViewModel::class,
            Va.d_2(EventDetailFeature::class),
            ::createFeatureViewModel,
            Pa.d_2.Factory,
            emptyList(),
        ),
    )
    scope.a().f(featureViewModel)
    Pair(scope.a(), featureViewModel)

    val renderer = Ra.a_2(
        Pa.a_2(scope.b(), EventDetailRenderer::class, null, ::createRenderer, Pa.d_2.Factory, emptyList()),
    )
    scope.a().f(renderer)
    Pair(scope.a(), renderer)

    // The navigator is qualified by ComposeBinderFragment, the same class as the scope qualifier.
    val navigator = Ra.d_2(
        Pa.a_2(
            scope.b(),
            Navigator::class,
            Va.d_2(ComposeBinderFragment::class),
            ::createNavigator,
            Pa.d_2.Scoped,
            emptyList(),
        ),
    )
    scope.a().f(navigator)
    Pair(scope.a(), navigator)

    // Both binders have the type MviBinder, so only the EventDetailRenderer and EventDetailFeature
    // qualifiers tell them apart.
    val rendererBinder = Ra.a_2(
        Pa.a_2(
            scope.b(),
            MviBinder::class,
            Va.d_2(EventDetailRenderer::class),
            ::createRendererBinder,
            Pa.d_2.Factory,
            emptyList(),
        ),
    )
    scope.a().f(rendererBinder)
    Pair(scope.a(), rendererBinder)

    val featureBinder = Ra.a_2(
        Pa.a_2(
            scope.b(),
            MviBinder::class,
            Va.d_2(EventDetailFeature::class),
            ::createFeatureBinder,
            Pa.d_2.Factory,
            emptyList(),
        ),
    )
    scope.a().f(featureBinder)
    Pair(scope.a(), featureBinder)

    val selectAccountUi = Ra.d_2(
        Pa.a_2(scope.b(), SelectAccountUi::class, null, ::createSelectAccountUi, Pa.d_2.Scoped, emptyList()),
    )
    scope.a().f(selectAccountUi)
    Pair(scope.a(), selectAccountUi)

    val selectAccountBindings = Ra.d_2(
        Pa.a_2(
            scope.b(),
            FeatureBindings::class,
            Va.d_2(SelectAccountUi::class),
            ::createSelectAccountBindings,
            Pa.d_2.Scoped,
            emptyList(),
        ),
    )
    scope.a().f(selectAccountBindings)
    Pair(scope.a(), selectAccountBindings)

    // This must stay after all the definitions above.
    targetModule.d().add(scopeQualifier)
}

private fun createNorteDorSource(scope: Xa.a_2, params: Ua.a_2): NorteDorSource {
    // When a toggle is missing from the tests list, its flag is false.
    val hasBuriQuickAction = scope.g<ItemSource>(ItemSource::class, null, null).tests
        .filterIsInstance<PromoBadgesQaToggle>().firstOrNull()?.enabled ?: false
    val hasPresaleQuickAction = scope.g<ItemSource>(ItemSource::class, null, null).tests
        .filterIsInstance<PresaleQaToggle>().firstOrNull()?.enabled ?: false
    return NorteDorRepository(
        apolloClient = scope.g<v3.b_2>(v3.b_2::class, null, null),
        deviceId = scope.g<String>(String::class, Va.b_2.d("DeviceId"), null),
        supportsBuriQuickAction = hasBuriQuickAction,
        supportsPresaleQuickAction = hasPresaleQuickAction,
    )
}

private fun createRecommendationsInteractor(scope: Xa.a_2, params: Ua.a_2): GetRecommendationsInteractor =
    GetRecommendationsInteractor(
        repository = scope.g<NorteDorSource>(NorteDorSource::class, null, null),
        type = SourceType.Event,
        audioPlayer = scope.g<PlayerController>(PlayerController::class, null, null),
        tracker = scope.g<DebugLogger>(DebugLogger::class, null, null),
    )

private fun createFeatureViewModel(scope: Xa.a_2, params: Ua.a_2): FlowerViewModel<*> {
    // Parameter 0 must be a FeatureDeps.
    val deps = params.b<ComposeBinderFragment.FeatureDeps>(0, ComposeBinderFragment.FeatureDeps::class)
    // A missing experiment gives null, which is not Enabled, so the flag is false.
    // createRendererBinder computes this flag the same way; keep the two in step.
    val norteDorEnabled = scope.g<ItemSource>(ItemSource::class, null, null).tests
        .filterIsInstance<NorteDorExperiment>().firstOrNull()
        ?.branch == NorteDorExperiment.NorteDorBranch.Enabled
    return FlowerViewModel(
        feature = EventDetailFeature(
            eventId = deps.eventId,
            alias = deps.alias,
            config = scope.g<AppConfig>(AppConfig::class, null, null).current(),
            categoryInteractor = scope.g<DownloadController>(DownloadController::class, null, null),
            api = scope.g<EventDetailSource>(EventDetailSource::class, null, null),
            tracker = scope.g<DebugLogger>(DebugLogger::class, null, null),
            scheduleInteractor = scope.g<EventDetailScheduleInteractor>(EventDetailScheduleInteractor::class, null, null),
            identityTokenRepository = scope.g<AuthService>(AuthService::class, null, null),
            eventLikeInteractor = scope.g<ToggleEventLikeInteractor>(ToggleEventLikeInteractor::class, null, null),
            networkMonitor = scope.g<NetworkMonitor>(NetworkMonitor::class, null, null),
            featureToggle = scope.g<FeatureToggle>(FeatureToggle::class, null, null),
            norteDorEnabled = norteDorEnabled,
            getRecommendationsUseCase = scope.g<GetRecommendationsInteractor>(GetRecommendationsInteractor::class, null, null),
        ),
    )
}

private fun createRenderer(scope: Xa.a_2, params: Ua.a_2): EventDetailRenderer {
    val deps = params.b<ComposeBinderFragment.RendererDeps>(0, ComposeBinderFragment.RendererDeps::class)
    return EventDetailRenderer(
        owner = deps.lifecycleOwner,
        view = deps.view,
        fragmentManager = deps.fragmentManager,
    )
}

private fun createNavigator(scope: Xa.a_2, params: Ua.a_2): Navigator {
    // The two Booleans are read by position, 0 then 1.
    val firstFlag = params.b<Boolean>(0, Boolean::class)
    val secondFlag = params.b<Boolean>(1, Boolean::class)
    // The two routers share a type and differ only by their NavLevel qualifier.
    val rootRouter = scope.g<NavRouter>(NavRouter::class, Va.b_2.c(NavLevel.Root), null)
    val tabRouter = scope.g<NavRouter>(NavRouter::class, Va.b_2.c(NavLevel.Tab), null)
    // The handler takes the second parameter before the first one.
    return EventDetailRouteHandler(rootRouter, tabRouter, secondFlag, firstFlag)
}

private fun createRendererBinder(scope: Xa.a_2, params: Ua.a_2): MviBinder {
    val deps = params.b<ComposeBinderFragment.RendererBinderDeps>(0, ComposeBinderFragment.RendererBinderDeps::class)
    val norteDorEnabled = scope.g<ItemSource>(ItemSource::class, null, null).tests
        .filterIsInstance<NorteDorExperiment>().firstOrNull()
        ?.branch == NorteDorExperiment.NorteDorBranch.Enabled
    val viewModelStore = deps.viewModelStore
    // The fourth argument is null here, while createFeatureBinder passes FeatureDeps in that slot.
    // Because both binders build their ViewModelProvider on the store from deps, get returns the
    // one FlowerViewModel that store already holds.
    val factory = Ka.a_2.a(
        scope,
        Ja.a_2(FlowerViewModel::class, Va.d_2(EventDetailFeature::class), null, null, viewModelStore, null),
    )
    val viewModel = ViewModelProvider(viewModelStore, factory).get(FlowerViewModel::class.java)
    // The renderer is given the nested RendererDeps, which createRenderer reads as parameter 0.
    val renderer = scope.g<EventDetailRenderer>(EventDetailRenderer::class, null) {
        Ua.b_2.b(deps.rendererDeps)
    }
    val tracker = scope.g<ProfileReporter>(ProfileReporter::class, null, null)
    return ReactionPresenter(
        featureState = viewModel,
        adapter = renderer,
        tracker = tracker,
        enabled = norteDorEnabled,
    )
}

private fun createFeatureBinder(scope: Xa.a_2, params: Ua.a_2): MviBinder {
    val deps = params.b<ComposeBinderFragment.FeatureBinderDeps>(0, ComposeBinderFragment.FeatureBinderDeps::class)
    val viewModelStore = deps.viewModelStore
    // FeatureDeps is passed here and reaches createFeatureViewModel as parameter 0.
    val factory = Ka.a_2.a(
        scope,
        Ja.a_2(
            FlowerViewModel::class,
            Va.d_2(EventDetailFeature::class),
            null,
            { Ua.b_2.b(deps.featureDeps) },
            viewModelStore,
            null,
        ),
    )
    val viewModel = ViewModelProvider(viewModelStore, factory).get(FlowerViewModel::class.java)
    val navigationEvents = scope.g<SuspendingConsumer>(SuspendingConsumer::class, Va.d_2(NavEvent::class), null)
    val onBackPressedEventDispatcher = deps.onBackPressedEventDispatcher
    // ItemStore may emit values of any type for this id; FilteredFlow keeps only ScreenMetrics.
    val screenMetrics = FilteredFlow(
        scope.g<ItemStore>(ItemStore::class, null, null).observe(sharedEventId(ScreenMetrics::class)),
    )
    // Updates for the renderer are sent under the shared id of EventDetailRenderer.
    val adapterBinder = scope.g<ItemStore>(ItemStore::class, null, null)
        .asObserver(sharedEventId(EventDetailRenderer::class))
    val eventBus = scope.g<EventBus>(EventBus::class, Va.d_2(BroadcastEvent::class), null)
    val tracker = scope.g<ProfileReporter>(ProfileReporter::class, null, null)
    return EventDetailBinder(
        featureState = viewModel,
        navigationEvents = navigationEvents,
        onBackPressedEventDispatcher = onBackPressedEventDispatcher,
        screenMetrics = screenMetrics,
        adapterBinder = adapterBinder,
        eventBus = eventBus,
        tracker = tracker,
    )
}

private fun createSelectAccountUi(scope: Xa.a_2, params: Ua.a_2): SelectAccountUi {
    val host = params.b<H_2>(0, H_2::class)
    return SelectAccountUi(
        host,
        scope.g<IdentityTokenRepository>(IdentityTokenRepository::class, null, null),
        scope.g<SSOSettings>(SSOSettings::class, null, null),
    )
}

private fun createSelectAccountBindings(scope: Xa.a_2, params: Ua.a_2): FeatureBindings {
    val deps = params.b<SelectAccountDeps>(0, SelectAccountDeps::class)
    val lifecycleOwner = deps.lifecycleOwner
    val viewModelStore = deps.viewModelStore
    val factory = Ka.a_2.a(
        scope,
        Ja.a_2(SelectAccountFeature::class, null, null, null, viewModelStore, null),
    )
    val feature = ViewModelProvider(viewModelStore, factory).get(SelectAccountFeature::class.java)
    val navigationEvents = scope.g<SuspendingConsumer>(SuspendingConsumer::class, Va.d_2(NavEvent::class), null)
    val eventBus = scope.g<EventBus>(EventBus::class, Va.d_2(BroadcastEvent::class), null)
    val eventId = deps.eventId
    // Observation follows the lifecycle scope of deps.lifecycleOwner.
    val events = scope.g<ItemStore>(ItemStore::class, null, null).observe(deps.eventId)
        .asLiveData(deps.lifecycleOwner.lifecycleScope.coroutineContext)
    val tracker = scope.g<ProfileReporter>(ProfileReporter::class, null, null)
    val inAppEventsTracker = scope.g<InAppEventsTracker>(InAppEventsTracker::class, null, null)
    val accountManager = scope.g<AccountManager>(AccountManager::class, null, null)
    val settings = scope.g<SSOSettings>(SSOSettings::class, null, null)
    // The arguments are positional, so their order must match the SelectAccountBindings
    // constructor.
    return SelectAccountBindings(
        lifecycleOwner,
        feature,
        navigationEvents,
        eventBus,
        eventId,
        events,
        tracker,
        inAppEventsTracker,
        accountManager,
        settings,
    )
}
