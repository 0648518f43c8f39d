/*
 * Registers the Koin definitions for the More screen inside the ShellFragment scope: a view model
 * wrapping MoreFeature, a renderer, a navigator, account-selection UI, and binders that connect
 * the features to navigation, broadcast events and the item store. Both MoreFeature binders look
 * up the view model with the same MoreFeature qualifier from the caller's store, so they reuse the
 * instance the viewModel definition created. Most definitions take runtime parameters, which
 * callers must pass when resolving them.
 */
@file:OptIn(org.koin.core.annotation.KoinInternalApi::class)

package app.more

import items.ItemSource
import androidx.fragment.app.FragmentManager as H_2
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.asLiveData
import androidx.lifecycle.lifecycleScope
import app.auth2.SelectAccountBindings
import app.auth2.SelectAccountFeature
import app.auth2.SelectAccountUi
import app.callback.BroadcastEvent
import app.callback.sharedEventId
import app.core.common.SelectAccountDeps
import app.eventbus2.ItemStore
import app.eventbus2.asObserver
import app.experiments.BottomFavoritesQaToggle
import app.flower.Feature
import platform.FlowerViewModel
import platform.Binder2 as MviBinder
import navigation.NavEvent
import navigation.NavLevel
import navigation.Navigator
import org.koin.androidx.viewmodel.ViewModelParameter as ViewModelParameters
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.androidx.viewmodel.pickFactory
import org.koin.core.module.Module
import org.koin.core.qualifier.TypeQualifier
import org.koin.core.qualifier.named
import org.koin.dsl.module

val premiumModule: Module = module {
    scope<ShellFragment> {
        // The MoreFeature qualifier is the key that the binders below pass to pickFactory, so all
        // of them reach this one definition.
        viewModel(TypeQualifier(MoreFeature::class)) {
            FlowerViewModel(MoreFeature("https://premium.example", get(), get(), get(), get(), get()))
        }

        factory { (deps: ShellFragment.UiDeps) ->
            // The QA toggle is only taken into account when it is present among the items
            val qaToggle = get<ItemSource>().items().filterIsInstance<BottomFavoritesQaToggle>().firstOrNull()
            // Only the first BottomFavoritesQaToggle found counts; if it is missing, the flag
            // passed to the renderer is false.
            MoreRenderer(deps.lifecycleOwner, deps.view, deps.fragmentManager, qaToggle != null && qaToggle.enabled)
        }

        // Being scoped, one handler exists per ShellFragment scope, built from the root-level and
        // tab-level navigators.
        scoped<Navigator>(TypeQualifier(ShellFragment::class)) {
            MoreRouteHandler(get(named(NavLevel.Root)), get(named(NavLevel.Tab)))
        }

        // Scoped, so the binder is created once per scope from the parameters of the first
        // request.
        scoped<MviBinder>(TypeQualifier(MoreFeature::class)) { (context: ShellFragment.BindingsDeps) ->
            val store = context.viewModelStoreOwner
            // Same view model instance as the one kept in the fragment's store
            val viewModel = ViewModelProvider(
                store,
                pickFactory(ViewModelParameters(FlowerViewModel::class, TypeQualifier(MoreFeature::class), null, null, store, null)),
            ).get(FlowerViewModel::class.java) as Feature<MoreFeature.Intention, MoreFeature.State, MoreFeature.News>
            MoreBinder(
                viewModel,
                get(TypeQualifier(NavEvent::class)),
                get(TypeQualifier(BroadcastEvent::class)),
                get<ItemStore>().asObserver(sharedEventId(MoreRenderer::class)),
            )
        }

        // A factory, so each request builds a fresh view binder; the parameters must come as
        // renderer first, then binding deps.
        factory<MviBinder>(TypeQualifier(MoreRenderer::class)) { (renderer: MoreRenderer, context: ShellFragment.BindingsDeps) ->
            val store = context.viewModelStoreOwner
            val viewModel = ViewModelProvider(
                store,
                pickFactory(ViewModelParameters(FlowerViewModel::class, TypeQualifier(MoreFeature::class), null, null, store, null)),
            ).get(FlowerViewModel::class.java) as Feature<MoreFeature.Intention, MoreFeature.State, MoreFeature.News>
            MoreViewBinder(renderer, viewModel, get())
        }

        // Scoped, so later requests reuse the UI built with the first fragment manager passed in.
        scoped { (fragmentManager: H_2) ->
            SelectAccountUi(fragmentManager, get(), get())
        }

        scoped<mvi.MviBinder<SelectAccountUi>>(TypeQualifier(SelectAccountUi::class)) { (deps: SelectAccountDeps) ->
            val lifecycleOwner = deps.lifecycleOwner
            val store = deps.viewModelStore
            // No qualifier is given here, so this SelectAccountFeature is separate from the
            // MoreFeature view model held in the same store.
            val viewModel = ViewModelProvider(
                store,
                pickFactory(ViewModelParameters(SelectAccountFeature::class, null, null, null, store, null)),
            ).get(SelectAccountFeature::class.java)
            SelectAccountBindings(
                lifecycleOwner,
                viewModel,
                get(TypeQualifier(NavEvent::class)),
                get(TypeQualifier(BroadcastEvent::class)),
                deps.requestKey,
                get<ItemStore>().observe(deps.requestKey).asLiveData(deps.lifecycleOwner.lifecycleScope.coroutineContext),
                get(),
                get(),
                get(),
                get(),
            )
        }
    }
}
