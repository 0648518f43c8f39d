/*
 * A store for a poll screen that shows a URL. Each intention goes to PollActor, which turns it
 * into a flow of effects. The reducer folds each effect into PollState, and sideEffectsFactory
 * maps ClosedEffect to the Closed side effect. StartIntention is fed in at creation, so the
 * network check runs before any UI event arrives.
 */
package poll

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import network.NetworkService
import app.flower.FlowerStore
import poll.PollFeature.PollEffect
import poll.PollFeature.PollIntention
import poll.PollFeature.PollSideEffect
import poll.PollFeature.PollState

internal class PollFeature(
    url: String,
    networkService: NetworkService,
) : FlowerStore<
    PollIntention,
    PollEffect,
    PollState,
    PollSideEffect,
    >(
    initIntentions = {
        flowOf(PollIntention.StartIntention)
    },
    initState = PollState(
        url = url,
    ),
    actor = PollActor(networkService),
    reducer = { effect, state ->
        when (effect) {
            // Reached only from init when the network is missing at start: loading stops and
            // isError makes the view show Error.
            PollEffect.ReloadRequestedEffect -> {
                state.copy(
                    isLoading = false,
                    isError = true,
                )
            }

            // isError is cleared here, since the view checks isError first.
            PollEffect.NetworkRestoredEffect -> {
                state.copy(
                    isError = false,
                    needReload = true,
                    isNetworkAvailable = true,
                )
            }

            PollEffect.ConnectionLostEffect -> {
                state.copy(
                    isLoading = false,
                    needReload = false,
                    isNetworkAvailable = false,
                )
            }

            PollEffect.LoadedEffect -> {
                state.copy(
                    isLoading = false,
                )
            }

            // Produces null rather than a copied state; the close is carried out through
            // sideEffectsFactory below.
            PollEffect.ClosedEffect -> {
                null
            }
        }
    },
    sideEffectsFactory = { _, effect, _ ->
        when (effect) {
            is PollEffect.ClosedEffect -> PollSideEffect.Closed
            else -> null
        }
    },
) {

    sealed interface PollIntention {
        object StartIntention : PollIntention
        object ResumeIntention : PollIntention
        object CloseIntention : PollIntention
        object NetworkChangedIntention : PollIntention
    }

    sealed interface PollEffect {
        object LoadedEffect : PollEffect
        object ReloadRequestedEffect : PollEffect
        object NetworkRestoredEffect : PollEffect
        object ConnectionLostEffect : PollEffect
        object ClosedEffect : PollEffect
    }

    // Maps each intention to its effects and can be passed directly as actor because it is a
    // function type; the state argument is never read.
    class PollActor(
        private val networkService: NetworkService,
    ) : (PollIntention, PollState) -> Flow<PollEffect> {

        // Emits an error effect when the network is unavailable at start
        private fun init(): Flow<PollEffect> = flow {
            // With the network available the flow completes without emitting, so isLoading stays
            // true until Rendered leads to ResumeIntention and LoadedEffect.
            if (!networkService.isNetworkAvailable()) {
                emit(PollEffect.ReloadRequestedEffect)
            }
        }

        private fun close(): Flow<PollEffect> = flowOf(PollEffect.ClosedEffect)

        private fun reload(): Flow<PollEffect> = flowOf(PollEffect.NetworkRestoredEffect)

        override fun invoke(intention: PollIntention, state: PollState): Flow<PollEffect> =
            when (intention) {
                PollIntention.ResumeIntention -> {
                    flowOf(
                        PollEffect.LoadedEffect,
                    )
                }

                // Makes no network check: every network change or Retry yields
                // NetworkRestoredEffect, so isError is cleared and needReload is set.
                PollIntention.NetworkChangedIntention -> reload()

                PollIntention.CloseIntention -> close()

                PollIntention.StartIntention -> init()
            }
    }

    enum class PollSideEffect {
        Closed,
    }

    // The defaults describe the first screen: loading, online, no error and no reload requested.
    data class PollState(
        val url: String,
        val isLoading: Boolean = true,
        val isNetworkAvailable: Boolean = true,
        val isError: Boolean = false,
        val needReload: Boolean = false,
    )

}
