/*
 * Builds a Koin module that wires the event detail screen inside the ComposeBinderFragment scope.
 * Each private create function resolves its dependencies from that scope and reads a deps object
 * at parameter position zero. Both binders fetch one shared FlowerViewModel from the
 * ViewModelStore they receive. Only the feature binder forwards the feature deps needed to create
 * that view model, so it has to run first. QA toggles and the experiment branch are read from
 * ItemSource on every resolution and default to off.
 */
@file:OptIn(KoinInternalApi::class)

package eventdetail

import items.ItemSource
import analytics4.AnalyticsProvider as AccountManager
import analytics.DebugLogger
import analytics.ProfileReporter
import androidx.fragment.app.FragmentManager as H_2
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.asLiveData
import androidx.lifecycle.lifecycleScope
import app.data.api.DownloadController
import app.data.api.FeatureToggle
import app.data.api.PlayerController
import auth.AuthService
import binder.Binder
import app.callback.BroadcastEvent
import callback.sharedEventId
import app.core.common.SelectAccountDeps
import settings.AppConfig
import app.eventbus.EventBus
import app.eventbus2.ItemStore
import app.eventbus2.asObserver
import app.experiments.PresaleQaToggle
import app.experiments.PromoBadgesQaToggle
import app.experiments.SimilarEventsExperiment
import app.feed.EventDetailScheduleInteractor
import app.feed.ToggleEventLikeInteractor
import platform.FlowerViewModel
import navigation.NavEvent
import navigation.NavLevel
import navigation.NavRouter
import navigation.Navigator
import navigation.SuspendingConsumer
import platform.NetworkMonitor
import ru.telvolin.sso.account.IdentityTokenRepository
import ru.telvolin.sso.data.SSOSettings
import app.auth2.SelectAccountBindings
import app.auth2.SelectAccountFeature
import app.auth2.SelectAccountUi
import app.similarevents.GetRecommendationsInteractor
import app.similarevents.SimilarEventsRepository
import app.similarevents.SimilarEventsSource
import app.similarevents.TypographyTextMeasureUnit as SourceType
import tracking.InAppEventsTracker
import kotlin.reflect.KClass
import org.koin.core.module.Module
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope
import org.koin.androidx.viewmodel.ViewModelParameter as Ja
import org.koin.androidx.viewmodel.pickFactory
import org.koin.core.annotation.KoinInternalApi

/**
 * createdAtStart is false, so nothing here is built when the module loads; instances are made only
 * when the fragment scope resolves them.
 */
val module: Module = org.koin.dsl.module(false, ::declareEventDetailScope)

// Every definition lives in the scope bound to ComposeBinderFragment.
private fun declareEventDetailScope(targetModule: Module) = targetModule.scope<ComposeBinderFragment> {
    // factory definitions build a new instance on every lookup, so each consumer gets its own
    // source, interactor and repository.
    factory<SimilarEventsSource> { createSimilarEventsSource(this, it) }
    factory<GetRecommendationsInteractor> { createRecommendationsInteractor(this, it) }
    factory<EventDetailSource> {
        // The presale flag is true only when ItemSource holds a PresaleQaToggle whose enabled is
        // true; with no such item it is false.
        EventDetailRepository(get(), get(), get<ItemSource>().tests.filterIsInstance<PresaleQaToggle>().firstOrNull()?.enabled ?: false)
    }
    factory<FeatureToggle> { ScreenShootPreference(get()) }

    // The qualifier lets the binders' view model factories pick this definition, which expects
    // FeatureDeps at parameter 0.
    factory<FlowerViewModel<*, *, *, *>>(named<EventDetailFeature>()) { createFeatureViewModel(this, it) }

    factory<EventDetailRenderer> { createRenderer(this, it) }

    // Both Binder definitions share one type, so callers can tell them apart only by the
    // qualifiers named after EventDetailRenderer and EventDetailFeature.
    factory<Binder>(named<EventDetailRenderer>()) { createRendererBinder(this, it) }

    factory<Binder>(named<EventDetailFeature>()) { createFeatureBinder(this, it) }

    // scoped keeps one instance per fragment scope: the parameters of the first lookup build it,
    // and later lookups return that same instance and ignore their new parameters.
    scoped<SelectAccountUi> { createSelectAccountUi(this, it) }

    scoped<FeatureBindings>(named<SelectAccountUi>()) { createSelectAccountBindings(this, it) }
}

/** The decompiled module's names for Koin's lookups: get by class and parameter by position. */
internal fun <T> Scope.g(clazz: KClass<*>, qualifier: Qualifier?, parameters: org.koin.core.parameter.ParametersDefinition?): T = get(clazz, qualifier, parameters)
/**
 * Reads the value at position i, so every create function below depends on its caller passing the
 * deps object first.
 */
internal fun <T> ParametersHolder.b(i: Int, clazz: KClass<*>): T = elementAt(i, clazz)
/**
 * tests calls items() again on each read, so every resolution sees the toggles ItemSource reports
 * at that moment.
 */
