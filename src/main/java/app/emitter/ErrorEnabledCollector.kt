/*
 * Moves the emitter's common state to Started each time the collected flag is true.
 */
package app.emitter

import kotlinx.coroutines.flow.FlowCollector

internal class ErrorEnabledCollector(
    private val emitter: EmitterEventControllerImpl,
) : FlowCollector<Boolean> {

    override suspend fun emit(value: Boolean) {
        onErrorEnabledChanged(enabled = value, emitter = emitter)
    }

    private suspend fun onErrorEnabledChanged(
        enabled: Boolean,
        emitter: EmitterEventControllerImpl
    ) {
        // A false value changes no state.
        if (enabled) {
            emitter.updateCommonState(EmitterState.Started)
        }
    }

}
