/*
 * A store that holds only the store URI and turns each user action into a one-shot news item,
 * either closing or opening the store with that URI. Every action yields the no-op effect, and the
 * reducer returns the state unchanged, so the URI never changes after construction.
 */
package app.update

import androidx.lifecycle.MutableLiveData
import kotlin.coroutines.CoroutineContext
import mvi.MviStore

class UpdateFeature(
    initialState: State,
) : MviStore<UpdateFeature.Action, UpdateFeature.Effect, UpdateFeature.State, UpdateFeature.News>(
    initialState = initialState,
    createEffect = { _: CoroutineContext, _: UpdateFeature.Action, _: UpdateFeature.State ->
        MutableLiveData(UpdateFeature.Effect.NoEffect)
    },
    reduceState = { state: UpdateFeature.State, _: UpdateFeature.Effect ->
        state
    },
    toNews = { action: UpdateFeature.Action, _: UpdateFeature.Effect, state: UpdateFeature.State ->
        when (action) {
            UpdateFeature.Action.Close -> UpdateFeature.News.Close
            UpdateFeature.Action.UpdateApp -> UpdateFeature.News.OpenStore(state.googlePlayUri)
        }
    },
) {
    enum class Action {
        Close,
        UpdateApp,
    }

    enum class Effect {
        NoEffect
    }

    // Filled by the module from the URI parameter passed in when the view model is created.
    class State(val googlePlayUri: String)

    sealed class News {
        object Close : News()
        class OpenStore(val googlePlayUri: String) : News()
    }
}
