/*
 * Maps network configuration between its entity form and NetworkConfig, seven fields each way.
 */
package app.mapping2

import network.NetworkConfigurationEntity
import network.NetworkConfig

// NetworkConfig mappers
fun NetworkConfigurationEntity.toNetworkConfig(): NetworkConfig {
    // Positional arguments must follow the constructor's parameter order; fields of equal type
    // would swap without error.
    return NetworkConfig(
        id,
        epUrl,
        flowId,
        maxBatchSize,
        maxErrorsInCache,
        countRequest,
        isNTEnabled
    )
}

fun NetworkConfig.toNetworkConfigurationEntity(): NetworkConfigurationEntity {
    return NetworkConfigurationEntity(
        id,
        epUrl,
        flowId,
        maxBatchSize,
        maxErrorsInCache,
        countRequest,
        isNTEnabled
    )
}