private val ItemSource.tests get() = items()
private typealias FeatureBindings = mvi.MviBinder<SelectAccountUi>
/**
 * Feature typed with the event detail intention, state and Result2, which the binders cast the
 * untyped FlowerViewModel to.
 */
@Suppress("UNCHECKED_CAST")
private typealias EventDetailFeatureState = app.flower.Feature<EventDetailFeature.Intention, EventDetailFeature.EventDetailState, EventDetailFeature.Result2>

/**
 * Each flag is the enabled value of the first matching toggle, or false when none exists;
 * hasBuriQuickAction reads PromoBadgesQaToggle.
 */
private fun createSimilarEventsSource(scope: Scope, params: ParametersHolder): SimilarEventsSource {
    val hasBuriQuickAction = scope.g<ItemSource>(ItemSource::class, null, null).tests
        .filterIsInstance<PromoBadgesQaToggle>().firstOrNull()?.enabled ?: false
    val hasPresaleQuickAction = scope.g<ItemSource>(ItemSource::class, null, null).tests
        .filterIsInstance<PresaleQaToggle>().firstOrNull()?.enabled ?: false
    // The device id is the String bound under the DeviceId qualifier; the two flags follow the
    // named arguments positionally.
    return SimilarEventsRepository(
        apolloClient = scope.g<com.apollographql.apollo3.ApolloClient>(com.apollographql.apollo3.ApolloClient::class, null, null),
        deviceId = scope.g<String>(String::class, named("DeviceId"), null),
        hasBuriQuickAction,
        hasPresaleQuickAction,
    )
}

/**
 * Takes the SimilarEventsSource from the factory definition above, so each interactor gets a fresh
 * source, and fixes the source type to Event.
 */
private fun createRecommendationsInteractor(scope: Scope, params: ParametersHolder): GetRecommendationsInteractor =
    GetRecommendationsInteractor(
        scope.g<SimilarEventsSource>(SimilarEventsSource::class, null, null),
        SourceType.Event,
        scope.g<PlayerController>(PlayerController::class, null, null),
        scope.g<DebugLogger>(DebugLogger::class, null, null),
    )

private fun createFeatureViewModel(scope: Scope, params: ParametersHolder): FlowerViewModel<*, *, *, *> {
    val deps = params.b<ComposeBinderFragment.FeatureDeps>(0, ComposeBinderFragment.FeatureDeps::class)
    // True only if a SimilarEventsExperiment exists and its branch is Enabled; a missing
    // experiment gives null, which compares unequal and yields false.
    val similarEventsEnabled = scope.g<ItemSource>(ItemSource::class, null, null).tests
        .filterIsInstance<SimilarEventsExperiment>().firstOrNull()
        ?.branch == SimilarEventsExperiment.SimilarEventsBranch.Enabled
    return FlowerViewModel(
        EventDetailFeature(
            deps.eventId,
            deps.alias,
            scope.g<AppConfig>(AppConfig::class, null, null).webBaseUrl,
            scope.g<DownloadController>(DownloadController::class, null, null),
            scope.g<EventDetailSource>(EventDetailSource::class, null, null),
            scope.g<DebugLogger>(DebugLogger::class, null, null),
            scope.g<EventDetailScheduleInteractor>(EventDetailScheduleInteractor::class, null, null),
            scope.g<AuthService>(AuthService::class, null, null),
            scope.g<ToggleEventLikeInteractor>(ToggleEventLikeInteractor::class, null, null),
            scope.g<NetworkMonitor>(NetworkMonitor::class, null, null),
            scope.g<FeatureToggle>(FeatureToggle::class, null, null),
            similarEventsEnabled,
            scope.g<GetRecommendationsInteractor>(GetRecommendationsInteractor::class, null, null),
        ),
    )
}

private fun createRenderer(scope: Scope, params: ParametersHolder): EventDetailRenderer {
    val deps = params.b<ComposeBinderFragment.RendererDeps>(0, ComposeBinderFragment.RendererDeps::class)
    return EventDetailRenderer(
        owner = deps.lifecycleOwner,
        view = deps.view,
        fragmentManager = deps.fragmentManager,
    )
}

private fun createRendererBinder(scope: Scope, params: ParametersHolder): Binder {
    val deps = params.b<ComposeBinderFragment.RendererBinderDeps>(0, ComposeBinderFragment.RendererBinderDeps::class)
    val similarEventsEnabled = scope.g<ItemSource>(ItemSource::class, null, null).tests
        .filterIsInstance<SimilarEventsExperiment>().firstOrNull()
        ?.branch == SimilarEventsExperiment.SimilarEventsBranch.Enabled
    val viewModelStore = deps.viewModelStore
    // This factory passes no parameters, while createFeatureViewModel reads position 0, so the
    // view model must already be in viewModelStore, put there by createFeatureBinder on the same
    // store.
    val factory = scope.pickFactory(
        Ja(FlowerViewModel::class, named<EventDetailFeature>(), null, null, viewModelStore, null),
    )
    // ViewModelProvider returns the instance already held under FlowerViewModel's default key and
    // calls the factory only when none is stored.
    val viewModel = ViewModelProvider(viewModelStore, factory).get(FlowerViewModel::class.java)
    // The renderer is a factory definition, so each binder gets a new one built from the renderer
    // deps passed here.
    val renderer = scope.g<EventDetailRenderer>(EventDetailRenderer::class, null) {
        org.koin.core.parameter.parametersOf(deps.rendererDeps)
    }
    val tracker = scope.g<ProfileReporter>(ProfileReporter::class, null, null)
    return ReactionPresenter(
        viewModel as EventDetailFeatureState,
        renderer,
        tracker,
        similarEventsEnabled,
    )
}

