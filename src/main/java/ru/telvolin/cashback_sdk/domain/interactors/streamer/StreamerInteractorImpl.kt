/*
 * Passes each streamer call straight to StreamerRepository with no added logic. The stored id, the
 * shown-id check and clearing therefore all depend on the repository's own state.
 */
package ru.telvolin.cashback_sdk.domain.interactors.streamer

import ru.telvolin.cashback_sdk.domain.model.streamer.Streamer
import ru.telvolin.cashback_sdk.domain.repositories.streamer.StreamerRepository

internal class StreamerInteractorImpl(private val streamerRepository: StreamerRepository) : StreamerInteractor {
    override suspend fun getStreamer(): Streamer? =
        streamerRepository.getStreamer()

    override fun setStreamerId(id: Int) {
        streamerRepository.setStreamerId(id)
    }

    override fun idIsShown(id: Int): Boolean = streamerRepository.idIsShown(id)

    override fun clear() {
        streamerRepository.clear()
    }
}
