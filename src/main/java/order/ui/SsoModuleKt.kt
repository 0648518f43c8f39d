/*
 * Registers a Koin module that wires the order screen and its account-selection step, with almost
 * every definition inside a scope tied to OrderFragment. Two binder definitions fetch a
 * FlowerViewModel wrapping OrderFeature from a caller-supplied ViewModelStore under the
 * OrderFeature qualifier, and cast it to the feature type. Only the feature binder supplies the
 * order route as a parameter, so the renderer binder depends on that view model already being in
 * the store. Experiment and QA flags are read from ItemSource each time a definition runs, so a
 * changed flag reaches only objects built afterwards. Scoped entries are cached per scope
 * instance, while factories are rebuilt on every request.
 */
@file:OptIn(KoinInternalApi::class)

package order.ui

import items.ItemSource
import app.core.common.SelectAccountDeps
import android.app.Activity
import androidx.fragment.app.FragmentManager as H_2
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.asLiveData
import androidx.lifecycle.lifecycleScope
import app.callback.BroadcastEvent
import experiments.OrderScreenExperiment
import app.experiments.PresaleQaToggle
import app.experiments.SimilarEventsExperiment
import experiments.SimilarEventsQaToggle
import app.eventbus2.ItemStore
import platform.FlowerViewModel
import binder.Binder as MviBinder
import navigation.NavEvent
import navigation.NavLevel
import navigation.Navigator
import org.koin.androidx.viewmodel.ViewModelParameter
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.androidx.viewmodel.pickFactory
import org.koin.core.module.Module
import org.koin.core.annotation.KoinInternalApi
import app.flower.Feature
import org.koin.core.module.dsl.factoryOf
import org.koin.core.parameter.parametersOf
import org.koin.core.qualifier.named
import org.koin.dsl.bind
import org.koin.dsl.module
import orders.Route2 as OrderRoute
import orders.OrdersRepository2 as OrdersRepository
import orders.OrdersRepository as OrdersRepositoryImpl
import app.event.analytics.OrderReactionMapper
import ru.telvolin.sso.account.IdentityTokenRepository
import ru.telvolin.sso.data.SSOSettings
import app.auth2.SelectAccountBindings
import app.auth2.SelectAccountFeature as SelectAccountViewModel
import app.auth2.SelectAccountUi as SsoAccountManager
import app.similarevents.GetRecommendationsInteractor
import app.similarevents.TypographyTextMeasureUnit as Placement
import order.ui.OrderRenderer as OrderView
import app.similarevents.SimilarEventsRepository
import app.similarevents.SimilarEventsSource

/**
 * Kept private and exposed only through getModule, so callers load it but cannot alter its
 * definitions.
 */