private fun createFeatureBinder(scope: Scope, params: ParametersHolder): Binder {
    // BinderDeps carries the store, the back-press dispatcher and the FeatureDeps forwarded to the
    // view model.
    val deps = params.b<ComposeBinderFragment.BinderDeps>(0, ComposeBinderFragment.BinderDeps::class)
    val viewModelStore = deps.viewModelStore
    // Unlike the renderer binder, this factory forwards featureDeps, so it can create the view
    // model when the store holds none.
    val factory = scope.pickFactory(
        Ja(
            FlowerViewModel::class,
            named<EventDetailFeature>(),
            null,
            { org.koin.core.parameter.parametersOf(deps.featureDeps) },
            viewModelStore,
            null,
        ),
    )
    val viewModel = ViewModelProvider(viewModelStore, factory).get(FlowerViewModel::class.java)
    val navigationEvents = scope.g<SuspendingConsumer>(SuspendingConsumer::class, named<NavEvent>(), null)
    val onBackPressedEventDispatcher = deps.onBackPressedEventDispatcher
    // The ItemStore stream for the ScreenMetrics key is untyped; FilteredFlow passes on only
    // ScreenMetrics instances.
    val screenMetrics = FilteredFlow(
        scope.g<ItemStore>(ItemStore::class, null, null).observe(sharedEventId(ScreenMetrics::class)),
    )
    val adapterBinder = scope.g<ItemStore>(ItemStore::class, null, null)
        .asObserver(sharedEventId(EventDetailRenderer::class))
    // The lookup uses the raw EventBus class, so the BroadcastEvent qualifier is what selects this
    // bus.
    val eventBus = scope.g<EventBus<BroadcastEvent>>(EventBus::class, named<BroadcastEvent>(), null)
    val tracker = scope.g<ProfileReporter>(ProfileReporter::class, null, null)
    return EventDetailBinder(
        viewModel as EventDetailFeatureState,
        navigationEvents,
        onBackPressedEventDispatcher,
        screenMetrics,
        adapterBinder,
        eventBus,
        tracker,
    )
}

private fun createSelectAccountUi(scope: Scope, params: ParametersHolder): SelectAccountUi {
    // The host FragmentManager arrives as parameter 0; because the definition is scoped, only the
    // first lookup's value is used.
    val host = params.b<H_2>(0, H_2::class)
    return SelectAccountUi(
        host,
        scope.g<IdentityTokenRepository>(IdentityTokenRepository::class, null, null),
        scope.g<SSOSettings>(SSOSettings::class, null, null),
    )
}

private fun createSelectAccountBindings(scope: Scope, params: ParametersHolder): FeatureBindings {
    val deps = params.b<SelectAccountDeps>(0, SelectAccountDeps::class)
    val lifecycleOwner = deps.lifecycleOwner
    val viewModelStore = deps.viewModelStore
    // No qualifier or parameters are given, so SelectAccountFeature comes from whatever definition
    // Koin holds for that class, and the store keeps it across lookups.
    val factory = scope.pickFactory(
        Ja(SelectAccountFeature::class, null, null, null, viewModelStore, null),
    )
    val feature = ViewModelProvider(viewModelStore, factory).get(SelectAccountFeature::class.java)
    val navigationEvents = scope.g<SuspendingConsumer>(SuspendingConsumer::class, named<NavEvent>(), null)
    val eventBus = scope.g<EventBus<BroadcastEvent>>(EventBus::class, named<BroadcastEvent>(), null)
    val eventId = deps.key
    // Events are read from ItemStore under deps.key, the same key passed as eventId, and turned
    // into LiveData on the lifecycle scope's coroutine context.
    val events = scope.g<ItemStore>(ItemStore::class, null, null).observe(deps.key)
        .asLiveData(deps.lifecycleOwner.lifecycleScope.coroutineContext)
    val tracker = scope.g<ProfileReporter>(ProfileReporter::class, null, null)
    val inAppEventsTracker = scope.g<InAppEventsTracker>(InAppEventsTracker::class, null, null)
    val accountManager = scope.g<AccountManager>(AccountManager::class, null, null)
    val settings = scope.g<SSOSettings>(SSOSettings::class, null, null)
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
