/*
 * Declares the Koin definitions scoped to SortingFragment: the MVI view model built from the
 * option list and selection, one SortingUi per scope, a back handler over the root router, and the
 * LifecycleBinder. The binder connects the fragment, feature, UI, navigation consumer,
 * shared-event observer and analytics tracker. The binder and navigator are registered under the
 * fragment's type qualifier, which matches the fragment's own injections.
 */
package sorting

import androidx.lifecycle.lifecycleScope
import app.callback.sharedEventId
import app.content.SortOption
import app.eventbus2.ItemStore
import app.eventbus2.toObserver
import flower.LifecycleBinder
import flower.MviViewModel
import org.koin.dsl.module
import org.koin.core.qualifier.named
import org.koin.androidx.viewmodel.dsl.viewModel
import navigation.NavEvent
import navigation.NavLevel
import navigation.NavRouter
import navigation.Navigator
import navigation.SuspendingConsumer

internal val sortingModule = module {
    scope<SortingFragment> {
        viewModel(named<SortingFeature>()) { (sortingList: List<SortOption>, sorting: SortOption?) ->
            MviViewModel(
                SortingFeature(
                    sortingList, sorting
                )
            )
        }
        scoped { SortingUi() }
        // Back navigation is delegated to the router registered under NavLevel.Root.
        scoped<Navigator>(named<SortingFragment>()) { RootBackHandler(get<NavRouter>(named(NavLevel.Root))) }
        // The shared-event observer runs in the owner's lifecycleScope and listens on the key
        // derived from SortingUi.
        scoped<LifecycleBinder>(named<SortingFragment>()) { (deps: SortingFragment.Deps) ->
            SortingBinder(
                lifecycleOwner = deps.lifecycleOwner,
                feature = deps.feature,
                ui = deps.ui,
                coordinator = get<SuspendingConsumer>(named<NavEvent>()),
                outSortingEvents = get<ItemStore>().toObserver(
                    owner = deps.lifecycleOwner.lifecycleScope,
                    outEvent = SortingUi::class.sharedEventId()
                ),
                analyticsTracker = get(),
            )
        }
    }
}
