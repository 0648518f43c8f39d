package app.events

import app.analytics.dao.AnalyticsConfigStore
import app.convert.toConfig
import app.convert.toRecord
import emitter.EmitterConfiguration
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.map

internal class EmitterConfigRepositoryImpl(
    private val emitterConfigDao: AnalyticsConfigStore
) : ConfigRepository {

    // Failures while storing the configuration are swallowed.
    override suspend fun updateConfig(newConfig: EmitterConfiguration) {
        runCatching { emitterConfigDao.updateConfig(newConfig.toRecord()) }
    }

    // Emits null instead of failing when the stored configuration cannot be read.
    override val configFlow: Flow<EmitterConfiguration?>
        get() {
            // catch only handles failures from getConfig and toConfig, not from the collector. After
            // emitting null the flow completes, so later stored changes are no longer delivered.
            return emitterConfigDao
                .config
                .map { it?.toConfig() }
                .catch { e -> emit(null) }
        }
}
