package app.analytics.dao

import app.emitter2.EmitterConfigurationEntity
import O9.g_2

interface AnalyticsConfigStore {
    /**
     * The value is nullable, so collectors must handle the case where no configuration is present.
     */
    val config: g_2<EmitterConfigurationEntity?>
    suspend fun updateConfig(newConfig: EmitterConfigurationEntity)
}
