package app.network

import kotlinx.coroutines.flow.Flow
import network.NetworkConfig

/** The emitter's way to the metrics endpoint: the stored endpoint settings and the send itself. */
interface NetworkRepository {
    val configFlow: Flow<NetworkConfig>

    suspend fun send(request: Request, userAgent: String?): Boolean

    suspend fun updateConfig(config: NetworkConfig)
}
