/*
 * Registers Koin bindings for two selector screens, region and filter, each scoped to its fragment
 * with the same five definitions. The fragment resolves its named LifecycleBinder with its args,
 * and that pulls in the rest in order. The binder resolves the named view model through the args'
 * store owner. The view-model factory then fetches the scoped controller with the same args. Args
 * always travel as one Koin parameter.
 */
package app.di6

import androidx.lifecycle.lifecycleScope
import app.callback.sharedEventId
import app.di.viewmodel.resolveViewModel
import app.eventbus2.ItemStore
import app.eventbus2.toObserver
import flower.LifecycleBinder
import flower.MviViewModel
import navigation.NavEvent
import navigation.NavLevel
import navigation.NavRouter
import navigation.Navigator
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.parameter.parametersOf
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import org.koin.dsl.module

val selectorModule = module {
    // ------------------------------------- [ selector fragment ] -------------------------------------
    scope<SelectorFragment> {
        scoped { SelectorUi() }
        // The qualifier is the controller type, so the component factory can reach this exact
        // definition; the instance is held by whichever ViewModelStoreOwner resolves it.
        viewModel(named<RegionSelector>()) { (args: SelectorFragment.Args) ->
            createSelectorViewModel(this, args)
        }
        // Scoped, so the first lookup in a scope builds the controller from its args and later
        // lookups in that scope reuse it.
        scoped { (args: SelectorFragment.Args) ->
            createSelectorController(this, args)
        }
        // Named by fragment type so the two scopes' navigators get distinct qualifiers.
        scoped<Navigator>(named<SelectorFragment>()) {
            createSelectorRouter(this)
        }
        // Resolving this with the fragment's args is what triggers the view-model and controller
        // definitions above.
        scoped<LifecycleBinder>(named<SelectorFragment>()) { (args: SelectorFragment.Args) ->
            createSelectorComponent(this, args)
        }
    }

    // ------------------------------------- [ filter fragment ] -------------------------------------
    scope<FilterSelectorFragment> {
        scoped { SelectorUi() }
        viewModel(named<FilterSelectorFeature>()) { (args: FilterSelectorFragment.Params) ->
            createFilterViewModel(this, args)
        }
        scoped { (args: FilterSelectorFragment.Params) ->
            createFilterController(this, args)
        }
        scoped<Navigator>(named<FilterSelectorFragment>()) {
            createFilterRouter(this)
        }
        scoped<LifecycleBinder>(named<FilterSelectorFragment>()) { (args: FilterSelectorFragment.Params) ->
            createFilterComponent(this, args)
        }
    }
}

// -----------------------------------------------------------------------------------------------------------------
// ------------------------------------------- [ selector fragment ] -------------------------------------------------
// -----------------------------------------------------------------------------------------------------------------
private fun createSelectorRouter(scope: Scope): Navigator {
    // Both screens wrap the router registered under NavLevel.Root, so their navigation goes
    // through that top-level router.
    val parentRouter = scope.get<NavRouter>(named(NavLevel.Root))
    return SelectorNavigator(parentRouter)
}

/**
 * Arguments are positional and must match SelectorComponent's constructor; the last scope.get() is
 * inferred from that parameter's type. The item-store observer runs on the owner's lifecycleScope
 * under SelectorUi's shared event id.
 */
private fun createSelectorComponent(scope: Scope, args: SelectorFragment.Args): LifecycleBinder {
    return SelectorComponent(
        args.lifecycleOwner,
        args.viewModelStoreOwner.resolveViewModel(
            scope,
            named<RegionSelector>(),
            { toStoreParams(args) },
        ),
        args.ui,
        scope.get(named<NavEvent>()),
        scope.get<ItemStore>().toObserver(
            args.lifecycleOwner.lifecycleScope,
            sharedEventId(SelectorUi::class),
        ),
        scope.get(),
    )
}

/**
 * The definitions destructure this single parameter as args, so every lookup of the view model or
 * controller must pass it in this shape.
 */
private fun toStoreParams(args: SelectorFragment.Args) = parametersOf(args)

/**
 * Because the controller is scoped, this view model wraps the same RegionSelector that other
 * lookups in the scope get.
 */
private fun createSelectorViewModel(scope: Scope, args: SelectorFragment.Args) =
    MviViewModel(scope.get<RegionSelector>(parameters = { toStoreParams(args) }))

/**
 * The given region starts as the selection and as the default that heads the list.
 */
private fun createSelectorController(
    scope: Scope,
    args: SelectorFragment.Args,
): RegionSelector = RegionSelector(
    RegionSelector.State(
        args.userRegion,
    ),
    args.userRegion,
    args.shouldUpdateUserRegion,
    scope.get(),
    scope.get(),
    scope.get(),
    scope.get(),
)

// -----------------------------------------------------------------------------------------------------------------
// ------------------------------------------- [ filter fragment ] -------------------------------------------------
// -----------------------------------------------------------------------------------------------------------------
private fun createFilterRouter(scope: Scope): Navigator {
    val parentRouter = scope.get<NavRouter>(named(NavLevel.Root))
    return SelectorNavigator(parentRouter)
}

/**
 * Mirrors the region component with filter qualifiers, and it observes under the same SelectorUi
 * event id.
 */
private fun createFilterComponent(scope: Scope, args: FilterSelectorFragment.Params): LifecycleBinder {
    return FilterSelectorComponent(
        args.lifecycleOwner,
        args.viewModelStoreOwner.resolveViewModel(
            scope,
            named<FilterSelectorFeature>(),
            { toFilterParams(args) },
        ),
        args.ui,
        scope.get(named<NavEvent>()),
        scope.get<ItemStore>().toObserver(
            args.lifecycleOwner.lifecycleScope,
            sharedEventId(SelectorUi::class),
        ),
        scope.get(),
    )
}

/**
 * The given items start as both the loaded and the shown list.
 */
private fun createFilterController(
    scope: Scope,
    args: FilterSelectorFragment.Params,
): FilterSelectorFeature {
    // Title, choice mode, preselected items and filter key seed the initial state; masterValues
    // goes beside it as its own argument.
    return FilterSelectorFeature(
        FilterSelectorFeature.FilterState(args.title, args.items, args.items, args.isMultiChoice, args.selectedItems, args.filterKey),
        args.masterValues,
        scope.get(),
        scope.get(),
        scope.get(),
    )
}

private fun createFilterViewModel(scope: Scope, args: FilterSelectorFragment.Params) =
    MviViewModel(scope.get<FilterSelectorFeature>(parameters = { toFilterParams(args) }))

/**
 * Same single-parameter shape that the filter definitions destructure.
 */
private fun toFilterParams(args: FilterSelectorFragment.Params) = parametersOf(args)
