/*
 * Runs the same handling as the common channel, but for the error channel. Each EmitterState
 * cancels the error send and retry jobs. Then Started creates and starts a send flow, and Timed
 * creates and starts a retry flow with its timeoutMs.
 */
package app.emitter

import app.logging2.Logger
import kotlinx.coroutines.flow.FlowCollector

internal class ErrorStateCollector(
    private val emitter: EmitterEventControllerImpl,
) : FlowCollector<EmitterState> {

    override suspend fun emit(value: EmitterState) {
        onErrorStateChanged(state = value)
    }

    private suspend fun onErrorStateChanged(
        state: EmitterState,
    ) {
        Logger.debug(TAG, "ErrorEmitterState", state)

        // Cancellation comes first, so states other than Started and Timed leave both error jobs
        // cancelled.
        emitter.errorRetryJob?.cancel()
        emitter.errorSendJob?.cancel()

        when (state) {
            is EmitterState.Started -> {
                val flow = emitter.createErrorSendFlow()
                emitter.setErrorSendFlow(flow)
                emitter.errorSendJob?.start()
            }
            is EmitterState.Timed -> {
                val flow = emitter.createErrorRetryFlow(state.timeoutMs)
                emitter.setErrorRetryFlow(flow)
                emitter.errorRetryJob?.start()
            }
            else -> Unit
        }
    }

}
