package feed2

import L9.K_2
import items.ItemSource
import androidx.fragment.app.H_2
import androidx.lifecycle.A_2
import androidx.lifecycle.m_2
import app.auth2.SelectAccountBindings
import app.auth2.SelectAccountUi
import auth2.SelectAccountViewModel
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
import itemstore.asObserver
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
import viewparams.ViewParams

val feedModule = module {
    scope<RendererFragment> {
        viewModel(named<FeedViewModel>()) {
            val recommendationsRepository = get<RecommendationsRepository>()
            val itemSource = get<ItemSource>()
            // Flags are read once, when the view model is created. Only the first matching item
            // counts, and if none exists the result is false.
            val isFeedExperimentOn = itemSource.items
                .filterIsInstance<FeedExperiment>()
                .firstOrNull()
                ?.branch == FeedExperiment.FeedBranch.On
            val isFeedBannerOn = itemSource.items
                .filterIsInstance<FeedBannerQaToggle>()
                .firstOrNull()
                ?.enabled == true

            // Arguments are positional, so the two flags must sit in the slots that match
            // FeedViewModel's constructor. Inserting, removing or reordering any get() shifts
            // every later argument.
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
            // A missing experiment gives null here, which never equals On, so recommendations
            // default to off.
            val isBigdataOn =
                bigdataAppRecommendationsExperiment?.branch == BigdataAppRecommendationsExperiment.BigdataAppRecommendationsBranch.On
            GetFeedItemsInteractor(
                recommendationRepository = get(),
                authService = get(),
                downloadController = get(),
                playerController = get(),
                isBigdataRecommendationEnabled = isBigdataOn,
                debugLogger = get(),
                networkService = get(),
            )
        }

        factory {
            GetPromoBannersInteractor(
                recommendationRepository = get(),
                playerController = get(),
                debugLogger = get(),
            )
        }

        factory {
            FeedItemsUseCase(
                recommendationsRepository = get(),
                playerController = get(),
                networkService = get(),
            )
        }

        // These request and bundle keys must stay identical to the pair given to
        // FeedSelectAccountBinder below, since both sides use them with a fragment manager.
        // Changing only one side leaves them using different keys.
        factory { (deps: FeedRenderer.Deps) ->
            FeedRenderer(
                view = deps.view,
                fragmentManager = deps.fragmentManager,
                lifecycleOwner = deps.lifecycleOwner,
                requestKey = "request_key:feed_impression",
                bundleKey = "bundle_key:feed_impression",
            )
        }

        scoped<Navigator>(named<RendererFragment>()) {
            FeedCoordinator(
                appConfig = get(),
                rootRouter = get(named(NavLevel.Root)),
                appRouter = get<NavRouter>(named(NavLevel.Bottom)),
                tabRouter = get<NavRouter>(named(NavLevel.Tab)),
                scope = get<K_2>(),
            )
        }

        // The first resolution in a RendererFragment scope builds this binder and later lookups
        // reuse it. Deps passed on later calls are ignored, and the banner flag stays fixed for
        // the life of the scope.
        scoped<Binder2>(named<RendererFragment>()) { (deps: RendererFragment.BinderDeps) ->
            val itemSource = get<ItemSource>()

            val isFeedBannerOn = itemSource.items
                .filterIsInstance<FeedBannerQaToggle>()
                .firstOrNull()
                ?.enabled == true

            // Only items stored under the PageLoadTracer id that are also PageLoadTracer instances
            // reach the binder.
            FeedSelectAccountBinder(
                flower = deps.vm<FlowerViewModel, FeedViewModel>(),
                router = get<SuspendingConsumer<NavEvent>>(named<NavEvent>()),
                broadcastEventConsumer = get<ItemStore>()
                    .observeItems(sharedEventId(PageLoadTracer::class))
                    .filterIsInstance<PageLoadTracer>(),
                broadcastEventProducer = get<EventBus<BroadcastEvent>>(named<BroadcastEvent>())
                    .events,
                rendererEventConsumer = get<ItemStore>()
                    .asObserver(sharedEventId(FeedRenderer::class)),
                analyticsProvider = get(),
                fragmentManager = deps.fragmentManager,
                requestKey = "request_key:feed_impression",
                bundleKey = "bundle_key:feed_impression",
                isFeedBannerEnabled = isFeedBannerOn,
            )
        }

        // Registered on the module itself, outside the renderer scope.
        this@module.factory { ReactionAnalyticsMapper() }

        // Unlike the scoped binder above, this factory builds a new binder and rereads all three
        // toggles on every lookup.
        factory<Binder2>(named<FeedRenderer>()) { (deps: RendererFragment.RendererBinderDeps) ->
            val isFeedBannerOn = get<ItemSource>().items
                .filterIsInstance<FeedBannerQaToggle>()
                .firstOrNull()
                ?.enabled == true

            val isPromoBadgesOn = get<ItemSource>().items
                .filterIsInstance<PromoBadgesQaToggle>()
                .firstOrNull()
                ?.enabled == true

            val isPresaleOn = get<ItemSource>().items
                .filterIsInstance<PresaleQaToggle>()
                .firstOrNull()
                ?.enabled == true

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

        // The fragment passed on the first resolution is kept for the whole scope, and later
        // parameters are ignored.
        scoped { (fragment: H_2) ->
            SelectAccountUi(
                fragment = fragment,
                identityTokenRepository = get(),
                ssoSettings = get(),
            )
        }

        // One params.eventId both names the binding and selects which ItemStore items it observes,
        // so the two always match.
        scoped<MviBinder>(named<SelectAccountUi>()) { (params: ViewParams) ->
            SelectAccountBindings(
                lifecycleOwner = params.lifecycleOwner,
                flowerVm = params.vm<SelectAccountViewModel>(),
                router = get<SuspendingConsumer<NavEvent>>(named<NavEvent>()),
                broadcastEventProducer = get<EventBus<BroadcastEvent>>(named<BroadcastEvent>()),
                eventId = params.eventId,
                eventConsumer = m_2.b(
                    get<ItemStore>().observeItems(params.eventId),
                    A_2.a(params.lifecycleOwner).coroutineContext,
                ),
                analyticsProvider = get(),
                inAppEvents = get<InAppEventsTracker>(),
                analyticsTracker = get(),
                ssoSettings = get(),
            )
        }
    }
}
