/*
 * Builds the Koin module for the order tickets screen. It registers global factories for the
 * orders repository and order interactor, then, inside the OrderFragment scope, a tickets view
 * model, a side-effect binder, a renderer, a rendering binder and a navigator. Both binders look
 * up the view model through ViewModelProvider on their caller's store owner, so they share one
 * instance for as long as that store holds it. The QA toggle is read again each time a renderer or
 * rendering binder is built.
 */
@file:OptIn(KoinInternalApi::class)

package tickets

import items.ItemSource
import app.callback.BroadcastEvent
import app.experiments.OpenAllTicketsQaToggle
import binder.Binder
import platform.FlowerViewModel
import navigation.NavEvent
import navigation.NavLevel
import navigation.Navigator
import order.ui.GetOrderInteractor
import orders.OrdersRepository
import orders.OrdersRepository2
import orders.Route2
import org.koin.androidx.viewmodel.ViewModelParameter as ViewModelParameters
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.androidx.viewmodel.pickFactory
import org.koin.core.annotation.KoinInternalApi
import androidx.lifecycle.ViewModelProvider
import org.koin.core.module.Module
import org.koin.core.parameter.ParametersHolder
import org.koin.core.parameter.parametersOf
import org.koin.core.qualifier.named
import org.koin.core.qualifier.qualifier
import org.koin.core.scope.Scope
import org.koin.dsl.bind
import org.koin.dsl.module

public val supportModule: Module = module { defineModules() }

private fun Module.defineModules() {
    // The bind lets this same factory also answer requests for OrdersRepository2.
    factory { OrdersRepository(get(), get()) } bind OrdersRepository2::class
    factory { GetOrderInteractor(get(), get(), get()) }
    scope<OrderFragment> {
        viewModel(qualifier<TicketFeature>()) { createViewModel(it) }
        // Because this is scoped, the handler is built once per OrderFragment scope, and the
        // BinderDeps passed on that first request are the ones it keeps.
        scoped(qualifier<TicketFeature>()) { createPresenter(it) }
        factory { createViewState(it) }
        // Unlike the renderer above, this binder is qualified, so callers must ask with the
        // TicketsRenderer qualifier to get it.
        factory(qualifier<TicketsRenderer>()) { createController(it) }
        scoped(qualifier<OrderFragment>()) { createNavRoots() }
    }
}

private fun Scope.createViewModel(params: ParametersHolder): FlowerViewModel<*, *, *, *> {
    // Expects the first parameter to be the order's Route2; the other five dependencies come from
    // the scope.
    val (order: Route2) = params
    return FlowerViewModel(
        TicketFeature(
            order,
            get(),
            get(),
            get(),
            get(),
            get()
        )
    )
}

private fun Scope.createPresenter(params: ParametersHolder): Binder {
    val binderDeps: OrderFragment.BinderDeps = params.component1()
    val viewModelStoreOwner = binderDeps.viewModelStoreOwner
    // The parametersOf lambda matters only when the store has no view model yet; then it feeds
    // binderDeps.order to createViewModel through the qualified definition.
    val feature = getViewModel(
        ViewModelParameters(
            FlowerViewModel::class,
            qualifier<TicketFeature>(),
            null,
            { parametersOf(binderDeps.order) },
            viewModelStoreOwner,
            null
        )
    )
    return TicketsSideEffectHandler(
        feature,
        get(qualifier<NavEvent>()),
        binderDeps.fragmentManager,
        get(qualifier<BroadcastEvent>()),
        binderDeps.requestKey,
        binderDeps.bundleKey
    )
}

private fun Scope.createViewState(params: ParametersHolder): TicketsRenderer {
    val renderDeps: OrderFragment.RendererDeps = params.component1()
    // When no OpenAllTicketsQaToggle is present, the safe call gives null and the comparison with
    // true gives false, so the renderer starts with the toggle off.
    val openAllTicketsQaToggle = get<ItemSource>().items
        .filterIsInstance<OpenAllTicketsQaToggle>()
        .firstOrNull()
    return TicketsRenderer(
        renderDeps.order,
        renderDeps.lifecycleOwner,
        renderDeps.view,
        openAllTicketsQaToggle?.enabled == true
    )
}

private fun Scope.createController(params: ParametersHolder): Binder {
    val binderDeps: OrderFragment.RendererBinderDeps = params.component1()
    val openAllTicketsQaToggle = get<ItemSource>().items
        .filterIsInstance<OpenAllTicketsQaToggle>()
        .firstOrNull()
    // Computed the same way as in createViewState, but read separately, so the binder and renderer
    // each see the toggle as it is when they are built.
    val openAllTickets = openAllTicketsQaToggle?.enabled == true
    val viewModelStoreOwner = binderDeps.viewModelStoreOwner
    val feature = getViewModel(
        ViewModelParameters(
            FlowerViewModel::class,
            qualifier<TicketFeature>(),
            null,
            { parametersOf(binderDeps.order) },
            viewModelStoreOwner,
            null
        )
    )
    return TicketsBinder(
        binderDeps.order,
        binderDeps.renderer,
        feature,
        get(),
        openAllTickets
    )
}

/**
 * The root-level navigator is passed first and the tab-level one second.
 */
private fun Scope.createNavRoots(): Navigator =
    TicketsRouterEventHandler(
        get(named(NavLevel.Root)),
        get(named(NavLevel.Tab))
    )

/** The toggles and experiments as the module reads them. */
private val ItemSource.items get() = items()

/**
 * The store is searched by the FlowerViewModel class alone, so these type arguments come only from
 * an unchecked cast.
 */
private typealias TicketsViewModel =
    FlowerViewModel<TicketsFeature.Intention, TicketsFeature.Effect, TicketsFeature.State, TicketsFeature.News>

/** The tickets store that the parameters' view model store holds, made by this scope the first time. */
@Suppress("UNCHECKED_CAST")
private fun Scope.getViewModel(parameters: ViewModelParameters<FlowerViewModel<*, *, *, *>>): TicketsViewModel =
    ViewModelProvider(parameters.viewModelStoreOwner, pickFactory(parameters))
        .get(FlowerViewModel::class.java) as TicketsViewModel
