/*
 * Provides preference storage: the DAO comes from the database's counterDao accessor and is
 * wrapped, together with the dispatchers, in PreferenceRepositoryImpl, so providePreferenceDao
 * must run before providePreferenceRepository.
 */
package app.di

import app.coroutine2.DispatcherProvider
import app.preference.dao.PreferenceStore
import app.preference2.PreferenceRepository
import app.preference2.PreferenceRepositoryImpl
import ru.telvolin.analytics.sdk.datasources.local.database.AnalyticsDatabase

internal class PreferenceModule {
    internal fun providePreferenceRepository(
        dispatchers: DispatcherProvider,
        preferenceDao: PreferenceStore,
    ): PreferenceRepository {
        return PreferenceRepositoryImpl(dispatchers, preferenceDao)
    }

    internal fun providePreferenceDao(
        database: AnalyticsDatabase,
    ): PreferenceStore {
        return database.counterDao()
    }
}
