package app.config2

import O9.g_2
import network.NetworkConfigurationEntity

interface ConfigRepository {
    fun observeConfig(): g_2<NetworkConfigurationEntity>
    /**
     * Suspending, so it must be called from a coroutine or another suspend function.
     */
    suspend fun updateConfig(newConfig: NetworkConfigurationEntity)
}
