package app.emitter

import app.meta.Event
import emitter.EmitterConfiguration
import network.NetworkConfig

internal val TAG: String = EmitterEventController::class.java.simpleName

/**
 * Stores the analytics SDK's events and sends them to the metrics endpoint in batches; the
 * configurations given here are stored and take effect when they are read back.
 */
interface EmitterEventController {
    fun updateNetworkConfiguration(config: NetworkConfig)

    fun updateEmitterConfiguration(config: EmitterConfiguration)

    fun getConfig(): EmitterConfiguration

    fun getNetworkConfig(): NetworkConfig

    fun track(event: Event)
}
