/*
 * Applies each collected network configuration through updateNetworkConfig after logging it beside
 * the one already in memory. A null emission changes nothing.
 */
package app.emitter

import app.logging2.Logger
import network.NetworkConfig
import kotlinx.coroutines.flow.FlowCollector

internal class NetworkConfigCollector(
    private val emitter: EmitterEventControllerImpl,
) : FlowCollector<NetworkConfig?> {

    override suspend fun emit(value: NetworkConfig?) {
        onNetworkConfigCollected(config = value)
    }

    private suspend fun onNetworkConfigCollected(
        config: NetworkConfig?,
    ) {
        Logger.debug(TAG, "Network config collect db:$config, memory:${emitter.networkConfig}")
        config?.let { emitter.updateNetworkConfig(it) }
    }
}
