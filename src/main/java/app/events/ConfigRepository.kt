package app.events

import emitter.EmitterConfiguration
import kotlinx.coroutines.flow.Flow

/**
 * Configuration is written through a suspending call and read as a Flow.
 */
interface ConfigRepository {
    suspend fun updateConfig(newConfig: EmitterConfiguration)
    fun getConfigFlow(): Flow<EmitterConfiguration>
}
