/*
 * Runs a searchable region picker as a store. Intentions go to the Processor, which turns each
 * into a flow of effects, and reduce folds every effect into an immutable State. The postprocessor
 * maps some intention and effect pairs to a Result2 for the caller. A Search2 with no query is
 * sent first, so the list loads on start. A load emits Dismiss and then Loaded or Failed, or only
 * QueryChanged when offline.
 */
package app.di6

import analytics.DebugLogger
import app.content.Selectable
import app.data.api.FavoritesSource
import app.data.api.PlayerController
import app.flow.util.ConflatedFlowBuilder
import app.mvi.flower.FlowerStore
import app.network.NetworkService
import network.isAvailable
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import java.util.LinkedList

class RegionSelector(
    initialState: State,
    selected: Selectable?,
    isRemote: Boolean,
    selectorRepo: FavoritesSource,
    propertiesRepo: PlayerController,
    analyticsService: DebugLogger,
    networkService: NetworkService,
) : FlowerStore<RegionSelector.Intention, RegionSelector.Effect, RegionSelector.State, RegionSelector.Result2>(
    initialState = initialState,
    processor = Processor(
        selected,
        isRemote,
        selectorRepo,
        propertiesRepo,
        analyticsService,
        networkService
    ),
    reducer = ::reduce,
    initialIntent = {
        flowOf(Intention.Search2())
    },
    postprocessor = { intention, effect, _ ->
        when {
            intention == Intention.Back -> Result2.Close
            // Back gives Close whatever the effect. A confirmation returns the item only when not
            // remote, because in remote mode submit has already passed it to
            // propertiesRepo.seekTo.
            effect is Effect.Confirmed -> if (isRemote) Result2.Close else Result2.Chosen(effect.item)
            else -> null
        }
    }
) {
    private companion object {
        // A lambda here can't see State's generated copy while the class header is resolved.
        fun reduce(effect: Effect, state: State): State =
        when (effect) {
            is Effect.Selected -> state.copy(selected = effect.selected)
            is Effect.QueryChanged -> state.copy(
                lastQuery = effect.query,
                isLoading = false,
                isError = false,
                isNetworkAvailable = false
            )
            is Effect.Loaded -> state.copy(
                items = effect.items,
                selected = effect.selected,
                lastQuery = effect.query,
                isLoading = false,
                isError = false
            )
            is Effect.Failed -> state.copy(
                lastQuery = effect.query,
                isLoading = false,
                isError = true,
                isNetworkAvailable = true
            )
            // Dismiss marks the start of a fetch: loading is on, the error is cleared and the
            // network is taken as available until a later QueryChanged sets it false.
            Effect.Dismiss -> state.copy(
                isLoading = true,
                isError = false,
                isNetworkAvailable = true
            )
            is Effect.Confirmed -> state
        }
    }

    data class State(
        val selected: Selectable?,
        val items: List<Selectable> = emptyList(),
        val lastQuery: String? = null,
        val isLoading: Boolean = false,
        val isError: Boolean = false,
        val isNetworkAvailable: Boolean = true
    )

    sealed interface Intention {
        class Search2(val query: String? = null) : Intention
        object Refresh : Intention
        class Select(val item: Selectable) : Intention
        object Submit : Intention
        object Back : Intention
    }

    sealed interface Result2 {
        class Chosen(val selected: Selectable) : Result2
        object Close : Result2
    }

    sealed interface Effect {
        object Dismiss : Effect
        class QueryChanged(val query: String?) : Effect
        class Loaded(val query: String?, val items: List<Selectable>, val selected: Selectable) : Effect
        class Failed(val error: Throwable, val query: String?) : Effect
        class Selected(val selected: Selectable) : Effect
        class Confirmed(val item: Selectable) : Effect
    }

    class Processor(
        initialItem: Selectable?,
        private val isRemote: Boolean,
        private val selectorRepo: FavoritesSource,
        private val propertiesRepo: PlayerController,
        private val analyticsService: DebugLogger,
        private val networkService: NetworkService,
    ) : Function2<Intention, State, Flow<Effect>?> {

        private val flowBuilder = ConflatedFlowBuilder()
        /**
         * This is the fallback region, keyed by the controller state's id. It is computed once at
         * construction, so later changes to that state are not picked up.
         */
        private val selected = initialItem ?: propertiesRepo.state.let {
            Selectable(owner = null, key = it.id.toString(), text = it.name)
        }

        override fun invoke(intention: Intention, state: State): Flow<Effect>? = when (intention) {
            is Intention.Search2 -> loadRegions(state, intention.query, false)
            // Refresh reuses the last query and forces a fetch, which skips the unchanged-query
            // check and the delay in loadRegions.
            Intention.Refresh -> loadRegions(state, state.lastQuery, true)
            Intention.Back -> null
            Intention.Submit -> submit(state)
            is Intention.Select -> selectItem(state, intention.item)
        }

        private fun selectItem(state: State, item: Selectable) = flow {
            // An item not in the current list is ignored, so nothing is emitted for it.
            if (state.items.contains(item)) {
                emit(Effect.Selected(item))
            }
        }

        private fun submit(state: State) = flow {
            // When nothing has been chosen, the fallback region is confirmed.
            val item = state.selected ?: selected
            if (isRemote) {
                propertiesRepo.seekTo(item.value.toLong(), item.text)
            }
            // This is set on every submit, remote or not, before Confirmed is emitted.
            propertiesRepo.isActive = true
            emit(Effect.Confirmed(item))
        }

        private fun loadRegions(
            state: State,
            query: String?,
            force: Boolean
        ) = flowBuilder.conflatedFlow {
            // When offline, no fetch is tried. The reducer turns QueryChanged into
            // isNetworkAvailable false and keeps the old items.
            if (!networkService.isAvailable()) {
                emit(Effect.QueryChanged(query))
                return@conflatedFlow
            }
            // Debounce new queries while a list is already shown
            if (state.items.isNotEmpty() && !force) {
                // For example, with items shown and lastQuery "ab", Search2("ab") emits nothing
                // and Search2("abc") waits 300 ms before loading. With an empty list, the fetch
                // starts at once.
                if (state.lastQuery == query) return@conflatedFlow
                delay(300L)
            }
            emit(Effect.Dismiss)
            val result = try {
                // A null query is sent as an empty string.
                selectorRepo.getFavorites(query.orEmpty())
            } catch (e: Throwable) {
                analyticsService.logError(e)
                // The error is logged and reported with its query, and the previous items stay in
                // State.
                emit(Effect.Failed(e, query))
                return@conflatedFlow
            }
            // The default region is moved to the top when it is in the results
            val list = LinkedList(result).apply {
                // remove drops the first equal element. For results [A, B, R] where R equals the
                // fallback, the list becomes [R, A, B]. Without a match, the order stays as
                // returned.
                if (remove(selected)) {
                    addFirst(selected)
                }
            }
            // The current choice survives a reload, and the fallback is selected only when that
            // choice is null.
            emit(Effect.Loaded(query, list, state.selected ?: selected))
        }
    }
}
