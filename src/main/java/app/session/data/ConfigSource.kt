/*
 * Exposes session configuration as a flow and takes replacements through a suspend call.
 */
package app.session.data

import kotlinx.coroutines.flow.Flow
import session2.SessionConfigurationEntity as SessionConfiguration

interface ConfigSource {
    val configFlow: Flow<SessionConfiguration>
    suspend fun updateConfig(newConfig: SessionConfiguration)
}
