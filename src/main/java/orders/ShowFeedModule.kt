/*
 * Registers the Koin definitions for the orders screen, all inside the OrdersFragment scope. One
 * OrdersFeature-backed view model is read from the ViewModelStore the caller passes in, and two
 * binders share it. One binder links it to navigation, broadcast events, the item store and a
 * hidden-state flow. The other links it to an OrdersRenderer through OrdersPresenter. A separate
 * group builds the account-selection UI and its bindings. The file-level opt-in lets the manual
 * view-model lookups use Koin members marked as internal API.
 */
@file:OptIn(KoinInternalApi::class)

package orders

import android.content.SharedPreferences

import analytics4.AnalyticsProvider

import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.asLiveData
import androidx.lifecycle.lifecycleScope

import auth.AuthService

import mvi.MviBinder

import app.core.common.DispatcherType
import app.core.common.SelectAccountDeps

import items.ItemSource

import app.eventbus.EventBus

import app.callback.BroadcastEvent
import app.callback.sharedEventId

import binding.Binder as FeatureBinder
import platform.FlowerViewModel as OrdersFeature2

import app.eventbus2.ItemStore
import app.eventbus2.asObserver
import app.flower.Feature

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow

import navigation.NavEvent
import navigation.NavLevel
import navigation.NavRouter
import navigation.Navigator
import navigation.SuspendingConsumer

import network.NetworkService

import orders.OrdersFragment.BinderDeps as EventsBinderDeps
import orders.OrdersFragment.RendererBinderDeps
import orders.OrdersFragment.RendererDeps

import org.koin.androidx.viewmodel.ViewModelParameter
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.androidx.viewmodel.pickFactory as getViewModelFactory
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.dsl.bind
import org.koin.dsl.binds
import org.koin.dsl.module

import analytics.DebugLogger
import analytics.ProfileReporter

import ru.telvolin.sso.account.IdentityTokenRepository
import ru.telvolin.sso.data.SSOSettings

import app.auth2.SelectAccountBindings
import app.auth2.SelectAccountFeature
import app.auth2.SelectAccountUi

import app.experiments.OrderNumberDevToggle

import tracking.InAppEventsTracker

/**
 * Every definition sits in the OrdersFragment scope, so scoped instances are kept per scope
 * instance rather than app-wide.
 */
