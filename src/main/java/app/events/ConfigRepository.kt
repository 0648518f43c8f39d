package app.events

import emitter.EmitterConfiguration
import kotlinx.coroutines.flow.Flow

/**
 * Configuration is written through a suspending call and read as a Flow (null when it can't be read).
 */
interface ConfigRepository {
    suspend fun updateConfig(newConfig: EmitterConfiguration)
    val configFlow: Flow<EmitterConfiguration?>
}
