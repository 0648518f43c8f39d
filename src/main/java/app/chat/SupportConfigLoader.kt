/*
 * Chooses the support config, saves it through the UserSession and returns it as a success. A
 * host-supplied PushConfig wins and is mapped directly. Without one, the default config is fetched
 * on the IO dispatcher. If that fetch returns ErrorResult, locally built default settings are used
 * instead, so this path never hands back that fetch error.
 */
package app.chat

import app.model3.PushConfig
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SupportConfigLoader(
    private val configRepository: UserSession,
    private val hostConfigSource: PushConfig?,
    private val hostSupportConfigToSupportConfigMapper: ServiceConfigMapper
) {
    suspend fun loadSupportConfig(): OptionalResult<SupportConfig2> {
        val hostConfigJson = hostConfigSource
        val chatRemoteDataSource = configRepository

        return if (hostConfigJson == null) {
            when (val configResult = withContext(Dispatchers.IO) { chatRemoteDataSource.fetchDefaultConfig() }) {
                is SuccessResult2 -> {
                    chatRemoteDataSource.saveConfig(configResult.data)
                    configResult
                }

                is ErrorResult -> {
                    // Fallback: builds settings from the session's default support config, so the
                    // caller still gets a usable, saved config.
                    val defaultConfig = chatRemoteDataSource.defaultSupportConfig.buildSettings()
                    chatRemoteDataSource.saveConfig(defaultConfig)
                    SuccessResult2(defaultConfig)
                }

                else -> configResult
            }
        } else {
            // The host config needs no network call; it is only mapped and saved.
            val config = hostSupportConfigToSupportConfigMapper.mapServiceConfig(hostConfigJson)
            chatRemoteDataSource.saveConfig(config)
            SuccessResult2(config)
        }
    }
}