val ShowFeedModule: Module = module {
    scope<OrdersFragment> {

        // Qualified with the OrdersFeature name so that the manual lookups below, which pass the
        // same qualifier, resolve to this definition. It wraps an OrdersFeature from the graph in
        // the view-model class.
        viewModel(named<OrdersFeature>()) {
            OrdersFeature2(get<OrdersFeature>())
        }

        // ViewModelProvider keys by class, so this binder and the presenter get the same view
        // model when they are given the same store. The factory runs only when the store has no
        // instance yet.
        scoped<FeatureBinder>(named<OrdersFeature>()) { (deps: EventsBinderDeps) ->
            val viewModelStore = deps.viewModelStore
            // The view model is taken from the fragment's own ViewModelStore
            val viewModel = ViewModelProvider(
                viewModelStore,
                getViewModelFactory(ViewModelParameter(OrdersFeature2::class, named<OrdersFeature>(), null, null, viewModelStore, null)),
            ).get(OrdersFeature2::class.java)
            // hiddenChanges resolves to the flow registered just below under the OrdersFragment
            // name, so anything emitted into that flow reaches this binder.
            AccountEventsBinder(
                feature = viewModel as Feature<OrdersFeature.Intention, OrdersFeature.State, OrdersFeature.News>,
                coordinator = get<SuspendingConsumer>(qualifier = named<NavEvent>()),
                broadcastEventBus = get<EventBus<BroadcastEvent>>(qualifier = named<BroadcastEvent>()),
                outSelectAccountEvents = get<ItemStore>().asObserver(OrdersFeature::class.sharedEventId()),
                hiddenChanges = get<SharedFlow<Boolean>>(qualifier = named<OrdersFragment>()),
            )
        }

        // One MutableSharedFlow is bound both as itself and as SharedFlow, so a writer and the
        // binder share the instance. With default settings it replays nothing, so a value emitted
        // while nothing collects is lost.
        scoped(named<OrdersFragment>()) { MutableSharedFlow<Boolean>() }.binds(arrayOf(SharedFlow::class))

        // A factory, so each request builds a new renderer for the given lifecycle owner and view.
        factory { (fragmentDeps: RendererDeps) ->
            OrdersRenderer(
                lifecycleOwner = fragmentDeps.lifecycleOwner,
                view = fragmentDeps.view,
            )
        }

        // Also a factory, rebuilt on each request, and registered under the OrdersRenderer name so
        // it stays apart from the scoped events binder of the same type.
        factory<FeatureBinder>(named<OrdersRenderer>()) { (fragmentDeps: RendererBinderDeps) ->
            val orderNumberDevToggle = get<ItemSource>().items().firstNotNullOfOrNull { item -> item as? OrderNumberDevToggle }?.enabled ?: false
            val renderer = fragmentDeps.renderer
            val viewModelStore = fragmentDeps.viewModelStore
            val viewModel = ViewModelProvider(
                viewModelStore,
                getViewModelFactory(ViewModelParameter(OrdersFeature2::class, named<OrdersFeature>(), null, null, viewModelStore, null)),
            ).get(OrdersFeature2::class.java)
            // enableArchive is the enabled flag of the first OrderNumberDevToggle among the item
            // source's items, or false when there is none. For example, items [A,
            // toggle(enabled=true), toggle(enabled=false)] give true.
            OrdersPresenter(
                view = renderer,
                feature = viewModel as Feature<OrdersFeature.Intention, OrdersFeature.State, OrdersFeature.News>,
                enableArchive = orderNumberDevToggle,
                fragmentManager = fragmentDeps.fragmentManager,
                analyticsTracker = get<ProfileReporter>(),
            )
        }

        // Picks the bottom and tab routers by their NavLevel qualifiers and hands both to one
        // handler.
        scoped<Navigator>(named<OrdersFragment>()) {
            RouterEventHandler(
                bottomRouter = get<NavRouter>(qualifier = named(NavLevel.Bottom)),
                tabRouter = get<NavRouter>(qualifier = named(NavLevel.Tab)),
            )
        }

        // Scoped, so the FragmentManager given on the first request fixes the instance. Later
        // requests in the same scope get that instance back and their parameter is ignored.
        scoped { (fragmentManager: FragmentManager) ->
            SelectAccountUi(
                fm = fragmentManager,
                tokenRepository = get<IdentityTokenRepository>(),
                ssoSettings = get<SSOSettings>(),
            )
        }

        // Unlike the orders lookups, the SelectAccountFeature lookup passes no qualifier, so it
        // resolves an unnamed definition.
        scoped<MviBinder<SelectAccountUi>>(named<SelectAccountUi>()) { (fragmentDeps: SelectAccountDeps) ->
            val lifecycleOwner = fragmentDeps.lifecycleOwner

            val viewModelStore = fragmentDeps.viewModelStore

            // inEvents turns the item-store stream for inEventId into LiveData collected in the
            // lifecycle scope's context. The same id is also passed on as inEventId.
            SelectAccountBindings(
                lifecycleOwner = lifecycleOwner,
                feature = ViewModelProvider(
                    viewModelStore,
                    getViewModelFactory(ViewModelParameter(SelectAccountFeature::class, null, null, null, viewModelStore, null)),
                ).get(SelectAccountFeature::class.java),
                coordinator = get<SuspendingConsumer>(qualifier = named<NavEvent>()),
                broadcastEventBus = get<EventBus<BroadcastEvent>>(qualifier = named<BroadcastEvent>()),
                inEventId = fragmentDeps.inEventId,
                inEvents = get<ItemStore>().observeItems(fragmentDeps.inEventId).asLiveData(fragmentDeps.lifecycleOwner.lifecycleScope.coroutineContext),
                analyticsTracker = get<ProfileReporter>(),
                inAppEventsTracker = get<InAppEventsTracker>(),
                mtsAnalytics = get<AnalyticsProvider>(),
                ssoSettings = get<SSOSettings>(),
            )
        }
    }

}
