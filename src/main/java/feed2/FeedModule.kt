/*
 * Builds the feed screen's Koin dependency graph inside a scope tied to RendererFragment: the feed
 * view model, feed and banner interactors, a renderer, a navigator, and the binders and
 * select-account UI that connect them. Several definitions read QA toggles and experiments from
 * ItemSource when they are created and pass the results on as plain booleans, so a toggle change
 * reaches an object only when that object is next built. The binders link the feed store, taken
 * from the caller's ViewModelStoreOwner, to navigation, the ItemStore event streams and the
 * broadcast EventBus. Definitions that take parameters expect their deps object to be supplied
 * with parametersOf when they are requested.
 */
package feed2

import kotlinx.coroutines.CoroutineScope as K_2
import items.ItemSource
import androidx.fragment.app.FragmentManager as H_2
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.asLiveData
import app.auth2.SelectAccountBindings
import app.auth2.SelectAccountUi
import app.auth2.SelectAccountFeature as SelectAccountViewModel
import app.callback.BroadcastEvent
import callback.sharedEventId
import app.data.api.PlayerController
import app.feed2.FeedItemsUseCase
import app.feed2.GetFeedItemsInteractor
import app.feed2.GetPromoBannersInteractor
import app.eventbus.EventBus
import app.experiments.BigdataAppRecommendationsExperiment
import app.experiments.FeedBannerQaToggle
import experiments.FeedExperiment
import app.experiments.PresaleQaToggle
import app.experiments.PromoBadgesQaToggle
import platform.Binder2
import platform.FlowerViewModel
import inapp.InAppEventsTracker
import app.eventbus2.ItemStore
import app.eventbus2.asObserver
import kotlinx.coroutines.flow.filterIsInstance
import mvi.MviBinder
import navigation.NavEvent
import navigation.NavLevel
import navigation.NavRouter
import navigation.Navigator
import navigation.SuspendingConsumer
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.qualifier.named
import org.koin.dsl.module
import app.recommendations.RecommendationsRepository
import app.core.common.SelectAccountDeps as ViewParams
import feed2.FeedAction2 as PageLoadTracer
import androidx.lifecycle.ViewModelProvider
import org.koin.androidx.viewmodel.ViewModelParameter
import org.koin.androidx.viewmodel.pickFactory

/**
 * Everything except ReactionAnalyticsMapper is declared in the RendererFragment scope, so those
 * definitions resolve only through a scope created for that fragment.
 */
