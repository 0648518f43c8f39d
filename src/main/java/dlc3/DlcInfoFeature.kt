/*
 * An MVI store for the DLC info screen whose state never changes. The actor always emits NoOp, and
 * the reducer returns the state it is given. The news publisher turns ShowVirtualTour into an
 * effect that carries the DLC fields from state. The presenter reads news and state through the
 * two accessors.
 */
package dlc3

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.content.DlcManifest
import kotlin.coroutines.CoroutineContext
import mvi.MviStore

class DlcInfoFeature(initialState: State) : MviStore<DlcInfoFeature.Action, DlcInfoFeature.NoOp, DlcInfoFeature.State, DlcInfoFeature.Effect>(
    initialState = initialState,
    actor = ::createStateLiveData,
    reducer = ::reduce,
    newsPublisher = ::handleAction
) {
    object NoOp

    /** The presenter's names for the store's news and state. */
    fun effectsLiveData() = news
    fun stateLiveData() = state

    enum class Action {
        CloseDlcInfo,
        ShowVirtualTour
    }

    /**
     * Holds both the DLC identity forwarded to the tour (dlcId, subtitle, dlcTitle, dlcManifest)
     * and the title, text and optional extra shown on screen.
     */
    class State(
        val dlcId: String,
        val subtitle: String?,
        val dlcTitle: String,
        val dlcManifest: DlcManifest,
        val title: String,
        val text: String,
        val extra: String?
    )

    sealed interface Effect {
        object NoEffect : Effect
        class ShowVirtualTourEffect(
            val dlcId: String,
            val subtitle: String?,
            val dlcTitle: String,
            val dlcManifest: DlcManifest
        ) : Effect
    }

    private companion object {
        /**
         * CloseDlcInfo falls to the else branch and yields NoEffect, which the presenter turns
         * into a Close navigation event.
         */
        fun handleAction(action: Action, unused: NoOp, state: State): Effect =
            when (action) {
                Action.ShowVirtualTour -> Effect.ShowVirtualTourEffect(
                    state.dlcId,
                    state.subtitle,
                    state.dlcTitle,
                    state.dlcManifest
                )

                else -> Effect.NoEffect
            }

        /**
         * Identity reducer, so state stays the initial one for the store's lifetime.
         */
        fun reduce(state: State, unused: NoOp): State = state

        fun createStateLiveData(context: CoroutineContext, action: Action, state: State): LiveData<NoOp> {
            return MutableLiveData(NoOp)
        }
    }
}
