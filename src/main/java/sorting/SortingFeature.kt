/*
 * Holds the sort options, each paired with a flag for whether it is marked, and turns intentions
 * into state changes and one-off side effects. Selecting an item goes through the processor, which
 * emits a loaded effect that the reducer copies into state. Confirm and dismiss produce no effect;
 * the side-effect handler maps them to SortSelected or Dismissed. Options are matched by title,
 * not by identity.
 */
package sorting

import app.content.SortOption
import app.mvi.flower.FlowerStore
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * Feature that handles all of the logic for sorting item selection
 */
class SortingFeature(
    sortingList: List<SortOption>,
    selectedSort: SortOption?
): FlowerStore<SortingFeature.Intention, SortingFeature.Effect, SortingFeature.State, SortingFeature.SideEffect>(
    initialState = SortingFeature.State(
        sortingList.map {
            /**
             * Every option whose title equals the selected one is marked; for example, [A, B, C]
             * with B selected gives [(A,false), (B,true), (C,false)].
             */
            it to (it.title == selectedSort?.title)
        }
    ),
    actor = FilterSelectorProcessor(),
    reducer = ::reduce,
    singleSideEffector = ::handleIntention
) {
    sealed interface Intention {
        object Confirm : Intention
        class ItemSelected(val item: SortOption) : Intention

        object Dismiss : Intention
    }

    sealed interface Effect {
        class SortSelectorsLoaded(val sortSelectors: List<Pair<SortOption, Boolean>>) : Effect
    }

    data class State(
        val sortSelectors: List<Pair<SortOption, Boolean>>
    )

    sealed interface SideEffect {
        object Dismissed : SideEffect
        class SortSelected(val selectedSort: SortOption) : SideEffect
    }

    // Returns null for intentions that need no state change, so only ItemSelected yields an
    // effect.
    class FilterSelectorProcessor: (Intention, State) -> Flow<Effect>? {
        override fun invoke(intention: Intention, state: State): Flow<Effect>? = when (intention){
            is Intention.ItemSelected -> selectItem(state.sortSelectors, intention.item)
            Intention.Confirm,
            Intention.Dismiss -> null
        }

        /**
         * Rebuilds every pair rather than toggling one, so any earlier mark is cleared: [(A,true),
         * (B,false)] with B selected becomes [(A,false), (B,true)].
         */
        private fun selectItem(sortSelectors: List<Pair<SortOption, Boolean>>, item: SortOption) = flow {
            val loaded = sortSelectors
                .map { it.first to (it.first.title == item.title) }

            emit(
                Effect.SortSelectorsLoaded(loaded)
            )
        }
    }

    companion object {
        /**
         * Replaces the whole selector list with the effect's list, and this when covers the single
         * Effect subtype.
         */
        private fun reduce(effect: Effect, state: State): State {
            return when (effect) {
                is Effect.SortSelectorsLoaded -> state.copy(
                    sortSelectors = effect.sortSelectors
                )
            }
        }

        /**
         * The effect argument is not read, and ItemSelected yields no side effect, so picking an
         * item alone never closes the screen.
         */
        private fun handleIntention(
            intention: Intention,
            effect: Effect?,
            state: State
        ): SideEffect? {
            return when (intention) {
                Intention.Dismiss -> SideEffect.Dismissed
                // Takes the first marked option in list order. If none is marked, such as with a
                // null initial selection and no item picked, no side effect is produced.
                Intention.Confirm -> state.sortSelectors.firstOrNull { it.second }?.first?.let { current ->
                    SideEffect.SortSelected(
                        selectedSort = current
                    )
                }
                else -> null
            }
        }
    }
}