val feedModule = module {
    scope<RendererFragment> {
        // Callers must request this view model with the named<FeedViewModel>() qualifier. The
        // lambda runs only when the view model store holds no instance yet, so the flags below are
        // read once for each retained view model.
        viewModel(named<FeedViewModel>()) {
            val recommendationsRepository = get<RecommendationsRepository>()
            val itemSource = get<ItemSource>()
            // A missing experiment yields null, and null == On is false, so the experiment
            // defaults to off. If there are several FeedExperiment items, only the first one
            // counts.
            val isFeedExperimentOn = itemSource.items
                .filterIsInstance<FeedExperiment>()
                .firstOrNull()
                ?.branch == FeedExperiment.FeedBranch.On
            // Comparing with == true also turns a missing toggle into false, rather than a null
            // Boolean.
            val isFeedBannerOn = itemSource.items
                .filterIsInstance<FeedBannerQaToggle>()
                .firstOrNull()
                ?.enabled == true

            // The arguments are positional, and each get() resolves from the type of the
            // constructor parameter in its slot. The two Boolean flags therefore have to stay at
            // their positions. The initial State takes the player's playback state once, at
            // creation.
            FlowerViewModel(
                FeedViewModel(
                    FeedViewModel.State(get<PlayerController>().playbackState()),
                    get(),
                    get(),
                    get(),
                    recommendationsRepository,
                    get(),
                    get(),
                    get(),
                    get(),
                    get(),
                    get(),
                    get(),
                    get(),
                    get(),
                    get(),
                    get(),
                    get(),
                    get(),
                    get(),
                    get(),
                    isFeedExperimentOn,
                    get(),
                    get(),
                    get(),
                    get(),
                    get(),
                    isFeedBannerOn,
                )
            )
        }

        factory {
            val itemSource = get<ItemSource>()
            val bigdataAppRecommendationsExperiment = itemSource.items
                .filterIsInstance<BigdataAppRecommendationsExperiment>()
                .firstOrNull()
            // Only the On branch enables recommendations; a missing experiment or any other branch
            // gives false.
            val isBigdataOn =
                bigdataAppRecommendationsExperiment?.branch == BigdataAppRecommendationsExperiment.BigdataAppRecommendationsBranch.On
            // A new interactor is built for each request, with recommendationsEnabled fixed from
            // the experiment branch read just above.
            GetFeedItemsInteractor(
                repo = get(),
                authService = get(),
                eventMetadataRepo = get(),
                propertiesRepo = get(),
                recommendationsEnabled = isBigdataOn,
                analyticsService = get(),
                networkService = get(),
            )
        }

        factory {
            GetPromoBannersInteractor(
                feedRepo = get(),
                propsRepo = get(),
                analyticsService = get(),
            )
        }

        factory {
            FeedItemsUseCase(
                feedRepo = get(),
                propertiesRepo = get(),
                networkService = get(),
            )
        }

        // Requires a FeedRenderer.Deps parameter and copies its view, fragment manager and
        // lifecycle owner. The two key literals are the same ones given to FeedSelectAccountBinder
        // below.
        factory { (deps: FeedRenderer.Deps) ->
            FeedRenderer(
                view = deps.view,
                fragmentManager = deps.fragmentManager,
                lifecycleOwner = deps.lifecycleOwner,
                requestKey = "request_key:feed_impression",
                bundleKey = "bundle_key:feed_impression",
            )
        }

        // Provides the Navigator under named<RendererFragment>(), one instance per scope. The
        // routers come from the Root, Bottom and Tab NavLevel qualifiers, and the coroutine scope
        // is resolved through the K_2 alias for CoroutineScope.
        scoped<Navigator>(named<RendererFragment>()) {
            FeedCoordinator(
                appConfig = get(),
                rootRouter = get(named(NavLevel.Root)),
                bottomRouter = get<NavRouter>(named(NavLevel.Bottom)),
                tabRouter = get<NavRouter>(named(NavLevel.Tab)),
                coroutineScope = get<K_2>(),
            )
        }

        // Because this binder is scoped, it is built on the first request within a scope, and
        // later requests get that same instance. The BinderDeps passed the first time are
        // therefore the ones it keeps.
        scoped<Binder2>(named<RendererFragment>()) { (deps: RendererFragment.BinderDeps) ->
            val itemSource = get<ItemSource>()

            // Reads the banner toggle again, separately from the view model, so the value is taken
            // when this binder is created.
            val isFeedBannerOn = itemSource.items
                .filterIsInstance<FeedBannerQaToggle>()
                .firstOrNull()
                ?.enabled == true

            // localEvents keeps only the PageLoadTracer items from the ItemStore stream keyed by
            // that class's shared id. selectAccountEventsConsumer is an observer on the id derived
            // from FeedRenderer. Select-account handling follows the banner toggle.
            FeedSelectAccountBinder(
                feature = feedStore(deps.viewModelStoreOwner),
                coordinator = get<SuspendingConsumer>(named<NavEvent>()),
                localEvents = get<ItemStore>()
                    .observeItems(sharedEventId(PageLoadTracer::class))
                    .filterIsInstance<PageLoadTracer>(),
                broadcastEvents = get<EventBus<BroadcastEvent>>(named<BroadcastEvent>())
                    .events,
                selectAccountEventsConsumer = get<ItemStore>()
                    .asObserver(sharedEventId(FeedRenderer::class)),
                analyticsTracker = get(),
                fragmentManager = deps.fragmentManager,
                requestKey = "request_key:feed_impression",
                bundleKey = "bundle_key:feed_impression",
                isSelectAccountEnabled = isFeedBannerOn,
            )
        }

        // Registered on the module itself, outside the renderer scope.
        this@module.factory { ReactionAnalyticsMapper() }

        // As a factory, this builds a new ReactionFeatureBinder on every request and reads its
        // toggles afresh each time. It shares the Binder2 type with the scoped binder and is told
        // apart only by the named<FeedRenderer>() qualifier.
        factory<Binder2>(named<FeedRenderer>()) { (deps: RendererFragment.RendererBinderDeps) ->
            val isFeedBannerOn = get<ItemSource>().items
                .filterIsInstance<FeedBannerQaToggle>()
                .firstOrNull()
                ?.enabled == true

            // Each toggle uses the same pattern: the first matching item decides, and a missing
            // item means false.
            val isPromoBadgesOn = get<ItemSource>().items
                .filterIsInstance<PromoBadgesQaToggle>()
                .firstOrNull()
                ?.enabled == true

            val isPresaleOn = get<ItemSource>().items
                .filterIsInstance<PresaleQaToggle>()
                .firstOrNull()
                ?.enabled == true

            // The flags map as follows: the banner toggle goes to isDetailsEnabled, promo badges
            // to isLoadingEnabled, and presale to isRefreshEnabled.
            ReactionFeatureBinder(
                feature = feedStore(deps.viewModelStoreOwner),
                renderer = deps.renderer,
                analyticsTracker = get(),
                analyticsConnector = get(),
                isDetailsEnabled = isFeedBannerOn,
                isLoadingEnabled = isPromoBadgesOn,
                isRefreshEnabled = isPresaleOn,
            )
        }

        // Takes a FragmentManager, through the H_2 alias, as its parameter. Because it is scoped,
        // the manager passed on the first request in a scope is kept for later requests.
        scoped { (fragment: H_2) ->
            SelectAccountUi(
                fm = fragment,
                tokenRepository = get(),
                ssoSettings = get(),
            )
        }

        // Built from SelectAccountDeps under its ViewParams alias. The feature comes from vm,
        // which uses a plain ViewModelProvider on params.viewModelStoreOwner, so there is one
        // instance per owner. inEvents turns the ItemStore stream for params.id into LiveData
        // running in the lifecycle owner's lifecycleScope context.
        scoped<MviBinder<SelectAccountUi>>(named<SelectAccountUi>()) { (params: ViewParams) ->
            SelectAccountBindings(
                lifecycleOwner = params.lifecycleOwner,
                feature = vm<SelectAccountViewModel>(params),
                coordinator = get(named<NavEvent>()),
                broadcastEventBus = get<EventBus<BroadcastEvent>>(named<BroadcastEvent>()),
                inEventId = params.id,
                inEvents = get<ItemStore>().observeItems(params.id).asLiveData(
                    params.lifecycleOwner.lifecycleScope.coroutineContext,
                ),
                mtsAnalytics = get(),
                inAppEventsTracker = get<InAppEventsTracker>(),
                analyticsTracker = get(),
                ssoSettings = get(),
            )
        }
    }
}

/** The select-account store kept in the screen's view model store, as the feed's module reads it. */
@OptIn(org.koin.core.annotation.KoinInternalApi::class)
private inline fun <reified T : androidx.lifecycle.ViewModel> org.koin.core.scope.Scope.vm(params: ViewParams): T =
    ViewModelProvider(
        params.viewModelStoreOwner,
        pickFactory(ViewModelParameter(T::class, null, null, null, params.viewModelStoreOwner, null)),
    ).get(T::class.java)
