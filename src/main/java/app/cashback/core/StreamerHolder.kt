/*
 * Lazily assembles the gift view model through a chain: an Apollo client aimed at the streamer
 * endpoint, a repository over that client, an interactor and then the view model. Each stage is
 * built only if the one before it is non-null, so a missing inner-token repository leaves the
 * whole chain null. reset drops only the view model, so the next provideViewModel call rebuilds
 * every stage, while getViewModel never builds anything.
 */
package app.cashback.core

import com.apollographql.apollo.ApolloClient
import android.content.Context
import app.viewmodels.GiftViewModel
import java.net.URI
import ru.telvolin.cashback_sdk.data.repositories.streamer.StreamerRepositoryImpl
import ru.telvolin.cashback_sdk.domain.interactors.streamer.StreamerInteractor
import ru.telvolin.cashback_sdk.domain.interactors.streamer.StreamerInteractorImpl
import ru.telvolin.cashback_sdk.domain.repositories.streamer.StreamerRepository

object StreamerHolder {

    private var graphClient: ApolloClient? = null
    private var streamerRepository: StreamerRepository? = null
    private var streamerInteractor: StreamerInteractor? = null

    private var streamerViewModel: GiftViewModel? = null

    private fun createGraphClient(context: Context): ApolloClient? {
        // Without the inner-token repository no client is built, and provideViewModel returns
        // null.
        val innerTokenRepository = DataComponentHolder.getInnerTokenRepository() ?: return null
        val hostProtocolProvider = EcoModuleConfig.selectHostProvider(context)
        val apiClient = NetworkClientFactory.buildApiClient(
            host = hostProtocolProvider,
            innerTokenRepository = innerTokenRepository,
            context = context,
            standVersion = EcoModuleConfig::getStandVersion
        )
        // Same client, pointed at the streamer endpoint of its base URL
        val endpoint = URI(apiClient.serverUrl.toString() + STREAMER_URL).normalize()
        // Rebuilds from the existing client, so its other settings are kept and only the server
        // URL changes.
        return apiClient.newBuilder().serverUrl(endpoint.toString()).build()
    }

    fun reset() {
        streamerViewModel = null
    }

    fun provideViewModel(context: Context): GiftViewModel? {
        if (streamerViewModel == null) {
            graphClient = createGraphClient(context)

            streamerRepository = graphClient?.let {
                StreamerRepositoryImpl(
                    apolloClient = it,
                    context = context,
                )
            }
            streamerInteractor = streamerRepository?.let {
                StreamerInteractorImpl(it)
            }

            streamerViewModel = streamerInteractor?.let {
                GiftViewModel(it)
            }
        }
        return streamerViewModel
    }

    fun getViewModel(): GiftViewModel? = streamerViewModel
}

/**
 * Appended to the API client's base URL to reach the streamer GraphQL service.
 */
private const val STREAMER_URL = "/streamer-service/graph"
