/*
 * Moves the emitter's error state to Started each time the collected flag is true.
 */
package app.emitter

import kotlinx.coroutines.flow.FlowCollector

internal class CommonEnabledCollector(
    private val emitter: EmitterEventControllerImpl,
) : FlowCollector<Boolean> {

    override suspend fun emit(value: Boolean) {
        onCommonEnabledChanged(enabled = value, emitter = emitter)
    }

    private suspend fun onCommonEnabledChanged(
        enabled: Boolean,
        emitter: EmitterEventControllerImpl
    ) {
        // A false value leaves every state unchanged.
        if (enabled) {
            emitter.updateErrorState(EmitterState.Started)
        }
    }


}