private val module: Module = module {
    // Definitions here are resolved from a scope instance for OrderFragment, and scoped results
    // are shared only within that one instance.
    scope<OrderFragment> {
        // The share launcher receives whatever instance the graph holds under the Activity type
        // qualifier.
        factory<Resolver> { ShareLauncher(get(named<Activity>())) }

        // These definitions live in the root scope, not in the fragment scope.
        this@module.factoryOf(::OrderAuthHolder)
        this@module.factoryOf(::MapHintSelector)
        this@module.factoryOf(::ClipboardHelper)

        // A new instance is built on every request, since this is a factory.
        factory { AnnouncementInteractor(get(), get()) }

        // Each flag comes from the first matching item only, and a missing item counts as off:
        // with no PresaleQaToggle present, firstOrNull gives null and null == true is false.
        factory<SimilarEventsSource> {
            val presaleEnabled = get<ItemSource>().items()
                .filterIsInstance<PresaleQaToggle>()
                .firstOrNull()
                ?.enabled == true
            val similarEventsQaEnabled = get<ItemSource>().items()
                .filterIsInstance<SimilarEventsQaToggle>()
                .firstOrNull()
                ?.isEnabled == true
            SimilarEventsRepository(
                get(),
                get<String>(named("DeviceId")),
                presaleEnabled,
                similarEventsQaEnabled,
            )
        }

        // The placement value is fixed to Order for every instance built here.
        factory { GetRecommendationsInteractor(get(), Placement.Order, get(), get()) }

        // Binding adds the interface type, so a request for either OrdersRepository or
        // OrdersRepositoryImpl resolves to this factory.
        this@module.factoryOf(::OrdersRepositoryImpl) bind OrdersRepository::class
        this@module.factoryOf(::GetOrderInteractor)

        // The route is taken from the resolution parameters. Without it, the destructuring has
        // nothing to read. The similar-events flag is true only when the first
        // SimilarEventsExperiment item is on its Enabled branch.
        viewModel(named<OrderFeature>()) { (order: OrderRoute) ->
            val similarEventsEnabled = get<ItemSource>().items()
                .filterIsInstance<SimilarEventsExperiment>()
                .firstOrNull()
                ?.branch == SimilarEventsExperiment.SimilarEventsBranch.Enabled

            val clipboardHelper = get<ClipboardHelper>()
            val announcementInteractor = get<AnnouncementInteractor>()
            val shareTicketInteractor = get<app.feed.ShareTicketInteractor>()
            val mapHintSelector = get<MapHintSelector>()
            val getRecommendationsInteractor = get<GetRecommendationsInteractor>()
            val toggleEventLikeInteractor = get<app.feed.ToggleEventLikeInteractor>()
            val getOrderInteractor = get<GetOrderInteractor>()
            val chatLauncher = get<app.di7.SupportChatLauncher>()

            val feature = OrderFeature(
                order,
                clipboardHelper,
                announcementInteractor,
                shareTicketInteractor,
                mapHintSelector,
                similarEventsEnabled,
                getRecommendationsInteractor,
                getOrderInteractor,
                toggleEventLikeInteractor,
                chatLauncher,
            )
            // ViewModelProvider builds this wrapper at most once per store and key, so later
            // requests return the stored instance unchanged.
            FlowerViewModel(feature)
        }

        // Being scoped, the binder and its parameters are fixed by the first resolution in a
        // scope. Later calls with other BinderDeps get the cached binder.
        scoped<MviBinder>(named<OrderFeature>()) { (binderDeps: OrderFragment.BinderDeps) ->
            val viewModelStore = binderDeps.viewModelStoreOwner
            // The view model is resolved from the fragment's store so it survives recreation.
            val viewModel = ViewModelProvider(
                viewModelStore,
                pickFactory(
                    ViewModelParameter(
                        FlowerViewModel::class,
                        named<OrderFeature>(),
                        null,
                        { parametersOf(binderDeps.order) },
                        viewModelStore,
                        null,
                    )
                ),
            ).get(FlowerViewModel::class.java)
            // Navigation and broadcast channels are picked by their type qualifiers, and the
            // request and bundle keys are passed through from the fragment.
            OrderFeatureBinder(
                viewModel as OrderFeatureState,
                get(named<NavEvent>()),
                get(named<BroadcastEvent>()),
                binderDeps.fragmentManager,
                binderDeps.requestKey,
                binderDeps.bundleKey,
            )
        }

        // The renderer is rebuilt on each request from the lifecycle owner, view and fragment
        // manager passed in.
        factory { (deps: OrderFragment.RendererDeps) ->
            OrderView(deps.lifecycleOwner, deps.view, deps.fragmentManager)
        }

        // This factory gives each request a fresh binder that links one renderer to the shared
        // order view model.
        factory<MviBinder>(named<OrderView>()) { (renderData: OrderFragment.RendererBinderDeps) ->
            val itemSource = get<ItemSource>()
            // Both flags are read separately from the same item list, and each is false when its
            // experiment item is absent or on another branch.
            val screenExperimentEnabled = itemSource.items()
                .filterIsInstance<OrderScreenExperiment>()
                .firstOrNull()
                ?.branch == OrderScreenExperiment.OrderScreenBranch.Enabled
            val similarEventsEnabled = itemSource.items()
                .filterIsInstance<SimilarEventsExperiment>()
                .firstOrNull()
                ?.branch == SimilarEventsExperiment.SimilarEventsBranch.Enabled
            val view = renderData.renderer
            val viewModelStore = renderData.viewModelStoreOwner
            // No parameters are passed here, so the view model definition cannot get its route.
            // The lookup works only if the feature binder path has already stored the view model
            // under this key in the same store.
            val viewModel = ViewModelProvider(
                viewModelStore,
                pickFactory(
                    ViewModelParameter(
                        FlowerViewModel::class,
                        named<OrderFeature>(),
                        null,
                        null,
                        viewModelStore,
                        null,
                    )
                ),
            ).get(FlowerViewModel::class.java)
            // OrderReactionMapper is built per binder from the route carried in the render data.
            OrderViewBinder(
                view,
                viewModel as OrderFeatureState,
                OrderReactionMapper(renderData.order),
                get(),
                screenExperimentEnabled,
                similarEventsEnabled,
            )
        }

        // The navigator gets one navigator per level, selected by the Root and Tab qualifiers, and
        // is cached for the scope like the other scoped entries.
        scoped<Navigator>(named<OrderFragment>()) { (coordinatorDeps: OrderFragment.CoordinatorDeps) ->
            OrderNavigator(
                get(named(NavLevel.Root)),
                get(named(NavLevel.Tab)),
                coordinatorDeps.bundleKey,
                coordinatorDeps.requestKey,
            )
        }

        // Keyed by type alone, so the fragment manager from the first resolution in a scope is
        // kept for later requests.
        scoped { (fragmentManager: H_2) ->
            SsoAccountManager(
                fragmentManager,
                get<IdentityTokenRepository>(),
                get<SSOSettings>(),
            )
        }

        // The qualifier sets this binding apart from other binders of the same generic type.
        scoped<ScreenBinding>(named<SsoAccountManager>()) { (selectAccountDeps: SelectAccountDeps) ->
            val lifecycleOwner = selectAccountDeps.lifecycleOwner
            val viewModelStore = selectAccountDeps.viewModelStore
            // Neither a qualifier nor parameters are given, so the view model comes from an
            // unqualified SelectAccountViewModel definition in the graph.
            val viewModel = ViewModelProvider(
                viewModelStore,
                pickFactory(
                    ViewModelParameter(
                        SelectAccountViewModel::class,
                        null,
                        null,
                        null,
                        viewModelStore,
                        null,
                    )
                ),
            ).get(SelectAccountViewModel::class.java)
            // The item stream for inEventId becomes LiveData running in the lifecycle scope's
            // coroutine context. The three untyped get() calls are resolved from the parameter
            // types.
            SelectAccountBindings(
                lifecycleOwner,
                viewModel,
                get(named<NavEvent>()),
                get(named<BroadcastEvent>()),
                selectAccountDeps.inEventId,
                get<ItemStore>()
                    .observeItems(selectAccountDeps.inEventId)
                    .asLiveData(selectAccountDeps.lifecycleOwner.lifecycleScope.coroutineContext),
                get(),
                get(),
                get(),
                get<SSOSettings>(),
            )
        }
    }
}

/**
 * Gives callers access to the private module so they can load it.
 */
fun getModule(): Module = module

/**
 * Shorthand for the binder type registered under the SsoAccountManager qualifier.
 */
private typealias ScreenBinding = mvi.MviBinder<SsoAccountManager>
/**
 * Target type for the view model casts in both order binders.
 */
@Suppress("UNCHECKED_CAST")
private typealias OrderFeatureState = Feature<OrderFeature.Intention, OrderFeature.State, OrderFeature.Result>
