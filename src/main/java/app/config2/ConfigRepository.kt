/*
 * Contract for observing a nullable network configuration stream and replacing it.
 */
package app.config2

import kotlinx.coroutines.flow.Flow
import network.NetworkConfigurationEntity

interface ConfigRepository {
    fun observeConfig(): Flow<NetworkConfigurationEntity?>
    suspend fun updateConfig(newConfig: NetworkConfigurationEntity)
}
