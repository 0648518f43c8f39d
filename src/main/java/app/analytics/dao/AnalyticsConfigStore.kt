/*
 * Streams the possibly absent emitter configuration and replaces it through a suspending update.
 */
package app.analytics.dao

import app.emitter2.EmitterConfigurationEntity
import kotlinx.coroutines.flow.Flow

interface AnalyticsConfigStore {
    val config: Flow<EmitterConfigurationEntity?>
    suspend fun updateConfig(newConfig: EmitterConfigurationEntity)
}
