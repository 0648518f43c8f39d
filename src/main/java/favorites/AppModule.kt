/*
 * Builds a Koin module for the favorites screen. The interactor, repository and feature are plain
 * factories on the module's root scope. The view model, both binders, the navigator, a shared
 * Boolean flow and the account-selection UI are declared inside the FavoritesFragment scope. Both
 * binders fetch the same FlowerViewModel from the caller's ViewModelStore under the
 * FavoritesFeature qualifier, so they share one feature while that store lives. Callers must
 * supply the parameter object that each definition destructures.
 */
@file:OptIn(KoinInternalApi::class)

package favorites

import androidx.fragment.app.FragmentManager as H_2
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.asLiveData
import androidx.lifecycle.lifecycleScope
import app.auth2.SelectAccountBindings
import app.auth2.SelectAccountFeature
import app.auth2.SelectAccountUi
import app.callback.BroadcastEvent
import app.callback.sharedEventId
import app.eventbus2.ItemStore
import app.eventbus2.asObserver
import platform.FlowerViewModel
import platform.Binder2 as Renderer
import kotlinx.coroutines.flow.MutableSharedFlow
import mvi.MviBinder
import app.flower.Feature
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import org.koin.androidx.viewmodel.ViewModelParameter as Ja
import org.koin.androidx.viewmodel.pickFactory
import org.koin.core.annotation.KoinInternalApi
import navigation.NavEvent
import navigation.NavLevel
import navigation.Navigator
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.dsl.factoryOf
import org.koin.core.qualifier.named
import org.koin.dsl.bind
import org.koin.dsl.binds
import org.koin.dsl.module
import app.core.common.SelectAccountDeps

val appModule = module {
    scope<FavoritesFragment> {
        // These factories go to the module's root scope, not to the fragment scope.
        this@module.factoryOf(::AuthStateChecker)

        this@module.factoryOf(::GetFavoritesInteractor)

        // The same repository factory also answers requests for AuthFeature, so each such request
        // gets a new FavoritesRepository.
        this@module.factoryOf(::FavoritesRepository) bind AuthFeature::class

        this@module.factoryOf(::FavoritesFeature)

        // The pickFactory calls below find this definition through the named<FavoritesFeature>()
        // qualifier.
        viewModel(named<FavoritesFeature>()) { FlowerViewModel(get<FavoritesFeature>()) }

        scoped<Renderer>(named<FavoritesFeature>()) { (params: FavoritesFragment.BinderDeps) ->
            val viewModelStore = params.viewModelStore
            // ViewModelProvider returns the FlowerViewModel already held in this store, or creates
            // it through the definition above. The generic cast is unchecked.
            val flowerViewModel = ViewModelProvider(
                viewModelStore,
                pickFactory(Ja(FlowerViewModel::class, named<FavoritesFeature>(), null, null, viewModelStore, null)),
            ).get(FlowerViewModel::class.java) as Feature<FavoritesFeature.Intention, FavoritesFeature.State, FavoritesFeature.News>
            FavoritesBinder2(
                flowerViewModel,
                get(named<NavEvent>()),
                get(named<BroadcastEvent>()),
                get<ItemStore>().asObserver(sharedEventId(FavoritesFeature::class)),
                get(named<FavoritesFragment>()),
            )
        }

        // There is one flow per fragment scope. It has no replay, so a value emitted while nothing
        // collects is lost.
        scoped(named<FavoritesFragment>()) {
            // Binding the flow to both FlowCollector and Flow lets one side emit and the other
            // collect on the same instance.
            MutableSharedFlow<Boolean>()
        } binds arrayOf(FlowCollector::class, Flow::class)

        // This is a factory, so each request builds a new renderer for the given lifecycle owner
        // and view.
        factory { (params: FavoritesFragment.RendererDeps) ->
            FavoritesRenderer(params.lifecycleOwner, params.view)
        }

        // Unlike the scoped FavoritesBinder2, this is a factory, so every request creates a new
        // binder around the shared view model.
        factory<Renderer>(named<FavoritesRenderer>()) { (params: FavoritesFragment.RendererBinderDeps) ->
            val view = params.renderer
            val viewModelStore = params.viewModelStore
            val flowerViewModel = ViewModelProvider(
                viewModelStore,
                pickFactory(Ja(FlowerViewModel::class, named<FavoritesFeature>(), null, null, viewModelStore, null)),
            ).get(FlowerViewModel::class.java) as Feature<FavoritesFeature.Intention, FavoritesFeature.State, FavoritesFeature.News>
            FavoritesBinder(
                view,
                flowerViewModel,
                params.fragmentManager,
                get(),
            )
        }

        // The navigator is kept for the scope's lifetime and gets the bottom and tab routers
        // through their NavLevel qualifiers.
        scoped<Navigator>(named<FavoritesFragment>()) {
            FavoritesNavigator(bottomRouter = get(named(NavLevel.Bottom)), tabRouter = get(named(NavLevel.Tab)))
        }

        // The FragmentManager passed on the first request in a scope is the one that scoped
        // instance keeps.
        scoped { (fragmentManager: H_2) ->
            SelectAccountUi(fragmentManager, get(), get())
        }

        scoped<MviBinder<SelectAccountUi>>(named<SelectAccountUi>()) { (deps: SelectAccountDeps) ->
            val lifecycleOwner = deps.lifecycleOwner
            val viewModelStore = deps.viewModelStore
            // No qualifier is given here, so the SelectAccountFeature definition is looked up
            // without a name.
            val selectAccountFeature = ViewModelProvider(
                viewModelStore,
                pickFactory(Ja(SelectAccountFeature::class, null, null, null, viewModelStore, null)),
            ).get(SelectAccountFeature::class.java)
            // The item store is observed under deps.key and turned into LiveData on the lifecycle
            // scope's coroutine context.
            SelectAccountBindings(
                lifecycleOwner,
                selectAccountFeature,
                get(named<NavEvent>()),
                get(named<BroadcastEvent>()),
                deps.key,
                get<ItemStore>().observe(deps.key).asLiveData(deps.lifecycleOwner.lifecycleScope.coroutineContext),
                get(),
                get(),
                get(),
                get(),
            )
        }
    }
}
