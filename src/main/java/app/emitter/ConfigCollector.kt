/*
 * Applies each collected configuration to the emitter after logging it beside the one held in
 * memory. A null emission is logged and ignored, so the current config stays.
 */
package app.emitter

import app.logging2.Logger
import emitter.EmitterConfiguration
import kotlinx.coroutines.flow.FlowCollector

internal class ConfigCollector(
    private val emitter: EmitterEventControllerImpl,
) : FlowCollector<EmitterConfiguration?> {

    override suspend fun emit(value: EmitterConfiguration?) {
        onConfigCollected(config = value)
    }

    private suspend fun onConfigCollected(
        config: EmitterConfiguration?,
    ) {
        Logger.debug(TAG, "Emitter config collect db:$config, memory:${emitter.config}")
        config?.let { emitter.updateConfig(it) }
    }
}
