/*
 * Drives the common send and retry jobs from each collected EmitterState. Both current jobs are
 * cancelled first. Then Started builds and starts a new send flow, and Timed builds and starts a
 * retry flow for its timeoutMs.
 */
package app.emitter

import app.logging2.Logger
import kotlinx.coroutines.flow.FlowCollector

internal class CommonStateCollector(
    private val emitter: EmitterEventControllerImpl,
) : FlowCollector<EmitterState> {

    override suspend fun emit(value: EmitterState) {
        onCommonStateChanged(
            state = value,
        )
    }

    private suspend fun onCommonStateChanged(
        state: EmitterState,
    ) {
        Logger.debug(TAG, "CommonEmitterState", state)
        // Cancelling before the switch means any state other than Started or Timed leaves both
        // common jobs stopped.
        emitter.commonRetryJob?.cancel()
        emitter.commonSendJob?.cancel()

        when (state) {
            is EmitterState.Started -> {
                val flow = emitter.createCommonSendFlow()
                emitter.setCommonSendFlow(flow)
                emitter.commonSendJob?.start()
            }
            is EmitterState.Timed -> {
                val flow = emitter.createCommonRetryFlow(state.timeoutMs)
                emitter.setCommonRetryFlow(flow)
                emitter.commonRetryJob?.start()
            }
            else -> Unit
        }
    }

}
