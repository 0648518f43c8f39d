/*
 * Builds the network layer: a request sender configured from DeviceInfo, a config DAO taken from
 * the database's metricsDao accessor, and a repository that combines both with the dispatchers.
 */
package app.di

import app.buildconfig.DeviceInfo
import app.coroutine2.DispatcherProvider
import app.network.NetworkRepository
import app.network.NetworkRepositoryImpl
import app.network.NetworkRequestSender
import app.network.RequestSender
import app.config2.ConfigRepository
import ru.telvolin.analytics.sdk.datasources.local.database.AnalyticsDatabase

internal class NetworkModule2 {
    fun provideRemoteDataSource(libBuildConfig: DeviceInfo): RequestSender {
        return NetworkRequestSender(libBuildConfig)
    }

    fun provideNetworkConfigDao(database: AnalyticsDatabase): ConfigRepository {
        return database.metricsDao()
    }

    fun provideNetworkRepository(
        networkConfigDao: ConfigRepository,
        dispatcherProvider: DispatcherProvider,
        remoteDataSource: RequestSender,
    ): NetworkRepository {
        // Arguments are passed by position, so their order must match the NetworkRepositoryImpl
        // constructor: config DAO, then dispatchers, then sender.
        return NetworkRepositoryImpl(networkConfigDao, dispatcherProvider, remoteDataSource)

    }
}
