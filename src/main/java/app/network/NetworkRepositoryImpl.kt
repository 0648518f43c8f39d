/*
 * Connects the stored endpoint settings to the request sender. Collecting the settings flow pushes
 * each stored value into the sender. Sends run on the provider's dispatcher. An update goes to the
 * sender first and to the database second.
 */
package app.network

import app.config2.ConfigRepository
import app.coroutine2.DispatcherProvider
import app.mapping2.toNetworkConfig
import app.mapping2.toNetworkConfigurationEntity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.withContext
import network.NetworkConfig

/**
 * Endpoint settings live in the database; each stored change also goes to the request sender, so
 * the next send uses it.
 */
internal class NetworkRepositoryImpl(
    private val networkConfigDao: ConfigRepository,
    private val dispatchers: DispatcherProvider,
    private val remoteDataSource: RequestSender,
) : NetworkRepository {

    /**
     * The flow is cold, so rows are mapped and pushed to the sender only while something collects
     * it; a null row is dropped and reaches neither.
     */
    override val configFlow: Flow<NetworkConfig> = networkConfigDao.observeConfig()
        .mapNotNull { it?.toNetworkConfig() }
        .onEach { remoteDataSource.updateConfig(it) }

    override suspend fun send(request: Request, userAgent: String?): Boolean =
        withContext(dispatchers.dispatcher) { remoteDataSource.send(request, userAgent) }

    override suspend fun updateConfig(config: NetworkConfig) {
        remoteDataSource.updateConfig(config)
        // A failed database write is swallowed, so the sender keeps the new config even when
        // storing it fails.
        runCatching { networkConfigDao.updateConfig(config.toNetworkConfigurationEntity()) }
    }
}
